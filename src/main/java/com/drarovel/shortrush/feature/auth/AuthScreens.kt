/*
 * Renders the splash screen and the combined sign-in/registration screen with Compose.
 * SignInScreen holds no form data of its own: it draws everything from SignInState and reports
 * each edit, submit, mode switch and social choice as a SignInEvent through onEvent. Close, terms
 * and privacy go to their own callbacks. The only local state is password visibility and two
 * bring-into-view requesters. AuthLegalHint, OtherSignInMethods and SocialLoginButton are emitted
 * inside SignInScreen's scrolling column, so their children stack in its vertical layout.
 */
package com.drarovel.shortrush.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.main.RoundAction
import com.drarovel.shortrush.framework.ui.BouncingLetters
import com.drarovel.shortrush.ui.design.BrandMark
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.PasswordVisibilityButton
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.inter
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.pink

/**
 * Compile-time switch for the divider and the two social buttons near the end of SignInScreen;
 * setting it to false removes that whole block but leaves the mode toggle above it.
 */
private const val SHOW_SOCIAL_LOGIN = true

/**
 * Static splash with no parameters or state; it shows the brand mark, app name and tagline,
 * centered on the dark background.
 */
@Composable
internal fun SplashScreen() {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF111216)), contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align(Alignment.Center) overrides the parent's TopStart alignment for this
        // child only.
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BrandMark(76)
            Spacer(Modifier.height(22.dp))
            Label(stringResource(R.string.app_name), 28, bold = true)
            Spacer(Modifier.height(16.dp))
            Label(stringResource(R.string.splash_tagline), 14, Color(0xFFB7B8BE))
        }
    }
}

