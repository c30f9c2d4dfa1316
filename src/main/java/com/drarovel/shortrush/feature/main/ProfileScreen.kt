package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.i18n.AppLanguage
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.i18n.LanguageSettings
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink

/** The nickname when it has text, else the part of the email before "@", else the default name. */
fun accountDisplayName(email: String, nickname: String? = null): String =
    nickname?.trim()?.takeIf { it.isNotBlank() }
        ?: email.substringBefore("@").trim().takeIf { it.isNotBlank() }
        ?: AppText.defaultProfileName

/**
 * The profile tab. signedIn tells a signed-in member from a guest; watchCount is null while it is
 * unknown. The header opens the account (or sign-in), and the language
 * choice is saved and the activity recreated in that language.
 */
@Composable
fun ProfileScreen(
    watchCount: Int?,
    openAccount: () -> Unit,
    openPremium: () -> Unit,
    signedIn: Boolean,
    displayName: String,
    openAbout: () -> Unit,
) {
    // The context is needed only by applyAndRecreate when the language changes.
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 18.dp)
            .padding(bottom = 18.dp)
            .testTag("profile_page")
    ) {
        // The whole header row is one button that calls openAccount, whether the user is signed in
        // or a guest.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 18.dp)
                .clickable(role = Role.Button, onClick = openAccount)
                .testTag("profile_header"),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first letter of the name stands in for an avatar.
            Box(Modifier.size(56.dp).clip(RoundedCornerShape(99.dp)).background(pink), contentAlignment = Alignment.Center) {
                // Only the first character of the name is shown, in upper case. An empty name
                // leaves the circle blank.
                Label(displayName.take(1).uppercase(), 22, ink, bold = true)
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Label(displayName, 22, bold = true, maxLines = 1)
                // The line under the name reads as the account for a member and as a sign-in
                // prompt for a guest.
                Label(stringResource(if (signedIn) R.string.account else R.string.tap_to_login), 12, muted)
            }
        }
        // Only guests see this hint.
        if (!signedIn) Label(stringResource(R.string.rush_profile_hint), 12, muted, modifier = Modifier.padding(bottom = 12.dp))
        // Nothing is drawn while the count is null, but a known count of 0 is still shown.
        watchCount?.let {
            Column(Modifier.padding(bottom = 6.dp).testTag("watch_count")) {
                Label(it.toString(), 24, bold = true)
                Label(stringResource(R.string.member_watched), 11, muted)
            }
        }
        Spacer(Modifier.height(12.dp))
        // The premium card is shown to guests and members alike; its button calls openPremium.
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(panel).padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Label(stringResource(R.string.membership_name), 17, bold = true)
            Label(stringResource(R.string.premium_tagline), 12, muted)
            WhitePill(stringResource(R.string.view_premium), openPremium, Modifier.testTag("view_premium"))
        }
        Spacer(Modifier.height(12.dp))
        // The about row is tagged for tests and opens the about page through openAbout.
        ProfileRow(stringResource(R.string.about), stringResource(R.string.about_subtitle), Modifier.testTag("about_entry"), openAbout)
        // The section title starts the preferences area, which holds only the language row.
        SectionTitle(stringResource(R.string.rush_preferences))
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(panel).padding(horizontal = 17.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) pushes the language chips to the row's end.
            Label(stringResource(R.string.language), 15, bold = true, modifier = Modifier.weight(1f))
            // Each pair links a language to its chip label. A chip is shown as selected when its
            // language matches LanguageSettings.current at composition time.
            listOf(
                AppLanguage.English to R.string.language_english,
                AppLanguage.Chinese to R.string.language_chinese
            ).forEach { (language, label) ->
                FilterChip(
                    selected = LanguageSettings.current == language,
                    // Choosing the language already in use changes nothing.
                    onClick = { if (LanguageSettings.current != language) LanguageSettings.applyAndRecreate(context, language) },
                    label = { Label(stringResource(label), 12) },
                    modifier = Modifier.testTag("language_${language.tag}")
                )
            }
        }
    }
}
