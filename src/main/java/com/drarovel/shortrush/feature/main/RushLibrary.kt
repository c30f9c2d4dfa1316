/*
 * Draws the signed-out library tab and the hint line shown under the library header.
 * RushGuestLibrary stacks the header, the hint from RushLibraryIntro and a centered sign-in
 * prompt. The prompt's pill hands control back through openLogin, and neither composable keeps any
 * state.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.muted

/** The library tab while signed out: the library header and an invitation to sign in. */
@Composable
fun RushGuestLibrary(openLogin: () -> Unit) {
    // The test tag lets semantics lookups find this signed-out variant of the tab.
    Column(Modifier.fillMaxSize().testTag("guest_library")) {
        // The trailing empty block gives the header no extra content.
        PageHeader(stringResource(R.string.favorites_eyebrow), stringResource(R.string.favorites_title)) {}
        RushLibraryIntro()
        // weight(1f) makes this column take all the height the header and hint leave, so Center
        // places the prompt in the middle of that space rather than the whole screen.
        Column(
            Modifier.weight(1f).fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Label(stringResource(R.string.sign_in_for_library), 14)
            Spacer(Modifier.height(16.dp))
            // The pill only calls openLogin, so the caller decides where sign-in happens.
            WhitePill(stringResource(R.string.tap_to_sign_in), openLogin)
        }
    }
}

/** The hint line under the library header. */
@Composable
fun RushLibraryIntro() = Label(
    stringResource(R.string.rush_library_hint),
    12,
    muted,
    modifier = Modifier.padding(start = 20.dp, end = 18.dp, bottom = 6.dp)
)
