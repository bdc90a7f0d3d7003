/*
 * Lays out tool entries as a grid of cards, two per row, and gives every cell in a row an equal
 * share of the width. Each card picks a tall or a short layout from the item's isBigType flag.
 * Both layouts draw the tool name, description and icon over the item's background colour and call
 * the item's onClick when tapped. Their insets grow when LanguageUtil reports "cn" or "tw".
 */
package com.pelnemex.documentscan.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnemex.common.LanguageUtil
import com.pelnemex.documentscan.compose.theme.ThemeColors

@Composable
fun ToolGridView(list: List<ToolItem>) {
    // rowSize is the number of columns. The row count is size/rowSize rounded up, so 5 items give
    // 5/2+1 = 3 rows, and an empty list gives 0 rows and draws nothing.
    val rowSize = 2
    Column {
        (0 until (if (list.size % rowSize != 0) { list.size/rowSize+1 } else { list.size/rowSize })).forEach { row ->
            Row(verticalAlignment = Alignment.Top) {
                (0 until rowSize).forEach { column ->
                    val item = list.getOrNull(row * rowSize + column)
                    // The cell index is row*rowSize+column, and getOrNull returns null past the
                    // end. With 5 items, row 2 column 1 asks for index 5, gets null and falls to
                    // the filler Box.
                    if (item != null) {
                        // weight(1f) on every cell, filler included, splits the row width evenly,
                        // so a lone last item stays half width instead of stretching.
                        Box(modifier = Modifier.weight(1f)) {
                            ToolItemView(item)
                        }
                    } else {
                        // 始终添加一个空的Box来占据权重空间
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
fun ToolItemView(item: ToolItem) {
    Box(modifier = Modifier.padding(6.dp)) {
        // The big layout is 114dp tall with the icon at the bottom-right corner. The normal layout
        // is 88dp tall with the icon vertically centred at the end.
        if (item.isBigType) {
            BigToolItemView(item)
        } else{
            NormalToolItemView(item)
        }
    }
}

@Composable
fun BigToolItemView(item: ToolItem) {
    // Chinese UI languages get wider insets
    val textPadding = (if (arrayOf("cn", "tw").contains(LanguageUtil.getQueryLanguage())) 16 else 12).dp
    // For the big card the image inset uses the same 16/12 values as the text inset.
    val imagePadding = (if (arrayOf("cn", "tw").contains(LanguageUtil.getQueryLanguage())) 16 else 12).dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(114.dp)
            .background(item.bgColor, RoundedCornerShape(6.dp))
            .clickable { item.onClick() }
    ) {
        Column(modifier = Modifier.padding(start = textPadding, top = textPadding)) {
            Text(
                text = item.data.toolName,
                color = ThemeColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = item.data.toolDesc,
                modifier = Modifier.padding(top = 8.dp, end = 60.dp),
                color = ThemeColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight(350)
            )
        }
        // The image is declared after the Column, so it is painted over the text if the two
        // overlap.
        Image(
            painter = painterResource(item.data.iconResId),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = imagePadding, bottom = imagePadding)
        )
    }
}

@Composable
fun NormalToolItemView(item: ToolItem) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(88.dp)
            .background(item.bgColor, RoundedCornerShape(6.dp))
            .clickable { item.onClick() }
    ) {
        // Chinese UI languages get wider insets
        val textPadding = (if (arrayOf("cn", "tw").contains(LanguageUtil.getQueryLanguage())) 16 else 12).dp
        // Here the Chinese image inset is 21dp, not the 16dp used by the big card.
        val imagePadding = (if (arrayOf("cn", "tw").contains(LanguageUtil.getQueryLanguage())) 21 else 12).dp
        Column(modifier = Modifier.padding(start = textPadding, top = textPadding)) {
            Text(
                text = item.data.toolName,
                color = ThemeColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = item.data.toolDesc,
                modifier = Modifier.padding(top = 6.dp, end = 60.dp),
                color = ThemeColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight(350)
            )
        }
        // CenterEnd with end padding only centres the icon vertically within the 88dp height.
        Image(
            painter = painterResource(item.data.iconResId),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = imagePadding)
        )
    }
}
