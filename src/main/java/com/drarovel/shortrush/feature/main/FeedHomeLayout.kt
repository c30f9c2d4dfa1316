/*
 * Builds the home feed screen. The top is a black header row with an optional back button, a
 * center slot and a search button. Below it, the body switches between a favorites view and a
 * recommended view. FeedHomeLayout keeps the selected tab index in saveable state, fills the
 * header's center slot with two selectable tabs that write that index, and reads the index to
 * choose what the body shows. HomeSavedDramas supplies favorites content by filtering the catalog
 * against the saved ids in MainState.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.KeepAlivePage
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted

val FeedHeaderHeight = 56.dp

@Composable
fun FeedHeader(
    onSearch: () -> Unit, modifier: Modifier = Modifier, onBack: (() -> Unit)? = null,
    center: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier.fillMaxWidth().height(FeedHeaderHeight).background(Color.Black).padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no back button, a 48dp spacer fills the left slot so it matches the 48dp search
        // button on the right, which keeps the weighted center row visually centered.
        if (onBack == null) {
            Spacer(Modifier.width(48.dp))
        } else {
            BackButton(onBack)
        }
        // weight(1f) gives the center row all the width left between the two side slots, and
        // selectableGroup groups the selectable tab children for accessibility.
        Row(
            modifier = Modifier.weight(1f).selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            center()
        }
        IconButton(
            onClick = onSearch,
            modifier = Modifier.size(48.dp).testTag(if (onBack == null) "feed_home_search" else "player_search"),
        ) {
            Icon(Icons.Outlined.Search, stringResource(R.string.search), tint = Color.White, modifier = Modifier.size(20.dp))
        }
    }
}

@Composable
fun FeedHomeLayout(
    clean: Boolean, onSearch: () -> Unit, favorites: @Composable () -> Unit,
    recommended: @Composable (Boolean) -> Unit,
) {
    // Index 0 means favorites and 1 means recommended. It starts at 1 so recommended shows first,
    // and rememberSaveable keeps the choice across recreation.
    var selected by rememberSaveable { mutableIntStateOf(1) }
    Column(Modifier.fillMaxSize().background(Color.Black), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // When clean is true, no header and no tabs are composed, so the selection cannot change
        // from this screen until clean becomes false.
        if (!clean) {
            FeedHeader(
                onSearch = onSearch,
                modifier = Modifier.testTag("feed_home_header"),
                center = {
                    listOf(R.string.nav_favorites, R.string.tab_recommended).forEachIndexed { index, labelRes ->
                        Box(
                            Modifier.heightIn(48.dp).widthIn(48.dp).testTag(if (index == 0) "home_saved_tab" else "home_recommended_tab").selectable(
                                selected == index,
                                onClick = { selected = index },
                                role = Role.Tab,
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The selected tab's label uses size 20 and the others use 17, so the
                            // active tab stands out.
                            Label(stringResource(labelRes), if (selected == index) 20 else 17, Color.White, selected == index, maxLines = 1)
                        }
                    }
                },
            )
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The recommended page stays in composition whichever tab is selected, and it receives
            // true only while index 1 is selected.
            KeepAlivePage(selected == 1) { recommended(selected == 1) }
            // Favorites is drawn after the recommended page, so its opaque black box covers it.
            // The bottom padding of BottomNavHeight keeps the favorites content above the bottom
            // navigation.
            if (selected == 0) {
                Box(Modifier.fillMaxSize().background(Color.Black).padding(bottom = BottomNavHeight), contentAlignment = Alignment.TopStart) { favorites() }
            }
        }
    }
}

@Composable
fun HomeSavedDramas(state: MainState, onPlay: (Drama) -> Unit) {
    // The saved list comes first, so for duplicate ids distinctBy keeps its entry and order. For
    // example, saved [A], all [B, A] and state.saved {A, B} give [A, B].
    val dramas = (DramaCatalog.saved + DramaCatalog.all).distinctBy { it.id }.filter { it.id in state.saved }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (dramas.isEmpty()) Label(stringResource(R.string.empty_favorites), 14, muted)
        else DramaGrid(dramas, 145, onPlay)
    }
}
