/*
 * Builds a bottom filter picker for a scanned page: a header with an optional apply-to-all
 * checkbox and an optional done button, above a horizontally scrolling strip of thumbnail tiles,
 * one per filter. FilterDialog pairs five preview bitmaps with fixed filter types and hands them
 * to FilterRow, which draws a FilterItem for each entry and highlights the one whose type matches
 * the selected filter. No selection is stored here: taps go out through clickEvent and doneEvent,
 * and the highlight moves only when the caller recomposes with a new defaultFilter. The only state
 * changed here is the checkbox, held in the caller's MutableState.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.FilterType
import com.pelnemex.documentscan.compose.theme.ThemeColors

/**
 * The caller owns isSelected and keeps it across recompositions, while defaultFilter decides which
 * tile is highlighted. bitmapList is read by position and must hold at least five previews in the
 * order used below.
 */
@Composable
fun FilterDialog(
    isSelected: MutableState<Boolean>,
    showAll: Boolean,
    bitmapList: List<Bitmap>,
    defaultFilter: FilterType,
    clickEvent: (FilterData) -> Unit,
    showDone: Boolean,
    doneEvent: () -> Unit,
) {
    // Only the top corners are rounded, so the sheet can sit flush against the bottom edge.
    Column(
        modifier = Modifier
            .background(
                Color.White,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // The checkbox row is aligned to the start and the done icon to the end, so both fit in
        // the same 38dp header when both flags are set.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(38.dp)
                .padding(top = 3.dp)
        ) {
            if (showAll) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // Writing the caller's state triggers recomposition, and the painter
                            // below then swaps between the selected and unselected check box
                            // drawables.
                            isSelected.value = !isSelected.value
                        },

                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(
                            if (isSelected.value) {
                                R.drawable.lightpdf__check_box_selected
                            } else {
                                R.drawable.lightpdf__check_box_unselected
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                    )
                    Text(
                        text = stringResource(id = R.string.lightpdf__filter_apply_all),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 4.dp),
                        color = ThemeColors.primary,
                        fontSize = 12.sp
                    )
                }
            }
            // doneEvent is passed straight through as onClick, so this composable does nothing
            // itself when done is tapped.
            if (showDone) {
                Image(
                    painter = painterResource(id = R.drawable.lightpdf__filter_done),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 13.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null, onClick = doneEvent
                        )
                )
            }
        }
        Box(
            modifier = Modifier.padding(bottom = 10.dp)
        ) {
            // Indices 0 to 4 fix the tile order as AUTO, ENHANCE, NONE, GRAY, BLACK_WHITE, and a
            // list shorter than five throws IndexOutOfBoundsException. FilterRow reads only the
            // filterType of the selected entry, so the bitmap paired with defaultFilter does not
            // affect which tile is highlighted.
            FilterRow(listOf(
                FilterData(FilterType.FILTER_AUTO, bitmapList[0]),
                FilterData(FilterType.FILTER_ENHANCE, bitmapList[1]),
                FilterData(FilterType.FILTER_NONE, bitmapList[2]),
                FilterData(FilterType.FILTER_GRAY, bitmapList[3]),
                FilterData(FilterType.FILTER_BLACK_WHITE, bitmapList[4])
            ), FilterData(defaultFilter, bitmapList[0]), clickEvent)
        }
    }
}

/**
 * The opt-in covers the experimental clickable Card overload that takes onClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterItem(
    data: FilterData,
    isSelected: Boolean,
    clickEvent: (FilterData) -> Unit,
) {
    val context = LocalContext.current
    // The whole card is the tap target. When selected it gets a 2dp black border, and otherwise it
    // has no border.
    Card(
        onClick = { clickEvent.invoke(data) },
        shape = RoundedCornerShape(6.dp),
        elevation = CardDefaults.cardElevation(),
        border = if (isSelected) BorderStroke(
            width = 2.dp,
            color = Color.Black
        ) else null,
    ) {
        Box {
            Image(
                painter = BitmapPainter(data.bitmap.asImageBitmap()),
                contentDescription = "",
                modifier = Modifier
                    .width(62.dp)
                    .height(72.dp),
                contentScale = ContentScale.Crop
            )
            // The 18dp label strip overlays the bottom of the 72dp thumbnail. Its colours swap
            // when selected, black with white text versus the light theme background with black
            // text.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(color = if (isSelected) Color.Black else ThemeColors.lightBackground)
                    .width(62.dp)
                    .height(18.dp)
            ) {
                // This when is used as an expression with no else, so it must cover every
                // FilterType constant. Adding a constant to FilterType stops this from compiling
                // until a label branch is added here. A long label is cut to one line with an
                // ellipsis.
                Text(
                    text = when (data.filterType) {
                        FilterType.FILTER_AUTO -> context.getString(R.string.a_label_auto)
                        FilterType.FILTER_AI -> "中文极限几字"
                        FilterType.FILTER_NONE -> context.getString(R.string.lightpdf__filter_original)
                        FilterType.FILTER_BLACK_WHITE -> context.getString(R.string.lightpdf__filter_black_white)
                        FilterType.FILTER_ENHANCE -> context.getString(R.string.lightpdf__filter_enhance)
                        FilterType.FILTER_GRAY -> context.getString(R.string.lightpdf__filter_gray)
                        FilterType.FILTER_SAVING -> context.getString(R.string.lightpdf__filter_litter_black)
                        FilterType.FILTER_LIGHTLY -> context.getString(R.string.lightpdf__filter_lightly)
                        FilterType.FILTER_CLEAN_SHADOW -> context.getString(R.string.lightpdf__filter_without_shadow)
                    },
                    modifier = Modifier.align(Alignment.Center),
                    color = if (isSelected) Color.White else Color.Black,
                    fontSize = 9.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Each entry becomes one tile, kept in list order. clickEvent goes unchanged to every tile.
 */
@Composable
fun FilterRow(
    data: List<FilterData>,
    selectedData: FilterData,
    clickEvent: (FilterData) -> Unit,
) {
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The outer margins are 16dp and each tile is followed by a 5dp gap. For five 62dp tiles
        // the content is 16 + 5×62 + 5×5 + 16 = 367dp wide, and horizontalScroll lets the user pan
        // when that is wider than the row.
        Spacer(modifier = Modifier.width(16.dp))
        for (item in data) {
            // Tiles match by filterType alone. If two entries share a type, both are highlighted,
            // and if none matches, no tile is highlighted.
            val isSelected = item.filterType == selectedData.filterType
            FilterItem(item, isSelected, clickEvent)
            Spacer(modifier = Modifier.width(5.dp))
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
private fun Test() {
    // remember keeps one MutableState, starting at false, across recompositions of this
    // composable.
    val isSelected = remember { mutableStateOf(false) }
}