// 登录/注册共用的全屏页面，右上角带关闭按钮
@Composable
internal fun SignInScreen(
    state: SignInState,
    onEvent: (SignInEvent) -> Unit,
    onClose: () -> Unit,
    onTerms: () -> Unit,
    onPrivacy: () -> Unit,
) {
    // Starts false, so the password begins masked; plain remember keeps it across recompositions
    // but not across activity recreation.
    var visible by remember { mutableStateOf(false) }
    // Can be null when no software keyboard controller is available, which is why every hide call
    // uses ?.
    val keyboard = LocalSoftwareKeyboardController.current
    // Only the email and password fields get a requester, because only those two fields have error
    // slots in state.errors.
    val emailInView = remember { BringIntoViewRequester() }
    val passwordInView = remember { BringIntoViewRequester() }
    // Keyed on state.errors, so it runs again only when a new errors value is not equal to the
    // previous one; a repeated submit that yields an equal error does not scroll again.
    LaunchedEffect(state.errors) {
        // 等一帧布局完成后再把出错的输入框滚入视野
        withFrameNanos { }
        // Email wins: when both fields have errors, only the email field is scrolled into view.
        if (state.errors.email != null) emailInView.bringIntoView()
        else if (state.errors.password != null) passwordInView.bringIntoView()
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF111216)), contentAlignment = Alignment.TopStart
    ) {
        // imePadding is applied before the constraints are measured, so maxHeight is the height
        // left above the keyboard, not the full screen.
        BoxWithConstraints(Modifier
            .fillMaxSize()
            .imePadding()) {
            // Worked values: 800dp gives 160dp; 900dp gives 180dp, clamped to 170dp; a keyboard
            // that leaves 120dp gives 24dp, raised to 32dp.
            val top = (maxHeight * 0.20f).coerceIn(32.dp, 170.dp)
            // Scrolling lets the form overflow once the keyboard shrinks the area; the padding
            // comes after verticalScroll, so it applies inside the scrolled content.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 23.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 上留白随可用高度（含键盘内缩）伸缩，并限制在 32dp 到 170dp 之间
                Spacer(Modifier.height(top))
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BrandMark(54)
                    // weight(1f) with maxLines = 1 keeps a long app name on one line within the
                    // width left after the mark.
                    Label(stringResource(R.string.app_name), 23, bold = true, modifier = Modifier.weight(1f), maxLines = 1)
                }
                Spacer(Modifier.height(30.dp))
                // Any mode other than Register gets the sign-in wording here, and the same rule
                // applies to every mode-dependent text below.
                Label(
                    if (state.mode == AuthMode.Register) stringResource(R.string.create_account) else stringResource(R.string.welcome_back),
                    28,
                    bold = true
                )
                Spacer(Modifier.height(14.dp))
                Label(
                    if (state.mode == AuthMode.Register) stringResource(R.string.register_hint)
                    else stringResource(R.string.splash_tagline),
                    14,
                    Color(0xFFB7B8BE)
                )
                Spacer(Modifier.height(38.dp))
                // Supporting text follows a strict order: the error message if present, else the
                // email hint in Register mode only, else null so no supporting slot is shown.
                OutlinedTextField(
                    value = state.email,
                    onValueChange = { onEvent(SignInEvent.Email(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .bringIntoViewRequester(emailInView)
                        .testTag("email"),
                    enabled = !state.busy,
                    label = { Text(stringResource(R.string.email)) },
                    supportingText = if (state.errors.email != null) {
                        { Label(state.errors.email!!, 11, MaterialTheme.colorScheme.error) }
                    } else if (state.mode == AuthMode.Register) {
                        { Label(stringResource(R.string.email_hint), 11, muted) }
                    } else null,
                    isError = state.errors.email != null,
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                )
                // Nickname appears only when registering; it has no error display and no
                // bring-into-view requester.
                if (state.mode == AuthMode.Register) {
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(
                        value = state.nickname,
                        onValueChange = { onEvent(SignInEvent.Nickname(it)) },
                        modifier = Modifier.fillMaxWidth().testTag("nickname"),
                        enabled = !state.busy,
                        label = { Text(stringResource(R.string.nickname)) },
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    )
                }
                Spacer(Modifier.height(12.dp))
                // Done on this field hides the keyboard and sends the same Submit event as the
                // button, so both submit paths behave the same.
                OutlinedTextField(
                    value = state.password,
                    onValueChange = { onEvent(SignInEvent.Password(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .bringIntoViewRequester(passwordInView)
                        .testTag("password"),
                    enabled = !state.busy,
                    label = { Text(stringResource(R.string.password)) },
                    trailingIcon = {
                        PasswordVisibilityButton(
                            visible,
                            { visible = !visible },
                            !state.busy
                        )
                    },
                    visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
                    supportingText = {
                        // 规则始终可见，报错时替换规则文字而非追加
                        Label(
                            state.errors.password ?: stringResource(R.string.password_hint),
                            11,
                            if (state.errors.password != null) MaterialTheme.colorScheme.error else muted
                        )
                    },
                    isError = state.errors.password != null,
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    // 收起键盘再提交
                    keyboardActions = KeyboardActions(onDone = {
                        keyboard?.hide(); onEvent(
                        SignInEvent.Submit
                    )
                    })
                )
                // Each link hides the keyboard before calling the navigation callback.
                Spacer(Modifier.height(8.dp))
                AuthLegalHint(
                    onTerms = { keyboard?.hide(); onTerms() },
                    onPrivacy = { keyboard?.hide(); onPrivacy() },
                )
                Spacer(Modifier.height(16.dp))
                // Disabled while busy, so taps during a request send no further Submit events.
                Button(
                    onClick = { keyboard?.hide(); onEvent(SignInEvent.Submit) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .testTag("sign_in"),
                    enabled = !state.busy,
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = pink, contentColor = ink)
                ) {
                    // 进行中在按钮内复用 品牌脉冲动画
                    if (state.busy) BouncingLetters(stringResource(R.string.app_name), color = ink, fontSize = 12.sp, fontFamily = inter, bounce = 6.dp) else Label(
                        if (state.mode == AuthMode.Register) stringResource(R.string.register) else stringResource(R.string.sign_in),
                        14,
                        ink,
                        true
                    )
                }
                // A general error, shown only when message is non-null, beneath the button and
                // separate from the per-field errors.
                state.message?.let {
                    Spacer(Modifier.height(12.dp))
                    Label(it, 12, MaterialTheme.colorScheme.error)
                }
                // 整宽可点
                TextButton(
                    onClick = { onEvent(SignInEvent.ToggleMode) },
                    enabled = !state.busy,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("toggle_auth_mode")
                ) {
                    // Only the label changes here; switching mode is left to whoever handles the
                    // ToggleMode event.
                    Label(
                        if (state.mode == AuthMode.Register) stringResource(R.string.have_account) else stringResource(R.string.need_account),
                        12,
                        pink,
                        true
                    )
                }
                // Disabled together with the rest of the form while busy, so no social event can
                // fire during a request.
                if (SHOW_SOCIAL_LOGIN) {
                    Spacer(Modifier.height(20.dp))
                    OtherSignInMethods(enabled = !state.busy, onEvent = onEvent)
                }
                // Bottom space so the last item can scroll clear of the screen edge.
                Spacer(Modifier.height(32.dp))
            }
        }
        // 留在 BoxWithConstraints 之外：关闭按钮钉在右上角，不随键盘内缩
        Box(Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 6.dp).zIndex(1f).testTag("sign_in_close")) {
            // onClose is called directly here, without hiding the keyboard as the other navigation
            // actions do.
            RoundAction("×", stringResource(R.string.close), onClose)
        }
    }
}

/**
 * Builds one centered line of muted text from four parts: prefix, clickable terms, a literal "&",
 * then clickable privacy. Clicks on a link run that link's callback through
 * LinkAnnotation.Clickable.
 */
@Composable
private fun AuthLegalHint(onTerms: () -> Unit, onPrivacy: () -> Unit) {
    val prefix = stringResource(R.string.auth_legal_prefix)
    val terms = stringResource(R.string.terms_of_use)
    val privacy = stringResource(R.string.privacy_policy)
    // Only the two link spans use this pink medium style; the surrounding text takes the muted
    // color passed to Text.
    val pinkLink = SpanStyle(color = pink, fontWeight = FontWeight.Medium)
    Text(
        buildAnnotatedString {
            append(prefix)
            // The "terms" and "privacy" strings are annotation tags, not visible text; the visible
            // words come from string resources.
            withLink(LinkAnnotation.Clickable("terms", styles = TextLinkStyles(pinkLink)) { onTerms() }) {
                append(terms)
            }
            // The ampersand is joined with no spaces, so any spacing has to come from the terms
            // and privacy strings.
            append("&")
            withLink(LinkAnnotation.Clickable("privacy", styles = TextLinkStyles(pinkLink)) { onPrivacy() }) {
                append(privacy)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag("auth_legal_hint"),
        color = muted,
        fontSize = 11.sp,
        fontFamily = inter,
        textAlign = TextAlign.Center,
        lineHeight = 15.sp
    )
}

/**
 * Emits a divider row and two buttons straight into the caller's Column with no container of its
 * own, so the spacers here add vertical gaps there.
 */
@Composable
private fun OtherSignInMethods(enabled: Boolean, onEvent: (SignInEvent) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers have weight(1f), so they share the width left beside the label equally and
        // keep it centered.
        HorizontalDivider(Modifier.weight(1f), color = hairline)
        Label(stringResource(R.string.other_sign_in_methods), 12, muted, modifier = Modifier.padding(horizontal = 12.dp))
        HorizontalDivider(Modifier.weight(1f), color = hairline)
    }
    Spacer(Modifier.height(16.dp))
    // Each button only emits a Social event with its provider; the sign-in flow itself runs
    // wherever onEvent is handled.
    SocialLoginButton(R.drawable.signin_img_logo, stringResource(R.string.continue_with_google), "social_google", enabled) {
        onEvent(SignInEvent.Social(SocialProvider.Google))
    }
    Spacer(Modifier.height(12.dp))
    SocialLoginButton(R.drawable.signin_img_logos_facebook, stringResource(R.string.continue_with_facebook), "social_facebook", enabled) {
        onEvent(SignInEvent.Social(SocialProvider.Facebook))
    }
}

/**
 * icon is a drawable resource id; tag becomes the test tag that tests use to find each button.
 */
@Composable
private fun SocialLoginButton(
    icon: Int,
    text: String,
    tag: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The clickable Surface overload handles click handling and the disabled state through
    // enabled, so no separate clickable modifier is needed.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .testTag(tag),
        enabled = enabled,
        shape = RoundedCornerShape(22.dp),
        color = Color(0xFF25262C),
        contentColor = Color.White,
    ) {
        // Icon and text are centered together across the full button width rather than pinned to
        // the start.
        Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // tint = Color.Unspecified keeps the logo's own colors instead of tinting it white.
            // contentDescription is null because the text label beside the icon already names the
            // provider.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(10.dp))
            Label(text, 13, Color.White, true)
        }
    }
}
