/*
 * Shows a two-page OCR options screen: first a list of languages to pick from, then an optional
 * list of export formats. Both pages are drawn with Compose inside one activity and switch on the
 * shared `currentPage` state. The picked languages and format live in observable state fields, so
 * taps on rows redraw the selection marks at once. The caller passes the starting selection and
 * whether to show the format row through intent extras. When the user confirms, both choices go
 * back through `setResult` and the activity finishes. Every other way out finishes without setting
 * a result.
 */
package com.pelnemex.documentscan.ocr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.compose.theme.LightPDFComposeTheme
import com.pelnemex.documentscan.compose.theme.ThemeColors
import com.pelnemex.documentscan.utils.LanguageUtils
import statusbar.StatusBarUtil
import java.io.Serializable

/**
 * Holds its selection state in fields rather than inside composables, so the click handlers and
 * the confirm button all share the same lists.
 */
class OcrLanguageActivity : AppCompatActivity() {

    // 选中语言列表
    private val selectedLanguages = mutableStateListOf<LanguageSelectBean>()

    //所有支持的语言列表
    private val allLanguages: ArrayList<LanguageSelectBean> =
        LanguageUtils.getLanguageList(false) as ArrayList<LanguageSelectBean>

    // 当前选中的导出格式
    private val selectedFormat = mutableStateOf(OcrExportFormat(type = 0, formatName = "Word", formatSuffix = "docx"))

    //当前界面 0->语言选择；1->格式选择
    private val currentPage = mutableStateOf(0)

    /**
     * On the format page, back only returns to the language page. On the language page it closes
     * the activity without a result.
     */
    override fun onBackPressed() {
        if (currentPage.value == 1) {
            currentPage.value = 0
        } else {
            finish()
        }
    }

    // 是否展示导出格式选项
    private var showExportFormat = false

