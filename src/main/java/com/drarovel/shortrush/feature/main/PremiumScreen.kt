/*
 * Renders the premium membership page: a header with a back action, a scrollable body, and a
 * subscribe pill pinned below it. The body holds a gradient hero card, a list of perks and two
 * selectable plan cards. The only state is the saveable yearly flag. The plan cards read it to
 * draw their borders and write it when tapped. The subscribe pill's callback only shows a short
 * toast with the premium_unavailable text.
 */
package com.drarovel.shortrush.feature.main

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import com.drarovel.shortrush.ui.design.WhitePill

@Composable
fun PremiumScreen(onBack: () -> Unit) {
    // Kept with rememberSaveable so the chosen plan survives rotation and process recreation.
    // False means monthly, so the monthly card starts out selected.
    var yearly by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().testTag("premium_page")) {
        DetailHeader(stringResource(R.string.premium), onBack)
        // weight(1f) gives this column all the height left after the header and the pill. That
        // keeps the pill on screen however long the content grows, and verticalScroll takes up any
        // overflow.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // heightIn sets only a 213dp floor, so longer localized text grows the card instead of
            // clipping. The background and the border use the same 24dp shape, so the gradient and
            // the outline follow identical corners.
            Column(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 213.dp)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFF30232E), Color(0xFF17141E))),
                        RoundedCornerShape(24.dp)
                    )
                    .border(1.dp, hairline, RoundedCornerShape(24.dp))
                    .padding(horizontal = 21.dp, vertical = 36.dp)
            ) {
                Label(stringResource(R.string.membership_name), 11, pink, true, tracking = 1.4f)
                Spacer(Modifier.height(12.dp))
                Label(stringResource(R.string.premium_headline), 27, bold = true)
                Spacer(Modifier.height(12.dp))
                Label(stringResource(R.string.premium_subhead), 10, muted)
            }

            // Each perk is a pair of a symbol glyph and its localized text. Adding a pair adds one
            // row plus its divider.
            listOf(
                "\u2726" to stringResource(R.string.perk_ad_free),
                "\u25c9" to stringResource(R.string.perk_all_content)
            ).forEach { (icon, text) ->
                Row(Modifier.fillMaxWidth().heightIn(min = 42.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The fixed 36dp width starts every perk text at the same horizontal position,
                    // whatever width the glyph draws at.
                    Label(icon, 14, pink, modifier = Modifier.width(36.dp))
                    Label(text, 14, bold = true)
                }
                HorizontalDivider(color = hairline)
            }

            // Draws monthly (false) first, then yearly (true). A card counts as selected when its
            // isYearly equals the state. For example, with yearly true the second card gets a 2dp
            // pink border and the first a 1dp hairline. Tapping a card sets the state to that
            // card's value, so one card is selected at a time. Role.RadioButton exposes that to
            // accessibility services.
            listOf(false, true).forEach { isYearly ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(panel, RoundedCornerShape(16.dp))
                        .border(
                            if (yearly == isYearly) 2.dp else 1.dp,
                            if (yearly == isYearly) pink else hairline,
                            RoundedCornerShape(16.dp)
                        )
                        .clickable(role = Role.RadioButton) { yearly = isYearly }
                        .padding(17.dp)
                ) {
                    // SpaceBetween pushes the badge to the opposite edge from the plan name. Top
                    // alignment keeps the smaller badge level with the top of the name.
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        Label(stringResource(if (isYearly) R.string.plan_yearly else R.string.plan_monthly), 15, bold = true)
                        Label(stringResource(if (isYearly) R.string.plan_yearly_badge else R.string.plan_monthly_badge), 9, pink, true)
                    }
                    Spacer(Modifier.height(9.dp))
                    Label(stringResource(if (isYearly) R.string.plan_yearly_price else R.string.plan_monthly_price), 24, bold = true)
                    Spacer(Modifier.height(6.dp))
                    Label(stringResource(if (isYearly) R.string.plan_yearly_note else R.string.plan_monthly_note), 11, muted)
                }
            }
        }
        // Placed outside the scrolling column, so it stays visible while the body scrolls.
        WhitePill(stringResource(R.string.subscribe), {
            // The message comes from getString because this click lambda runs outside composition,
            // where the composable stringResource cannot be called.
            Toast.makeText(context.applicationContext, context.getString(R.string.premium_unavailable), Toast.LENGTH_SHORT).show()
        }, Modifier.padding(18.dp).fillMaxWidth())
    }
}
