package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted

val BottomNavHeight = 84f

/**
 * Clicking a tab only reports its index through onSelect. The highlight moves only once the caller
 * passes that index back as selected.
 */
@Composable
fun TwoTabs(titles: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    // 标签数量超过 4 个时允许横向滚动。
    val scrollModifier = if (titles.size > 4) {
        // rememberScrollState is only called when there are more than 4 titles, so the scroll
        // position starts over whenever the title count crosses that limit.
        Modifier.horizontalScroll(rememberScrollState())
    } else {
        Modifier
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
            .selectableGroup()
            .then(scrollModifier),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A selected value outside the title indices leaves every tab unselected and muted.
        titles.forEachIndexed { index, title ->
            // 用 selectable 提供 tab 角色语义与选中状态。
            Row(
                modifier = Modifier
                    .selectable(
                        selected = index == selected,
                        role = Role.Tab,
                        onClick = { onSelect(index) },
                    )
                    .heightIn(min = 48.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Label(
                    title,
                    16,
                    if (index == selected) Color.White else muted,
                    index == selected,
                )
            }
        }
    }
}
