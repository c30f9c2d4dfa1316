/*
 * Shared visual layer for the Compose UI: palette and font constants, a dark Material theme, and
 * small reusable widgets built on them. DesignWindow rescales density so that layouts sized for a
 * 390dp-wide design stretch to the real width, capped at 600dp. KeepAlivePage lets several pages
 * stay composed in one stack while only the visible one is drawn and touchable. Label wraps Text
 * with the inter family and a proportional line height, and the widgets below draw their text
 * through it.
 */
package com.drarovel.shortrush.ui.design

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.drarovel.shortrush.R
import com.drarovel.shortrush.i18n.AppText

val ink = Color(0xFF0B0B0D)
val panel = Color(0xFF141417)
val muted = Color(0xFF9999A3)
val pink = Color(0xFFFF9EB4)
val white = Color.White
val red = Color(0xFFFF648C)
val faint2 = Color.White.copy(alpha = .12f)
val NavigationIconSize = 22.dp
val NavigationIconTint = Color.White

internal val hairline = Color.White.copy(alpha = 0.09f)

/**
 * Both entries load the same variable font resource and select weight 400 or 700 on its weight
 * axis. The first entry keeps Font's default Normal weight, so fontWeight Normal or Bold in Label
 * resolves to one of them.
 */
@OptIn(ExperimentalTextApi::class)
val inter = FontFamily(
    Font(
        resId = R.font.inter,
        variationSettings = FontVariation.Settings(FontVariation.weight(400))
    ),
    Font(
        resId = R.font.inter,
        weight = FontWeight.Bold,
        variationSettings = FontVariation.Settings(FontVariation.weight(700))
    )
)

@Composable
fun DramaTheme(
    content: @Composable () -> Unit
) {
    // Only the listed colour slots are overridden; all other roles keep darkColorScheme defaults.
    // Material components such as Checkbox take their accent from primary, which is pink.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = pink,
            background = ink,
            onBackground = Color(0xFFF7F7F5),
            surface = panel,
            onSurface = Color(0xFFF7F7F5),
            error = Color(0xFFFFA0AC)
        ),
        content = content
    )
}

@Composable
internal fun DesignWindow(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(ink), contentAlignment = Alignment.TopCenter) {
        // Width is capped at 600dp and safe-drawing insets are applied before measuring, so
        // maxWidth is the usable width inside the insets.
        BoxWithConstraints(
            Modifier.widthIn(max = 600.dp).fillMaxSize().safeDrawingPadding()
        ) {
            val density = LocalDensity.current
            // maxWidth is read in the outer density. On a 411dp-wide screen scale is about 1.054,
            // so 390 design dp span 411 real dp; past the cap, 600/390 gives about 1.538.
            // fontScale is passed through unchanged, so the user's text size setting still applies
            // on top.
            val scale = maxWidth.value / 390f
            CompositionLocalProvider(
                LocalDensity provides Density(density.density * scale, density.fontScale)
            ) {
                // Everything composed here sees the scaled density, so every dp and sp value
                // inside grows or shrinks with the screen.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart, content = { content() })
            }
        }
    }
}

@Composable
internal fun KeepAlivePage(visible: Boolean, content: @Composable () -> Unit) {
    // Keep the page composed while hidden; a hidden page is still measured but not placed.
    Box(
        Modifier.fillMaxSize().zIndex(if (visible) 1f else 0f).layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // A hidden page still reports its full measured size but is never placed, so it is
            // neither drawn nor hit-tested. zIndex keeps the visible page above its siblings.
            layout(placeable.width, placeable.height) { if (visible) placeable.placeRelative(0, 0) }
        }.then(
            if (visible) Modifier.pointerInput(Unit) {
                // Gives the visible page a pointer handler across its whole area, so touches on
                // its empty parts land on this page rather than on pages beneath it. The loop only
                // reads events and consumes none, so children still receive them. Hidden pages
                // instead get zero alpha and an empty semantics tree, which removes them from
                // accessibility.
                awaitPointerEventScope { while (true) awaitPointerEvent() }
            } else Modifier
                .alpha(0f)
                .clearAndSetSemantics { }
        ),
        contentAlignment = Alignment.TopStart,
        content = { content() }
    )
}

/**
 * Line height is 1.22 times the size; for example, size 12 gives 14.64sp. The ellipsis only
 * appears when maxLines is lowered from its Int.MAX_VALUE default, because otherwise text wraps
 * freely.
 */
@Composable
fun Label(
    text: String,
    size: Int = 12,
    color: Color = Color(0xFFF7F7F5),
    bold: Boolean = false,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    tracking: Float = 0f,
    align: TextAlign? = null
) = Text(
    text,
    modifier,
    color,
    fontSize = size.sp,
    fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
    fontFamily = inter,
    letterSpacing = tracking.sp,
    lineHeight = (size * 1.22f).sp,
    textAlign = align,
    overflow = TextOverflow.Ellipsis,
    maxLines = maxLines
)

/**
 * Resolves notice text through AppText, whereas FavoriteStatusHint below resolves its own string
 * resources.
 */
internal fun favoriteNoticeText(notice: FavoriteNotice) = AppText.favoriteNotice(notice)

