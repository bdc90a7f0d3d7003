package com.pelnemex.documentscan.camera

import android.util.Size
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.R

/**
 * The Compose parts of the document camera: the card types it can shoot and the row that picks
 * one.
 */
object ComposeCameraUI {

    /** Photo sizes offered for certificate pictures. */
    enum class CertPicType { ONE, TWO, SMALL_ONE, CARD, SMALL_TWO, BIG_ONE }

    /**
     * Card types, stored by ordinal in documents. [size] is the card in millimetres,
     * [takePicCount] the pictures taken per card, [a4PageCount] the A4 pages they fill and
     * [isInfinite] a booklet of any number of pages.
     */
    enum class IDScannerType(
        @StringRes val title: Int,
        val size: Size,
        val takePicCount: Int,
        val a4PageCount: Int,
        val isInfinite: Boolean,
        val event: String
    ) {
        ID_CARD(R.string.lightpdf__id_card, Size(86, 54), 2, 1, false, "scan_id_card"),
        HOUSEHOLD_REGISTER(R.string.lightpdf__hosuehold_register, Size(143, 105), 1, 1, true, "scan_household_register"),
        PASSPORT(R.string.lightpdf__passport, Size(125, 88), 1, 1, false, "scan_passport"),
        DRIVER_LICENSE(R.string.lightpdf__driver_license, Size(88, 60), 2, 1, false, "scan_driver_license"),
        DRIVER_PERMIT(R.string.lightpdf__vehicle_license, Size(88, 60), 2, 1, false, "scan_vehicle_license"),
        BANK_CARD(R.string.lightpdf__bank_card, Size(86, 54), 2, 1, false, "scan_bank_card");

        fun widthMoreThenHeight() = size.width > size.height
    }

    /** A tip row entry: its thumbnail, label and the detail picture. */
    data class IdCardTopsItem(@DrawableRes val icon: Int, val title: String, @DrawableRes val detail: Int)

    @JvmStatic
    fun getAppString(@StringRes id: Int): String = MyApplication.context.getString(id)

    /** The row of card types; the chosen one is white, the others grey. */
    @Composable
    fun IdTypeRow(selected: IDScannerType, onSelect: (IDScannerType) -> Unit) {
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            IDScannerType.values().forEach { type ->
                Text(
                    text = stringResource(type.title),
                    color = if (type == selected) Color.White else Color.Gray,
                    modifier = Modifier.clickable { onSelect(type) }.padding(horizontal = 12.dp, vertical = 8.dp)
                )
            }
        }
    }
}