    /**
     * `showExportFormat` and the selection must be filled from the intent before `setContent`,
     * because the first composition reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning the flag replaces any other system UI flags on the decor view with this one,
        // which asks for dark status bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val selectedList =
            intent.getSerializableExtra("extra_selected_language") as? List<LanguageSelectBean>
        // This local shadows the state field of the same name, so the assignment below has to go
        // through `this`.
        val selectedFormat = intent.getParcelableExtra<OcrExportFormat>("extra_selected_export_format")
        if (null != selectedFormat) {
            this.selectedFormat.value = selectedFormat
        }
        // Defaults to false, so the format row is hidden unless the caller asks for it.
        showExportFormat = intent.getBooleanExtra("extra_show_export_format", false)
        val systemLanguage = LanguageUtils.getSystemLanguageName()
        // Language choice order: a non-empty list from the intent wins. Otherwise the entry whose
        // `name` equals the system language name is used. If neither applies, the selection stays
        // empty.
        if (null == selectedList || selectedList.isEmpty()) {
            val systemLanguageBean = allLanguages.firstOrNull {
                systemLanguage == it.name
            }
            if (null != systemLanguageBean) {
                selectedLanguages.clear()
                selectedLanguages.add(systemLanguageBean)
            }
        } else {
            selectedLanguages.clear()
            selectedLanguages.addAll(selectedList)
        }
        setContent {
            LightPDFComposeTheme(false) {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Reading `currentPage.value` here subscribes this block to page changes, so
                    // the status bar colour and the page are redone on every switch.
                    if (currentPage.value == 0) {
                        StatusBarUtil.setColor(this, Color.WHITE)
                    } else {
                        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.ds__block_bg))
                    }
                    if (currentPage.value == 0) {
                        LanguageScreen()
                    } else {
                        ExportFormatScreen()
                    }
                }
            }
        }

    }

    /**
     * Preview of the export format page only, wrapped in the same theme as the real content.
     */
    @Preview
    @Composable
    fun PreviewTest() {
        LightPDFComposeTheme(false) {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                ExportFormatScreen()
            }
        }
    }

    // 语言选择
    @Composable
    fun LanguageScreen() {
        // Stacks the title bar, the language list, the optional format row and the confirm button.
        // The list takes all leftover height through `weight(1f)`.
        Column(
            modifier = Modifier.background(ThemeColors.background)
        ) {
            CommonTitleBar(title = getString(R.string.lightpdf__language_title))
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .background(ThemeColors.white, shape = RoundedCornerShape(6.dp))) {
                // The divider is drawn for every row except the last. `indexOf` finds each item's
                // position by a linear search of `allLanguages`.
                items(allLanguages) { item ->
                    LanguageItemView(item, allLanguages.indexOf(item) != allLanguages.size - 1)
                }
            }
            // `showExportFormat` is a plain field, not state, so it is read once per composition
            // and cannot change the layout later.
            if (showExportFormat) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        // Switches to the format page. The language selection is kept because it
                        // lives in the activity's fields.
                        currentPage.value = 1
                    }
                    .background(ThemeColors.white, shape = RoundedCornerShape(6.dp))
                    .padding(12.dp), verticalAlignment = Alignment.Top) {
                    Text(text = stringResource(id = R.string.lightpdf__export_format),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp)
                            .alpha(0.7f)
                            .align(Alignment.CenterVertically),
                        color = ThemeColors.primary,
                        fontSize = 14.sp)
                    // Shows the current format as a label, for example "Word (.docx)".
                    Text(
                        text = formatLabel(selectedFormat.value),
                        color = ThemeColors.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(painter = painterResource(id =
                    R.drawable.lightpdf__language_right_arrow), contentDescription = "", modifier = Modifier
                        .align(Alignment.CenterVertically))
                }
            }
            Box(modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .clickable {
                    // Returns a copy of the current language list and the chosen format. `finish`
                    // right after `setResult` ends the screen with `RESULT_OK`.
                    val intent = Intent()
                    intent.putExtra(
                        "extra_result_language",
                        selectedLanguages.toList() as java.io.Serializable
                    )
                    intent.putExtra("extra_result_export_format", selectedFormat.value)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                .height(46.dp)
                .background(ThemeColors.accent,
                    shape = RoundedCornerShape(6.dp))) {
                Text(text = stringResource(R.string.lightpdf__language_sure), modifier =
                Modifier.align(Alignment.Center), color = ThemeColors.white, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            }
        }
    }


    /**
     * Builds the five choices on each composition, with types 0 to 4. Only the plain text entry
     * takes its name from a string resource.
     */
    @Composable
    fun ExportFormatScreen() {
        val formats = ArrayList<OcrExportFormat>()
        formats.add(OcrExportFormat(type = 0, formatName = "Word", formatSuffix = "docx"))
        formats.add(OcrExportFormat(type = 1, formatName = "Excel", formatSuffix = "xlsx"))
        formats.add(OcrExportFormat(type = 2, formatName = "PPT", formatSuffix = "pptx"))
        formats.add(OcrExportFormat(type = 3, formatName = "PDF", formatSuffix = "pdf"))
        formats.add(OcrExportFormat(type = 4, formatName = getString(R.string.lightpdf__plain_text), formatSuffix = "txt"))
        Column(modifier = Modifier.background(ThemeColors.background)) {
            Image(
                painter = painterResource(id = R.drawable.lightpdf__activtiy_close),
                contentDescription = "",
                modifier = Modifier
                    .size(44.dp)
                    .clickable {
                        // The close icon goes back to the language page rather than finishing the
                        // activity.
                        currentPage.value = 0
                    }
                    .padding(10.dp),
                contentScale = ContentScale.Inside,
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
                    .background(ThemeColors.white, shape = RoundedCornerShape(6.dp))
            ) {
                items(formats) { item ->
                    FormatItemView(item, formats.indexOf(item) != formats.size - 1)
                }
            }
        }
    }

    /**
     * Joins the name and suffix, for example "PDF" and "pdf" give "PDF (.pdf)".
     */
    private fun formatLabel(f: OcrExportFormat): String {
        return "${f.formatName} (.${f.formatSuffix})"
    }

    /**
     * Tapping a row makes that format the current one, which redraws every row's radio icon.
     */
    @Composable
    fun FormatItemView(format: OcrExportFormat, isShowDivider: Boolean) {
        // Rows are matched by `formatName`, not by `type`. A format passed in by the caller is
        // marked only when its name equals a row's name exactly.
        val selected = format.formatName == selectedFormat.value.formatName
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable { selectedFormat.value = format }
        ) {
            Row(verticalAlignment = Alignment.Top) {
                Image(painter = painterResource(id = if (selected) R.drawable.lightpdf__language_selected
                else R.drawable.lightpdf__language_unselected), contentDescription = "", modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(16.dp))
                Text(
                    text = formatLabel(format),
                    modifier = Modifier
                        .padding(vertical = 19.dp)
                        .padding(start = 12.dp),
                    color = ThemeColors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            if (isShowDivider) {
                // The start padding of 28.dp lines the divider up with the text: 16.dp of icon
                // plus 12.dp of text padding.
                Divider(thickness = 1.dp, color = ThemeColors.secondary, modifier = Modifier.padding(start = 28.dp))
            }
        }
    }

    /**
     * Its back icon calls `finish` directly, so leaving through it returns no result.
     */
    @Composable
    fun CommonTitleBar(title: String) {
        Box(modifier = Modifier
            .background(ThemeColors.white)
            .height(44.dp)
            .fillMaxWidth()) {
            //返回
            Image(
                painter = painterResource(id = R.drawable.lightpdf_title_bar_back_black),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(44.dp)
                    .clickable { finish() }
                    .align(Alignment.CenterStart),
                contentScale = ContentScale.Inside,
                alignment = Alignment.Center
            )
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center),
                color = ThemeColors.primary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }


    /**
     * Tapping a row toggles that language. The selection can never be emptied by taps and never
     * grow past 10 entries.
     */
    @Composable
    fun LanguageItemView(languageBean: LanguageSelectBean, showDivider: Boolean) {
        Box(modifier = Modifier
            .clickable {
                // Removing is ignored while this is the only selected language, so at least one
                // stays picked.
                if (selectedLanguages.contains(languageBean)) {
                    if (selectedLanguages.size > 1) {
                        selectedLanguages.remove(languageBean)
                    }
                } else {
                    // With 10 already selected, an eleventh tap shows a toast and leaves the list
                    // unchanged.
                    if (selectedLanguages.size >= 10) {
                        ToastUtil.showCenter(baseContext, getString(R.string.lightpdf__language_max_tips))
                        return@clickable
                    }
                    selectedLanguages.add(languageBean)
                }
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp)) {
            // Each row reads as the language name followed by its English name in brackets.
            Text(
                text = "${languageBean.name} (${languageBean.englishName})",
                modifier = Modifier
                    .padding(vertical = 12.dp),
                color = ThemeColors.primary,
                fontSize = 14.sp
            )
            if (showDivider) {
                Divider(
                    modifier = Modifier.align(Alignment.BottomCenter), thickness = 1.dp,
                    color = ThemeColors.secondary
                )
            }
            // Because `selectedLanguages` is a snapshot state list, `contains` here is recomposed
            // after each toggle.
            if (selectedLanguages.contains(languageBean)) {
                Image(
                    painter = painterResource(id = R.drawable.lightpdf__language_ocr_selected),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                )
            }
        }
    }

    /**
     * Always sets Word as the starting format and hides the format row, so screens opened through
     * this builder only pick languages.
     */
    companion object IntentBuilder {
        fun newIntent(context: Context, selectedList: List<LanguageSelectBean>): Intent {
            val defaultFormat = OcrExportFormat(type = 0, formatName = "Word", formatSuffix = "docx")
            val intent = Intent(context, OcrLanguageActivity::class.java)
            intent.putExtra(
                "extra_selected_language",
                selectedList as java.io.Serializable
            )
            intent.putExtra("extra_selected_export_format", defaultFormat)
            intent.putExtra("extra_show_export_format", false)
            return intent
        }
    }

    /**
     * Export format passed through intents in both directions. `type` is the numeric id and
     * `formatSuffix` is the file extension without the dot.
     */
    data class OcrExportFormat(
        val type: Int,
        val formatName: String,
        val formatSuffix: String
    ) : Parcelable {
        /**
         * Returns 0 because the parcel holds only an int and two strings, with no file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order of `type`, `formatName`, `formatSuffix` must match the read order in
         * `createFromParcel`. Otherwise the fields come back shifted.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeString(formatName)
            dest.writeString(formatSuffix)
        }

        private class ParcelCreator :
            Parcelable.Creator<OcrExportFormat> {
            /**
             * The `!!` holds as long as the strings were written by `writeToParcel`, since both
             * properties are non-null.
             */
            override fun createFromParcel(source: Parcel): OcrExportFormat {
                return OcrExportFormat(
                    type = source.readInt(),
                    formatName = source.readString()!!,
                    formatSuffix = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OcrExportFormat?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OcrExportFormat> =
                ParcelCreator()
        }
    }

}
