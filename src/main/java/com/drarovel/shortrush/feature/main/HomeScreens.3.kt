package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.ink
import kotlin.Triple

/**
 * This includes the divider, so the row gets 95dp.
 */
private val BottomNavHeight = 96.dp

@Composable
fun BottomNav(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // List order fixes the tab indices (Home is 0, Profile is 3). The third value builds a test
    // tag like "nav_Home", so tests don't depend on the localized label.
    val items = listOf(
        Triple(R.drawable.ic_nav_home, stringResource(R.string.nav_home), "Home"),
        Triple(R.drawable.ic_nav_discover, stringResource(R.string.nav_discover), "Discover"),
        Triple(R.drawable.ic_nav_favorites, stringResource(R.string.nav_favorites), "Favorites"),
        Triple(R.drawable.ic_nav_profile, stringResource(R.string.nav_profile), "Profile"),
    )
    Column (modifier.fillMaxWidth().background(ink), Arrangement.Top, Alignment.Start) {
        HorizontalDivider(thickness = 1.dp, color = hairline)
        // The row takes the bar height minus the 1dp divider above it.
        Row(
            Modifier
                .fillMaxWidth()
                .height(BottomNavHeight - 1.dp)
                .selectableGroup(),
            Arrangement.Start,
            Alignment.Top,
        ) {
            // Each item's position is its selection value: it is compared with selected and passed
            // to onSelect. A selected value outside 0..3 highlights no tab.
            items.forEachIndexed { i, (icon, label, tag) ->
                val tint = if (selected == i) Color.White else Color(0xFF777780)
                // Each tab takes an equal quarter of the width. It is marked as a selectable Tab
                // inside the group for accessibility.
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("nav_" + tag)
                        .selectable(selected == i, onClick = { onSelect(i) }, role = Role.Tab),
                    Arrangement.Center,
                    Alignment.CenterHorizontally,
                ) {
                    Icon(painterResource(icon), label, Modifier.size(22.dp), tint = tint)
                    Spacer(Modifier.height(5.dp))
                    Label(label, 10, tint, selected == i)
                }
            }
        }
    }
}
