package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.pink

private const val HomeHorizontalLimit = 6
private val BottomNavHeight = 71.dp

@Composable
fun PageHeader(eyebrow: String = "", title: String, action: @Composable () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 24.dp, end = 18.dp, bottom = 18.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(3.dp).height(32.dp).background(pink, RoundedCornerShape(2.dp)))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the title column all the width left after the bar and spacer, so
        // action() always sits at the right edge and a long title cannot push it out of the row.
        Column(Modifier.weight(1f)) {
            // A blank or whitespace-only eyebrow, including the default, renders nothing, leaving
            // no empty gap above the title.
            if (eyebrow.isNotBlank()) Label(eyebrow, size = 10, color = muted, modifier = Modifier.padding(bottom = 5.dp), letterSpacingSp = 1.4f)
            Label(title, size = 25, black = true)
        }
        action()
    }
}

@Composable
fun SearchButton(onClick: () -> Unit) {
    // 48dp matches the minimum touch target; the string is the icon's content description for
    // screen readers.
    IconButton(onClick, modifier = Modifier.size(48.dp)) { Icon(ShortIcons.Search, "搜索") }
}