@Composable
internal fun FavoriteStatusHint(
    notice: FavoriteNotice?,
    onViewFavorites: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null notice ends composition here, so nothing is shown and no space is taken.
    notice ?: return
    Box(
        modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            Modifier.clip(RoundedCornerShape(20.dp))
                .background(Color.Black.copy(alpha = .55f))
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .testTag("favorite_status"),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This when is used as an expression, so it must cover every FavoriteNotice case to
            // compile.
            Label(stringResource(when (notice) {
                FavoriteNotice.Added -> R.string.favorite_added
                FavoriteNotice.Removed -> R.string.favorite_removed
                FavoriteNotice.Failed -> R.string.favorite_failed
            }), 12)
            // Only a successful add offers the shortcut to the favourites list; removal and
            // failure show the message alone.
            if (notice == FavoriteNotice.Added) {
                Box(
                    Modifier.clip(RoundedCornerShape(20.dp))
                        .background(Color.White.copy(alpha = .14f))
                        .clickable(role = Role.Button, onClick = onViewFavorites)
                        .heightIn(min = 32.dp)
                        .padding(horizontal = 10.dp, vertical = 4.dp)
                        .testTag("favorite_view"),
                    contentAlignment = Alignment.Center
                ) { Label(stringResource(R.string.view_favorites), 11) }
            }
        }
    }
}

/**
 * size is in dp and defaults to 76; Fit keeps the logo's aspect ratio inside the square.
 */
@Composable
fun BrandMark(size: Int = 76) = Image(
    painter = painterResource(R.mipmap.taktdrama_logo),
    contentDescription = stringResource(R.string.brand_logo_description),
    modifier = Modifier.size(size.dp),
    contentScale = ContentScale.Fit
)

@Composable
fun Artwork(resource: Int?, modifier: Modifier = Modifier, description: String? = null) {
    // A null or 0 resource id shows a panel-coloured placeholder instead of loading an image. The
    // placeholder still carries the description for accessibility.
    if (resource == null || resource == 0) Box(
        modifier.background(panel).semantics {
            // The description is set only when non-null, so a placeholder without one adds no
            // label. The Image branch uses Crop, so the picture fills the bounds and is trimmed
            // rather than letterboxed.
            description?.let { contentDescription = it }
        }
    ) else Image(painterResource(resource), description, modifier, contentScale = ContentScale.Crop)
}

/**
 * A 99dp corner radius on a pill at least 42dp tall makes both ends fully round.
 */
@Composable fun WhitePill(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) = Button(
    onClick, modifier.heightIn(min = 42.dp), shape = RoundedCornerShape(99.dp),
    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = ink),
    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp)
) { Label(text, 12, ink, bold = true) }

@Composable
fun EpisodePickCell(
    number: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    locked: Boolean = false
) {
    // One shape is shared by clip, background and border so that all three follow the same
    // outline.
    val shape = RoundedCornerShape(9.dp)
    Box(
        modifier
            .heightIn(min = 48.dp)
            .clip(shape)
            .background(Color.White.copy(alpha = .06f), shape)
            .border(1.dp, if (selected) pink else Color.White.copy(alpha = .12f), shape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The locked and enabled flags are independent. A locked cell shows the formatted locked
        // string with its number but stays clickable unless enabled is false. Selection switches
        // both the text and the border to pink and makes the text bold.
        Label(
            if (locked) stringResource(R.string.episode_locked, number) else number.toString(),
            14,
            if (selected) pink else Color.White,
            bold = selected
        )
    }
}

@Composable
internal fun SectionTitle(
    title: String,
    action: String? = null,
    onAction: (() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null
) = Row(
    Modifier.fillMaxWidth().heightIn(min = 52.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    Box(Modifier.width(3.dp).height(16.dp).background(pink, RoundedCornerShape(2.dp)))
    Spacer(Modifier.width(9.dp))
    // The weight lets the title take all the remaining width, which pushes the action and trailing
    // content to the right edge.
    Label(title, 17, bold = true, modifier = Modifier.weight(1f))
    action?.let {
        // With a handler, the action becomes a tappable TextButton at size 12; without one, it is
        // plain muted text at size 11.
        if (onAction != null) TextButton(
            onClick = onAction,
            contentPadding = PaddingValues(start = 8.dp)
        ) { Label(it, 12, muted) }
        else Label(it, 11, muted)
    }
    // Trailing content runs in this Row's scope, so it can use weight and vertical alignment.
    trailing?.invoke(this)
}

@Composable
internal fun SelectAllCheck(checked: Boolean, enabled: Boolean = true, onToggle: () -> Unit) = Row(
    Modifier.clickable(enabled = enabled, onClick = onToggle).padding(start = 8.dp).heightIn(min = 40.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // A null onCheckedChange makes the Checkbox itself non-interactive. The surrounding Row takes
    // the click, so both the box and its label toggle the selection.
    Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
    Label(stringResource(R.string.select_all), 12)
}

/**
 * A positive count shows the formatted string with the number; zero or a negative count falls back
 * to the plain delete label. When disabled, the button fades to 35% pink with half-opacity text.
 */
@Composable
internal fun DeleteSelectionButton(count: Int, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) = Button(
    onClick, enabled = enabled, modifier = modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp).heightIn(min = 44.dp),
    shape = RoundedCornerShape(12.dp),
    colors = ButtonDefaults.buttonColors(
        containerColor = pink, contentColor = ink,
        disabledContainerColor = pink.copy(alpha = .35f), disabledContentColor = ink.copy(alpha = .5f)
    )
) { Label(if (count > 0) stringResource(R.string.delete_n_series, count) else stringResource(R.string.delete), 13, ink, bold = true) }
