/*
 * Shows a white placeholder screen for when there is nothing to list: an icon centered above a
 * message, both picked by resource id. Only the icon-and-text column, not the whole screen,
 * responds to taps, and it does so without a ripple. The preview renders the default empty-file
 * variant.
 */
package com.pelnemex.documentscan.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.compose.theme.ThemeColors

/**
 * emptyIcon must be a drawable id and emptyTextId a string id. onClick defaults to doing nothing,
 * so the placeholder can also be shown with no tap action.
 */
@Composable
fun EmptyLayout(
    onClick: () -> Unit = {},
    emptyIcon: Int = R.drawable.ds__empty_file_icon,
    emptyTextId: Int = R.string.ds__empty_file_text
) {
    // Under an unbounded height, such as inside a vertical scroll, fillMaxHeight has no effect.
    // The 300.dp minimum then still gives the box room to center its content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .defaultMinSize(minHeight = 300.dp)
            .background(ThemeColors.white)
    ) {
        //可点击区域
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 50.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // contentDescription is null, so accessibility services skip the image. The width is
            // fixed at 215.dp, and the height follows the drawable's aspect ratio.
            Image(
                painter = painterResource(emptyIcon),
                contentDescription = null,
                modifier = Modifier
                    .width(215.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The text fills the width less 24.dp on each side and centers its lines, so a long
            // message wraps under the icon.
            Text(
                text = stringResource(emptyTextId),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .align(Alignment.CenterHorizontally),
                color = ThemeColors.black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * Calls EmptyLayout with all defaults, so the preview shows the empty-file icon and text.
 */
@Preview
@Composable
fun PreviewTest() {
    EmptyLayout()
}
