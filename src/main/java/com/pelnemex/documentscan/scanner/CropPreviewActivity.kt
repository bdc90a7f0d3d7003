/*
 * Lets the user review the pages taken by the camera in a ViewPager2 and rotate, recrop, replace,
 * delete, add or filter them, then turns them into a saved document or an OCR job. initVariables
 * fills sourceList and the per-page filter and rotate lists from intent extras. getItemData then
 * maps sourceList into adapter items whose type depends on funcModel, and every edit either
 * rebuilds those items or refreshes one of them. The done button either runs a background save or,
 * after a user info check, starts text, word or Excel OCR through OcrViewModel. A save
 * (runFileScanSave for funcModel 0 or 5, runIdScanSave for 2) writes cropped images, inserts or
 * updates the document row and reconciles stored signatures and notes by page index. Progress,
 * state and results come back as LiveData observed in initViewModel, which drives the loading
 * overlay and the move to a preview screen.
 */
package com.pelnemex.documentscan.scanner

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.dp2px
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.LanguageSelectBeanListType
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.camera.ComposeCameraUI
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.camera.FilterType
import com.pelnemex.documentscan.databinding.DsActivityCropResultBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ocr.OcrLanguageActivity
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.viewmodel.FileListViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.UserInfoViewModel
import com.pelnemex.documentscan.utils.notifyAdapterChanged
import com.pelnemex.documentscan.utils.notifyItemChangedSafely
import com.pelnemex.documentscan.utils.LoadingOverlay
import com.pelnemex.documentscan.utils.ScanBitmapUtils
import com.pelnemex.documentscan.utils.ScanCropUtils
import com.pelnemex.documentscan.utils.createScanFile
import com.pelnemex.documentscan.vip.VipActivity
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.zhy.http.okhttp.model.State
import app.click.ConfirmCallback
import app.click.NormalTipsDialog
import bitmap.BitmapHolder
import kotlin.math.roundToInt

/**
 * Holds three views of the same pages: sourceList holds the models, filterList and rotateList hold
 * per-page values used only when funcModel is 2, and adapter.items holds whatever getItemData last
 * built from them. Because getItemData reads funcModel and extendType, it only yields the intended
 * items after initVariables has set those fields.
 */
class CropPreviewActivity : BaseViewBindingActivity<DsActivityCropResultBinding>() {

    /**
     * One pager page when funcModel is 2. list holds a single model, or every model of sourceList
     * when isIdCardOrBankCard is true, so that a card shot on both sides shows as one page. rotate
     * and filterIndex are mutable because onRotateClick and the filter dialog edit them in place,
     * and runIdScanSave reads them back into the rotate and filter lists it stores. Being a data
     * class, equality compares all four properties.
     */
    data class CertModel(
        val list: List<CropSingleModel>,
        var rotate: Int,
        val scannerType: ComposeCameraUI.IDScannerType,
        var filterIndex: Int
    )

    /**
     * Pager item used when funcModel is 4, wrapping one source model without copying it. Edits to
     * the wrapped model's rotation go straight into sourceList. Equality and hashing cover model,
     * erasurePath and rotate together, so changing rotate also changes the hash.
     */
    class PaperErasureModel(
        val model: CropSingleModel
    ) {
        /**
         * onRotateClick checks this value: when it is non-null, rotation is applied to this
         * wrapper's rotate, and otherwise to the wrapped model's rotation.
         */
        var erasurePath: String? = null
        /**
         * Degrees, kept within 0..270 by onRotateClick, which steps by -90 and adds 360 once the
         * value drops below zero.
         */
        var rotate: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PaperErasureModel
            if (model != other.model) return false
            if (erasurePath != other.erasurePath) return false
            return rotate == other.rotate
        }

        /**
         * Combines the three fields with the usual 31 multiplier. A null erasurePath contributes
         * 0, so it stays consistent with equals.
         */
        override fun hashCode(): Int {
            var result = model.hashCode()
            result = 31 * result + (erasurePath?.hashCode() ?: 0)
            result = 31 * result + rotate
            return result
        }

        override fun toString(): String {
            return "PaperErasureModel(model=$model, erasurePath=$erasurePath, rotate=$rotate)"
        }
    }

    /**
     * Ordered pages being edited. curReplaceIndex, deleteIndex and cropIndex are positions in this
     * list, and stored signatures and notes refer to pages by the same index through pathIndex.
     * Positions match the adapter one to one, except when isIdCardOrBankCard folds every page into
     * a single CertModel.
     */
    var sourceList: MutableList<CropSingleModel> = mutableListOf()

    /**
     * initView registers binders for CropSingleModel and CertModel before it assigns items. After
     * a structural edit the items are replaced wholesale with a fresh getItemData result, and a
     * full refresh follows.
     */
    val adapter = MultiTypeAdapter()

    /**
     * Taken from EXTRA_SOURCE in initVariables and passed back to CameraActivity.newIntent
     * whenever more shots are requested.
     */
    private var source = ""

    private val eventType = "Image_result"
    /**
     * Created lazily, so viewBinding must already exist when it is first used. Its cancel action
     * only sets cancelTaskTag. The save loops check that flag between steps and abort by throwing
     * UserCancelException.
     */
    private val loadingViewHelper by lazy { LoadingOverlay(viewBinding.includeLoading) { cancelTaskTag = true } }
    /**
     * Set by onCropClick to the page being recropped and sent to ImageCropActivity as extra_index.
     */
    private var cropIndex = -1
    /**
     * Ordinal of ComposeCameraUI.IDScannerType, or -1 when the extra is missing. With -1, every
     * getOrNull lookup returns null and the id-specific branches back out.
     */
    private var extendType = -1
    /**
     * Page chosen in onReplaceClick. onCameraResult later swaps the new shot in at this position.
     */
    private var curReplaceIndex = 0
    private var dataChanged = false

    /**
     * Compose state shared with FilterDialog. When it is true, a filter pick applies to every
     * page. Both save methods store it as filterAllApply, 1 or 0.
     */
    val filterAllSelected = mutableStateOf(true)
    /**
     * Filter shown as selected in the dialog. initFilterAdapter resets it from the current page's
     * filterIndex, which must be a valid FilterType ordinal because values() is indexed directly.
     */
    val curFilterType = mutableStateOf(FilterType.FILTER_AUTO)

    /**
     * Thumbnails copied from scannerViewModel.fileItems on the main thread. The filter dialog
     * renders nothing until at least five are present.
     */
    private val effectList = mutableStateListOf<Bitmap>()

    /**
     * In the code shown here, it supplies app resources and the fileItems LiveData that carries
     * thumbnails from a pool thread back to the main thread.
     */
    private val scannerViewModel: FileListViewModel by viewModels()

    /**
     * Its loadUserInfo result, observed in initViewModel, decides whether OCR starts or
     * VipActivity opens.
     */
    private val checkViewModel: UserInfoViewModel by viewModels()


    /**
     * Opens CameraActivity and passes the Boolean on to newIntent: onReplaceClick passes true and
     * onGoonClick passes false. goonTake must be set before launch, because onCameraResult reads
     * it to choose between appending and replacing.
     */
    private val launcher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(
            object : ActivityResultContract<Boolean, ArrayList<String>?>() {
                override fun createIntent(context: Context, input: Boolean): Intent {
                    return CameraActivity.newIntent(context, source, input)
                }

                // Returns null when the user backs out or no data comes back, and onCameraResult
                // then does nothing.
                override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
                    if (resultCode != RESULT_OK || intent == null) {
                        return null
                    }
                    return intent.getStringArrayListExtra("extra_result_path")
                }
            }) { sources ->
            onCameraResult(
                sources
            )
        }

    /**
     * Returns null unless funcModel is 2 and extendType is a valid scanner type ordinal; otherwise
     * returns that type's event.
     */
    private fun getIdScanEvent(): String? {
        if (funcModel != 2) {
            return null
        }
        val type = ComposeCameraUI.IDScannerType.values().getOrNull(extendType) ?: return null
        return type.event
    }

    /**
     * Position removed by the last confirmed delete. It is also appended to deleteIndexList so
     * that the save can replay it.
     */
    var deleteIndex = -1

    /**
     * Holds the chosen OCR languages and the title text. languageLauncher reads selectedList as
     * input, and onLanguageSelected writes it back.
     */
    private val titleViewModel: LanguageTitleViewModel by viewModels()

    val ocrViewModel: OcrViewModel by viewModels()

    /**
     * In append mode every returned path becomes a new page at the end, and the pager jumps to the
     * first new one. For example, 3 pages plus 2 new shots gives startIndex 3, and pages 3 and 4
     * are added. In replace mode only the first path is used. It replaces the page at
     * curReplaceIndex and keeps that page's filterIndex, but not its corners or rotation.
     */
    private fun onCameraResult(sources: ArrayList<String>?) {
        if (sources == null) {
            return
        }
        if (goonTake) {
            val list = sources.map {
                CropSingleModel(it)
            }
            val startIndex = sourceList.size
            sourceList.addAll(list)
            adapter.items = getItemData()
            adapter.notifyAdapterChanged()
            viewBinding.vpCrop.setCurrentItem(startIndex, false)
            return
        }
        val source = sources.getOrNull(0) ?: return
        val replaceSingleModel = CropSingleModel(source)
        val model = sourceList.removeAt(curReplaceIndex)
        // Signatures stored for the replaced page are deleted from the database at once, on the
        // calling thread. Notes on that page are not touched here. They can be dropped at save
        // time, when isSameModel sees that the path at that index differs from oldList.
        documentId?.let { docId ->
            val saveList = AppDataBase.instance.signatureDao().queryByDocumentId(docId)
                .filter { it.pathIndex == curReplaceIndex }
            saveList.forEach {
                AppDataBase.instance.signatureDao().delete(it)
            }
        }
        replaceSingleModel.filterIndex = model.filterIndex

        // Re-inserting at the same position keeps every other page's index, and the pathIndex
        // values stored against it, unchanged.
        sourceList.add(curReplaceIndex, replaceSingleModel)
        adapter.items = getItemData()
        // Only that item is refreshed, since the page count is unchanged.
        adapter.notifyItemChangedSafely(curReplaceIndex)
        refreshViewPageBtn(curReplaceIndex)
    }

    /**
     * When funcModel is 2 the adapter holds CertModel wrappers, so the raw sourceList is returned.
     * Otherwise the CropSingleModel items are filtered out of the adapter. For funcModel 4 the
     * items are PaperErasureModel, so the result is empty.
     */
    private fun getCropList(): List<CropSingleModel> {
        if (funcModel == 2) {
            return sourceList
        }
        return adapter.items.filterIsInstance<CropSingleModel>()
    }

    /**
     * Builds the pager items from sourceList. funcModel 4 wraps each page. funcModel 2 builds
     * CertModels: one holding every page for card types, or one per page otherwise, each taking
     * rotateList[i] and filterList[i] with 0 when a list is shorter. For example, three pages with
     * rotateList [90] give rotations 90, 0 and 0. CertModels are rebuilt on every call, so
     * rotations or filters set only on them are replaced by the list values. An unknown extendType
     * yields an empty list.
     */
    fun getItemData(): List<Any> {
        val list = when {
            funcModel == 4 -> {
                sourceList.map {
                    PaperErasureModel(it)
                }
            }

            2 == funcModel -> {
                val scannerType =
                    ComposeCameraUI.IDScannerType.values().getOrNull(extendType) ?: return mutableListOf()
                if (isIdCardOrBankCard()) {
                    val rotate = rotateList.getOrNull(0) ?: 0
                    val filterIndex = filterList.getOrNull(0) ?: 0
                    listOf(CertModel(sourceList, rotate, scannerType,filterIndex))
                } else {
                    sourceList.mapIndexed { index, it ->
                        val rotate = rotateList.getOrNull(index) ?: 0
                        val filterIndex = filterList.getOrNull(index) ?: 0
                        CertModel(listOf(it), rotate, scannerType, filterIndex)
                    }
                }
            }

            // Both remaining branches return a shallow copy of sourceList. The adapter therefore
            // holds the same model objects, and editing an item edits the source page too.
            isNeedCorrectAndFilter() -> {
                sourceList.map { it }
            }

            else -> {
                sourceList.map { it }
            }
        }
        return list
    }

    var cancelTaskTag = false

    /**
     * First sets curFilterType from the page's filterIndex. Then, on a single named pool, it
     * decodes the page image, tries to crop it by its corners and builds five thumbnails from
     * drawables. Index 0 is auto, 1 enhance, 3 gray and 4 black and white; index 2 falls through
     * to original. The thumbnails are posted to fileItems for the observer in initViewModel.
     */
    private fun initFilterAdapter(index: Int) {
        adapter.items.getOrNull(index)?.let {
            when (it) {
                is CertModel -> {
                    curFilterType.value = FilterType.values()[it.filterIndex]
                }
                is CropSingleModel -> {
                    curFilterType.value = FilterType.values()[it.filterIndex]
                }
            }
        }
        ThreadManager.getSinglePool("loadEffectData").execute {
            val model = sourceList.getOrNull(index) ?: return@execute
            // When the page file fails to decode, nothing is posted and effectList keeps its
            // previous thumbnails.
            BitmapFactory.decodeFile(model.path)?.let {
                // Exceptions and Errors thrown during cropping are caught and printed, so
                // thumbnail building still goes on.
                try {
                    model.corners?.let { cs ->
                        ScanCropUtils.cropBitmap(it, cs)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } catch (e: Error) {
                    e.printStackTrace()
                }

                // One preview thumbnail per filter type
                val names = arrayOf("1", "1", "1", "1", "1")
                val effects = ArrayList<BitmapHolder>()
                names.forEachIndexed { effectIndex, name ->
                    val resources = scannerViewModel.app.resources
                    val resId = when (effectIndex) {
                        0 -> R.drawable.lightpdf__filter_auto
                        1 -> R.drawable.lightpdf__filter_enhance
                        3 -> R.drawable.lightpdf__filter_gray
                        4 -> R.drawable.lightpdf__filter_black_white
                        else -> R.drawable.lightpdf__filter_original
                    }
                    val effectBitmap = BitmapFactory.decodeResource(resources, resId)
                    // A drawable that fails to decode throws here, on the pool thread.
                    effects.add(BitmapHolder(effectBitmap!!, name))
                }
                scannerViewModel.fileItems.postValue(effects)
            }
        }
    }

    /**
     * Read by onCameraResult: true appends the returned shots, false replaces the page at
     * curReplaceIndex.
     */
    private var goonTake = false
    private fun onGoonClick(view: View) {
        goonTake = true
        launcher.launch(false)
    }

    /**
     * Selects the behaviour of the whole screen. Branches here test 0, 1, 2, 4, 5, 8, 9 and 10,
     * and eventSource maps each of them to an event name.
     */
    private var funcModel: Int = 0
    /**
     * Page shown first. It comes from EXTRA_INDEX, defaulting to 0.
     */
    private var startIndex: Int = 0
    /**
     * Passed to ImageCropActivity as EXTRA_JUMP_FROM and to WordPreviewActivity.
     */
    private var toolType = ToolType.SMART_SCAN
    /**
     * Null for a new document. When it is set, saves update that row instead of inserting one, and
     * signatures and notes are looked up by it.
     */
    private var documentId: Long? = null
    private var fromCrop = false

    /**
     * Values not listed, such as 4, 5 and 9, fall back to SMART_SCAN. For example, funcModel 9
     * gives SMART_SCAN.
     */
    private fun funcModelToToolType(funcModel: Int): ToolType {
        return when (funcModel) {
            0 -> ToolType.SMART_SCAN
            1 -> ToolType.TO_TEXT
            2 -> ToolType.SCANNER_ID_CARD
            8 -> ToolType.TO_TEXT_HAND
            10 -> ToolType.TO_EXCEL
            else -> ToolType.SMART_SCAN
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // A missing source list finishes the screen and returns before any other extra is read, so
        // funcModel keeps its default of 0.
        val sourceList =
            intent.getParcelableArrayListExtra<CropSingleModel>(EXTRA_SOURCE_LIST)
        if (sourceList == null) {
            finish()
            return
        }
        fromCrop = intent.getBooleanExtra(EXTRA_FROM_CROP, false)
        filterAllSelected.value = intent.getBooleanExtra(EXTRA_ALL_APPLY, true)
        dataChanged = fromCrop
        this.sourceList.clear()
        this.sourceList.addAll(sourceList)

        // Snapshots the incoming pages field by field. Later edits to the shared models in
        // sourceList therefore leave oldList unchanged, and isSameModel compares against it at
        // save time. It runs only while oldList is empty, so a repeated call keeps the first
        // snapshot and the recorded deletions.
        if (oldList.isEmpty()) {
            deleteIndexList.clear()
            this.sourceList.forEach {
                val newItem = CropSingleModel(it.path)
                    .apply {
                        corners = it.corners
                        rotation = it.rotation
                        filterIndex = it.filterIndex
                        autoCrop = it.autoCrop
                    }
                oldList.add(newItem)
            }
        }

        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        funcModel = intent.getIntExtra(EXTRA_FUNC_MODEL, 0)
        toolType = funcModelToToolType(funcModel)
        extendType = intent.getIntExtra(EXTRA_EXTEND_TYPE, -1)
        startIndex = intent.getIntExtra(EXTRA_INDEX, 0)
        // documentId is set only when the extra exists, so a missing extra means a new document.
        if (intent.hasExtra(EXTRA_DOCUMENT_ID)) {
            documentId = intent.getLongExtra(EXTRA_DOCUMENT_ID, 0L)
        }

        // The filter and rotate lists are replaced only when their extras are present. Otherwise
        // they stay empty, and getItemData falls back to 0 for every page.
        if (intent.hasExtra(EXTRA_FILTER_LIST)) {
            val filterJson = intent.getStringExtra(EXTRA_FILTER_LIST) ?: ""
            val list = MyDocumentBean.jsonToIntList(filterJson)
            filterList.clear()
            filterList.addAll(list)
        }
        if (intent.hasExtra(EXTRA_ROTATE_LIST)) {
            val rotateJson = intent.getStringExtra(EXTRA_ROTATE_LIST) ?: ""
            val list = MyDocumentBean.jsonToIntList(rotateJson)
            rotateList.clear()
            rotateList.addAll(list)
        }
        if (intent.hasExtra(EXTRA_LANGUAGE_LIST)) {
            val jsonStr = intent.getStringExtra(EXTRA_LANGUAGE_LIST) ?: ""
            // Empty or unparsable JSON gives an empty language list, and the error is only
            // printed.
            val list = try {
                if (jsonStr.isEmpty()) {
                    emptyList()
                } else {
                    val listType = LanguageSelectBeanListType().type
                    Gson().fromJson<List<LanguageSelectBean>>(jsonStr, listType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            languageList.clear()
            languageList.addAll(list)
        }
    }

    /**
     * Starting state of the pages, compared by position against the edited pages when deciding
     * which stored signatures and notes to drop.
     */
    private val oldList = mutableListOf<CropSingleModel>()
    /**
     * Each entry is a position as the list stood when that delete happened. The saves replay these
     * in order to shift the pathIndex of signatures and notes.
     */
    private val deleteIndexList = mutableListOf<Int>()
    /**
     * Initial language selection, handed to LanguageListLoader in initData.
     */
    private val languageList = mutableListOf<LanguageSelectBean>()

    override fun initData() {
        // Runs only for funcModel 1, 8, 9 and 10. The loader is told whether funcModel is 8 and
        // gets the initial list, and it reports to titleViewModel.
        if (showTitleLanguage()) {
            ThreadManager.getShortPool()
                .execute(LanguageListLoader(funcModel == 8, languageList, titleViewModel))
        }
    }

    /**
     * Per-page filter ordinals, used when funcModel is 2. With apply-all on, the dialog overwrites
     * each existing entry. An empty list stays empty.
     */
    private val filterList: MutableList<Int> = mutableListOf()

    /**
     * Per-page rotations in degrees, read by getItemData when funcModel is 2.
     */
    private val rotateList: MutableList<Int> = mutableListOf()


    override fun initView() {
        with(viewBinding) {
            llGoon.visibility = if (isIdCardOrBankCard()) GONE else VISIBLE
            ivDelete.visibility = VISIBLE
            llGoon.setOnClickListener { onGoonClick(it) }

            llLanguage.visibility = if (showTitleLanguage()) VISIBLE else GONE

            adapter.register(CropSingleModel::class.java, ResultSingleItemBinder())

            initFilterPosition()
            // The filter panel starts hidden for id scanning and for the language modes.
            // onFilterClick shows it.
            cvFilter.visibility = if (funcModel == 2 || showTitleLanguage())
                GONE else VISIBLE
            llFilter.setOnClickListener {
                onFilterClick(this, it)
            }

            adapter.register(CertModel::class.java, CropPreviewViewBinder())
            adapter.items = getItemData()
            vpCrop.adapter = adapter
            // refreshViewPageBtn is called directly because the page callback below is registered
            // only after this first selection.
            vpCrop.setCurrentItem(startIndex)
            refreshViewPageBtn(startIndex)
            vpCrop.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    Log.d("TAGGAT", "onPageSelected position = $position")
                    refreshViewPageBtn(position)
                }
            })

            ivCrop.setImageResource(R.drawable.lightpdf__crop_crop)
            llRotate.setOnClickListener { onRotateClick(this, it) }
            llCrop.setOnClickListener { onCropClick(this, it) }
            llReplace.setOnClickListener { onReplaceClick(this, it) }
            ivBack.setOnClickListener { onBackClick(it) }
            ivLeft.setOnClickListener { onPrevPageClick(this, it) }
            ivRight.setOnClickListener { onNextPageClick(this, it) }
            ivDelete.setOnClickListener { onDeleteClick(this, it) }

            // The VIP badge is hidden for funcModel 0 and 2, or when the current VIP status is 1.
            // onResume repeats the same check.
            ivVipFlag.visibility =
                if (funcModel == 2 ||
                    funcModel == 0 ||
                    VipDataManager.instance.currentData?.status == 1
                ) {
                    GONE
                } else {
                    VISIBLE
                }

            llLanguage.setOnClickListener { onLanguageClick(it) }
            flDone.setOnClickListener { onOcrClick(it) }

            // Only id scanning shows the filter button, and only it hides the replace button.
            llReplace.visibility = if (funcModel == 2) GONE else VISIBLE
            llFilter.visibility = if (funcModel == 2) VISIBLE else GONE

            // Compose content of the filter panel. It stays empty until effectList holds at least
            // five thumbnails.
            cvFilter.setContent {
                if (effectList.toList().size >= 5) {
                    FilterDialog(
                        filterAllSelected,
                        true,
                        effectList.toList(),
                        curFilterType.value,
                        { data ->
                            curFilterType.value = data.filterType
                            adapter.items.getOrNull(vpCrop.currentItem)?.let {
                                if(it is CertModel){
                                    it.filterIndex = curFilterType.value.ordinal
                                }else if(it is CropSingleModel){
                                    it.filterIndex = curFilterType.value.ordinal
                                }
                            }

                            if(filterAllSelected.value){
                                if(funcModel == 2){
                                    filterList.forEachIndexed { index, i ->
                                        filterList[index] = curFilterType.value.ordinal
                                    }
                                }else{
                                    sourceList.forEach {
                                        it.filterIndex = curFilterType.value.ordinal
                                    }
                                }
                            }
                            adapter.notifyAdapterChanged()
                        },
                        funcModel == 2,
                        {
                            // The close action only hides the panel. It does not call
                            // changePageLayout.
                            cvFilter.visibility = GONE
                        })
                }

            }
        }

    }

    private fun isShowFilter(): Boolean {
        return funcModel == 2 || funcModel == 0
    }

    /**
     * True for funcModel 1, 8, 9 and 10. These modes show the language row and hide the filter
     * panel.
     */
    private fun showTitleLanguage(): Boolean {
        val flag = when (funcModel) {
            1, 8, 9, 10 -> true

            else -> false
        }
        return flag
    }

    /**
     * Opens the language picker with the current selection. Cancelling returns that selection
     * unchanged. A successful result without a usable list gives an empty selection.
     */
    private val languageLauncher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(object : ActivityResultContract<Boolean, List<LanguageSelectBean>>() {
            override fun createIntent(context: Context, input: Boolean): Intent =
                OcrLanguageActivity.newIntent(context, titleViewModel.selectedList)

            override fun parseResult(resultCode: Int, intent: Intent?): List<LanguageSelectBean> {
                if (resultCode != RESULT_OK) {
                    return titleViewModel.selectedList
                }
                return intent?.getSerializableExtra("extra_result_language") as? List<LanguageSelectBean>
                    ?: emptyList()
            }

        }) { list ->
            onLanguageSelected(list)
        }

    /**
     * Only applies to ID scanning.
     * */
    private fun initFilterPosition(){
        if(funcModel!=2){
            return
        }
        // 0 is ConstraintLayout's parent id. The filter panel loses its constraint to the view
        // above and is pinned to the parent bottom.
        viewBinding.cvFilter.layoutParams.apply {
            if (this is ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams.UNSET.let {
                    bottomToTop = it
                    bottomToBottom = 0
                }
            }
        }

        // The page controller sits above the rotate button until changePageLayout moves it above
        // the filter panel.
        viewBinding.llPageController.layoutParams.apply {
            if (this is ConstraintLayout.LayoutParams) {
                bottomToTop = R.id.ll_rotate
            }
        }

        // The pager is pinned to the parent bottom with a 100 dp margin, leaving room for the
        // controls below it.
        viewBinding.vpCrop.layoutParams.apply {
            if (this is ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams.UNSET.let {
                    bottomToTop = it
                    bottomToBottom = 0
                }
                bottomMargin = 100.dp2px()
            }
        }
    }

    /**
     * Only when funcModel is 2, it puts the page controller above cv_filter while the panel is
     * visible and above ll_rotate otherwise.
     */
    private fun changePageLayout(isVisible: Boolean) {
        if (funcModel != 2) {
            return
        }
        viewBinding.llPageController.layoutParams.apply {
            if (this is ConstraintLayout.LayoutParams) {
                if (isVisible) {
                    bottomToTop = R.id.cv_filter
                } else {
                    bottomToTop = R.id.ll_rotate
                }
            }
        }
    }


    private fun onReplaceClick(binding: DsActivityCropResultBinding, it: View) {
        // The current page is remembered and replace mode is set before the camera opens, because
        // onCameraResult reads both.
        curReplaceIndex = binding.vpCrop.currentItem
        goonTake = false
        launcher.launch(true)
    }

    private fun onFilterClick(
        binding: DsActivityCropResultBinding, it: View
    ) {
        // The panel is shown first, so changePageLayout receives true and refreshViewPageBtn will
        // keep reloading thumbnails as pages change.
        binding.cvFilter.visibility = VISIBLE
        changePageLayout(binding.cvFilter.visibility == VISIBLE)
        initFilterAdapter(binding.vpCrop.currentItem)
    }

    /**
     * Each tap turns the page by -90 degrees and wraps below zero: 0, 270, 180, 90, 0. The field
     * changed depends on funcModel. For 4 it is the wrapper's rotate when erasurePath is set, else
     * the wrapped model's rotation; for 2 it is CertModel.rotate; otherwise it is the source
     * model's rotation.
     */
    private fun onRotateClick(
        binding: DsActivityCropResultBinding, it: View
    ) {
        val index = binding.vpCrop.currentItem
        if (funcModel == 4) {
            val model = adapter.items.getOrNull(index)
            if (model !is PaperErasureModel) {
                return
            }
            if (model.erasurePath != null) {
                model.rotate -= 90
                if (model.rotate < 0) {
                    model.rotate += 360
                }
                adapter.notifyItemChangedSafely(index)
            } else {
                val newModel = model.model
                newModel.rotation -= 90
                if (newModel.rotation < 0) {
                    newModel.rotation += 360
                }
                adapter.notifyItemChangedSafely(index)
            }
            return
        }

        if (2 == funcModel) {
            val model = adapter.items.getOrNull(binding.vpCrop.currentItem) ?: return
            if (model is CertModel) {
                model.rotate -= 90
                if (model.rotate < 0) {
                    model.rotate += 360
                }
            }
            // When funcModel is 2, the new angle lives only in the CertModel. A later getItemData
            // rebuild takes rotateList's value again.
            adapter.notifyItemChangedSafely(index)
            return
        }
        sourceList.getOrNull(index)?.let {
            it.rotation -= 90
            if (it.rotation < 0) {
                it.rotation += 360
            }
        }
        adapter.notifyItemChangedSafely(index)
    }


    /**
     * Sends the page paths under two extra names, plus the current index, the tool type ordinal
     * and the scanner type ordinal. values()[extendType] has no fallback, so extendType must be a
     * valid ordinal. The ArrayList cast works because mutableListOf and filterIsInstance both
     * produce ArrayList.
     */
    private fun onCropClick(
        binding: DsActivityCropResultBinding, it: View
    ) {
        cropIndex = binding.vpCrop.currentItem
        val originList = ArrayList<String>().apply {
            for (model in sourceList) {
                add(model.path)
            }
        }

        // From here on, sourceList in this method is the local path list, not the field. Its loop
        // still reads the field, because the local does not exist yet inside its own initializer.
        val sourceList = ArrayList<String>().apply {
            for (model in sourceList) {
                add(model.path)
            }
        }

        val index = cropIndex
        val sources = sourceList
        val type = ComposeCameraUI.IDScannerType.values()[extendType]
        val sourceType = toolType
        val cropList = getCropList()
        val list = cropList as ArrayList<CropSingleModel>

        val intent = Intent(this, ImageCropActivity::class.java)
        intent.putStringArrayListExtra("EXTRA_SOURCE_LIST", sources)
        intent.putStringArrayListExtra("EXTRA_FILE_LIST", originList)
        intent.putExtra("EXTRA_JUMP_FROM", sourceType.ordinal)
        intent.putExtra("extra_index", index)
        intent.putExtra("extra_id_scanner_type", type.ordinal)
        intent.putExtra("extra_edit_flag", true)
        intent.putParcelableArrayListExtra("extra_crop_list", list)
        safeStartActivity(intent)
    }

    /**
     * Shows the page as "position+1/count"; for example, position 1 of 3 items shows "2/3". The
     * controller is hidden when there is at most one item, such as a two-sided card folded into
     * one CertModel. The right bound uses sourceList's size while the count uses the adapter's.
     */
    fun refreshViewPageBtn(position: Int) {
        // While the filter panel is open, thumbnails and the selected filter follow the page being
        // shown.
        if (viewBinding.cvFilter.visibility == VISIBLE) {
            initFilterAdapter(position)
        }
        val count = adapter.items.size
        val str = "${position + 1}/$count"
        Log.d("TAGGAT", "refreshViewPageBtn position = $position size:${count} str:$str")
        with(viewBinding) {
            llPageController.visibility = if (count <= 1) INVISIBLE else VISIBLE
            tvPage.text = str
            if (position == 0) {
                ivLeft.isEnabled = false
                ivRight.isEnabled = true
            } else if (position == sourceList.size - 1) {
                ivRight.isEnabled = false
                ivLeft.isEnabled = true
            } else {
                ivLeft.isEnabled = true
                ivRight.isEnabled = true
            }
        }

    }

    private fun onPrevPageClick(binding: DsActivityCropResultBinding, it: View) {
        val index = binding.vpCrop.currentItem
        if (index <= 0) {
            return
        }
        binding.vpCrop.currentItem = index - 1
    }

    private fun onNextPageClick(binding: DsActivityCropResultBinding, it: View) {
        val index = binding.vpCrop.currentItem
        // The upper bound comes from sourceList, not from adapter items.
        if (index >= sourceList.size - 1) {
            return
        }
        binding.vpCrop.currentItem = index + 1
    }

    private fun onDeleteClick(binding: DsActivityCropResultBinding, it: View) {
        val tipsContent = NormalTipsDialog.TipsContent(
            getString(R.string.lightpdf__camera_delete_tips),
            getString(R.string.lightpdf__delete),
            getString(R.string.lightpdf__cancel)
        )
        val dialog = NormalTipsDialog(this, tipsContent, object : ConfirmCallback {
            override fun onConfirm() {
                // The delete is read from the pager only when confirmed, so the page then shown is
                // removed. Stored signatures and notes are not touched until a save replays
                // deleteIndexList.
                deleteIndex = binding.vpCrop.currentItem
                deleteIndexList.add(deleteIndex)
                sourceList.removeAt(deleteIndex)
                adapter.items = getItemData()
                adapter.notifyAdapterChanged()
                refreshViewPageBtn(binding.vpCrop.currentItem)
                // Removing the last page closes the screen.
                if (adapter.items.isEmpty()) {
                    finish()
                }
            }

            override fun onCancel() {

            }
        })
        dialog.show()
    }

    /**
     * The checks run in order: an OCR state already loading shows a toast. funcModel 0 or 5 saves
     * a document, and 2 saves an id scan. Any other mode needs a logged-in user and a network
     * connection, then calls loadUserInfo, whose result the observer in initViewModel acts on.
     * cancelTaskTag is cleared before each save so that an earlier cancel does not abort the new
     * one.
     */
    private fun onOcrClick(view: View) {
        if (ocrViewModel.stateLiveData.value is State.Loading) {
            Log.d(
                "OcrViewModel",
                "ocrPictureToWordOrExcel is loading"
            )
            ToastUtil.showSafe(this, R.string.lightpdf__link_analyzing_error_retry)
            return
        }
        if (funcModel == 0 || funcModel == 5) {
            cancelTaskTag = false
            loadingViewHelper.setProgressText(getString(R.string.ds__create_pdf_ing))
            showOcrLoading()
            saveFileScanAndDoNext()
            return
        }

        if (2 == funcModel) {
            cancelTaskTag = false
            loadingViewHelper.setProgressText(getString(R.string.ds__create_pdf_ing))
            // No overlay is shown here. runIdScanSave posts State.loading, and the state observer
            // shows the overlay.
            saveIdScanAndDoNext()
            return
        }

        if (LoginDataManager.instance.currentData?.user_id.isNullOrEmpty()) {
            AccountStartUtil.init(this, "documentScanner")
            return
        }

        if (!NetWorkUtil.isConnectNet(this)) {
            ToastUtil.show(this, R.string.network_error)
            return
        }
        checkViewModel.loadUserInfo()
    }

    /**
     * Runs on a pool thread. Progress starts at 10 and reaches 10+80*(i+1)/n after page i; for
     * example, 4 pages give 30, 50, 70 and 90. It is then set to 100 before the document is
     * written. Each CropSingleModel is cropped to a file using its rotation, corners and filter. A
     * null result aborts the whole save with an error state.
     */
    private fun runFileScanSave() {
        try {
            ocrViewModel.progressLiveData.postValue(10f)
            val filterList = mutableListOf<Int>()
            val pathList = mutableListOf<String>()
            val allSize = adapter.items.size
            Log.d(
                "CropResultActivity",
                "saveFileScanAndDoNext allSize = $allSize"
            )
            val oldSignatureList = mutableListOf<SignatureDataBean>()
            val oldNoteList = mutableListOf<NoteDataBean>()
            documentId?.let { docId ->
                AppDataBase.instance.let {
                    oldSignatureList.addAll(it.signatureDao().queryByDocumentId(docId))
                    oldNoteList.addAll(it.noteDao().queryByDocumentId(docId))
                }
            }
            val deleteSignatureList = mutableListOf<SignatureDataBean>()
            val deleteNoteList = mutableListOf<NoteDataBean>()
            adapter.items.forEachIndexed { index, it ->

                if (cancelTaskTag) {
                    throw OcrViewModel.UserCancelException()
                }
                // Items that are not CropSingleModel add nothing to the path or filter lists, but
                // still advance the progress.
                when (it) {
                    is CropSingleModel -> {
                        filterList.add(it.filterIndex)
                        val path = ScanCropUtils.cropImageToFile(
                            it.path,
                            it.rotation,
                            it.corners,
                            it.filterIndex
                        ) ?: throw Exception("cropImagePlane error")
                        pathList.add(path)
                    }
                }

                val finishProgress = 10 + (80f * (index + 1) / allSize)
                ocrViewModel.progressLiveData.postValue(finishProgress)

                // Applies only when nothing was deleted. A page whose path, rotation or corners
                // differ from oldList at the same index loses the signatures and notes stored at
                // that index. A filter change alone keeps them, because isSameModel ignores
                // filterIndex.
                if (deleteIndexList.isEmpty() && (oldSignatureList.isNotEmpty() || oldNoteList.isNotEmpty())) {
                    val oldModel = oldList.getOrNull(index)
                    if (oldModel != null && it is CropSingleModel) {
                        if (!isSameModel(oldModel, it)) {
                            val oldSignatures = oldSignatureList.filter { ol ->
                                ol.pathIndex == index
                            }
                            deleteSignatureList.addAll(oldSignatures)
                            val oldNotes = oldNoteList.filter { note ->
                                note.pathIndex == index
                            }
                            deleteNoteList.addAll(oldNotes)

                        }
                    }
                }
            }

            // Cancel is checked before each page, again here, and once more after the pause at
            // 100.
            if (cancelTaskTag) {
                throw OcrViewModel.UserCancelException()
            }

            // sourceList keeps the original paths and the cropped outputs go to storageList.
            // cropModelJson saves the models so the edits can be restored.
            val originalFilePath = MyDocumentBean.stringListToJson(sourceList.map { it.path })
            val outputFilePath = MyDocumentBean.stringListToJson(pathList)
            val documentBean = MyDocumentBean(
                ocrType = 0,
                sourceList = originalFilePath,
                storageList = outputFilePath,
                txtPath = "",
                outFilePath = "",
                thumbnailPath = "",
                name = MyDocumentBean.buildDefaultName(this, 0, null),
                createTime = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis(),
                filterIndexList = MyDocumentBean.intListToJson(filterList),
                filterAllApply = if (filterAllSelected.value) 1 else 0,
                idType = extendType,
                cropModelJson = MyDocumentBean.cropModelsToJson(sourceList),
            )

            ocrViewModel.progressLiveData.postValue(100f)
            // The two sleeps add a 1.5 s pause at 100 percent. A cancel tapped during it still
            // aborts at the next check, before any database write.
            Thread.sleep(500)
            Thread.sleep(1000)
            if (cancelTaskTag) {
                throw OcrViewModel.UserCancelException()
            }
            val docId = documentId
            // A new document is inserted and takes the generated id. An existing one is updated in
            // place under documentId.
            if (docId == null) {
                val newId = AppDataBase.instance.documentDao().insert(documentBean)
                documentBean.id = newId
            } else {
                documentBean.id = docId
                AppDataBase.instance.documentDao().update(documentBean)
            }
            if (deleteIndexList.isNotEmpty()) {
                // Deleted positions are replayed in the order they were deleted, each as the list
                // stood then. Each pass queues the first item on that page for deletion and moves
                // every later page down by one. Example: notes on pages 1, 2 and 3 with page 1
                // deleted: the note on 1 is queued, and notes on 2 and 3 become 1 and 2.
                deleteIndexList.forEach {
                    oldSignatureList.firstOrNull { signature -> signature.pathIndex == it }
                        ?.let { item ->
                            deleteSignatureList.add(item)
                        }
                    oldSignatureList.filter { signature -> signature.pathIndex > it }
                        .forEach { item ->
                            item.apply {
                                val newIndex = pathIndex - 1
                                pathIndex = newIndex
                            }
                        }

                    oldNoteList.firstOrNull { note -> note.pathIndex == it }?.let { item ->
                        deleteNoteList.add(item)
                    }
                    oldNoteList.filter { note -> note.pathIndex > it }
                        .forEach { item ->
                            item.apply {
                                val newIndex = pathIndex - 1
                                pathIndex = newIndex
                            }
                        }
                }
                // After the replay, it compares each remaining item with oldList at the same
                // position. It then queues signatures and notes whose already shifted pathIndex
                // matches a changed page. It stops early for each item once no signatures or notes
                // are stored.
                adapter.items.forEachIndexed { index, it ->
                    if (oldSignatureList.isEmpty() && oldNoteList.isEmpty()) {
                        return@forEachIndexed
                    }
                    val oldModel = oldList.getOrNull(index)
                    if (oldModel != null && it is CropSingleModel) {
                        if (!isSameModel(oldModel, it)) {
                            val oldSignatures = oldSignatureList.filter { ol -> ol.pathIndex == index }
                            deleteSignatureList.addAll(oldSignatures)
                            val oldNotes = oldNoteList.filter { note -> note.pathIndex == index }
                            deleteNoteList.addAll(oldNotes)
                        }
                    }

                }
            }

            // Queued rows are removed from the kept lists before being deleted, so the update pass
            // below does not write them back.
            if (deleteSignatureList.isNotEmpty()) {
                oldSignatureList.removeAll(deleteSignatureList)
                deleteSignatureList.forEach {
                    AppDataBase.instance.signatureDao().delete(it)
                }
            }
            if (deleteNoteList.isNotEmpty()) {
                oldNoteList.removeAll(deleteNoteList)
                deleteNoteList.forEach {
                    AppDataBase.instance.noteDao().delete(it)
                }
            }

            // Each remaining signature is written back with its possibly shifted pathIndex and its
            // cache cleared. Notes are written back as they stand.
            oldSignatureList.forEach {
                it.cache = null
                AppDataBase.instance.signatureDao().update(it)
            }
            oldNoteList.forEach {
                AppDataBase.instance.noteDao().update(it)
            }
            // After finishing, it broadcasts AllCameraFinished, which this screen's own observer
            // also answers with finish, and asks the main list to refresh before opening the
            // preview.
            finish()
            LiveEventBus.get().with("AllCameraFinished").postValue(null)
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
            SmartScanPreviewActivity.start(this, documentBean)
        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is OcrViewModel.UserCancelException -> {
                    ocrViewModel.stateLiveData.postValue(State.noData())
                }

                else -> ocrViewModel.stateLiveData.postValue(
                    State.error(
                        -1,
                        -1,
                        e.message
                    )
                )
            }
        }
    }

    private fun isNeedCorrectAndFilter(): Boolean {
        // True only for funcModel 5, and getItemData gives the same copy of sourceList in that
        // branch as in its default.
        return funcModel == 5
    }

    /**
     * 判断是否为身份证、银行卡
     * */
    fun isIdCardOrBankCard(): Boolean {
        if (funcModel != 2) {
            return false
        }
        val scannerType = ComposeCameraUI.IDScannerType.values().getOrNull(extendType) ?: return false
        // True for finite scanner types that fill one A4 page from at least one shot. With
        // funcModel 2 these fold every page into a single CertModel.
        return !scannerType.isInfinite && scannerType.a4PageCount == 1 && scannerType.takePicCount >= 1
    }

    /**
     * Compares path, rotation and corner contents. filterIndex and autoCrop are ignored, so a
     * filter change keeps the signatures and notes on that page.
     */
    private fun isSameModel(model: CropSingleModel, it: CropSingleModel): Boolean {
        return model.path == it.path && model.rotation == it.rotation && model.corners.contentEquals(it.corners)
    }

    /**
     * Posts the loading state itself, then renders each CertModel into a bitmap and saves it as a
     * new JPEG at quality 100. Progress is posted twice per page: 10+40*(i+1)/n and then
     * 10+80*(i+1)/n. For two pages that gives 30 and 50, then 50 and 90. A null bitmap or a failed
     * file creation aborts with TaskException.
     */
    private fun runIdScanSave() {
        try {
            ocrViewModel.stateLiveData.postValue(State.loading())
            ocrViewModel.progressLiveData.postValue(10f)
            val filterList = mutableListOf<Int>()
            val rotateList = mutableListOf<Int>()
            val pathList = mutableListOf<String>()
            val allSize = adapter.items.size
            Log.d(
                "CropResultActivity",
                "saveFileScanAndDoNext allSize = $allSize"
            )
            val oldSignatureList = mutableListOf<SignatureDataBean>().apply {
                documentId?.let {
                    addAll(AppDataBase.instance.signatureDao().queryByDocumentId(it))
                }
            }
            val oldNoteList = mutableListOf<NoteDataBean>().apply {
                documentId?.let {
                    addAll(AppDataBase.instance.noteDao().queryByDocumentId(it))
                }
            }
            val deleteSignatureList = mutableListOf<SignatureDataBean>()
            val deleteNoteList = mutableListOf<NoteDataBean>()

            adapter.items.forEachIndexed { index, it ->

                if (cancelTaskTag) {
                    throw OcrViewModel.UserCancelException()
                }

                when (it) {
                    is CertModel -> {
                        filterList.add(it.filterIndex)
                        rotateList.add(it.rotate)
                        val bitmap = ScanBitmapUtils.cropToBitmap(it)
                        if (bitmap == null) {
                            throw TaskException("create bitmap error")
                        }
                        if (cancelTaskTag) {
                            throw OcrViewModel.UserCancelException()
                        }
                        val finishProgress = 10 + (40f * (index + 1) / allSize)
                        ocrViewModel.progressLiveData.postValue(finishProgress)
                        val path = createScanFile(".jpg")?.absolutePath
                            ?: throw TaskException("create file error!")
                        BitmapUtil.saveBitmap(
                            bitmap, path, 100, Bitmap.CompressFormat.JPEG
                        )
                        pathList.add(path)
                    }

                }

                val finishProgress = 10 + (80f * (index + 1) / allSize)
                ocrViewModel.progressLiveData.postValue(finishProgress)

                // Applies only when nothing was deleted. For card types, the first two models are
                // compared with the first two of oldList, and any difference queues every stored
                // signature and note of the document. With fewer than two models on either side
                // the check is skipped. Other types compare page by page and drop only the entries
                // at that index.
                if (deleteIndexList.isEmpty()) {
                    if (isIdCardOrBankCard()) {
                        if (it is CertModel) {
                            val model0 = it.list.getOrNull(0) ?: return@forEachIndexed
                            val model1 = it.list.getOrNull(1) ?: return@forEachIndexed
                            val old0 = oldList.getOrNull(0) ?: return@forEachIndexed
                            val old1 = oldList.getOrNull(1) ?: return@forEachIndexed
                            if (!isSameModel(model0, old0) || !isSameModel(model1, old1)) {
                                deleteSignatureList += (oldSignatureList)
                                deleteNoteList += (oldNoteList)
                            }

                        }

                    } else {
                        if (it is CertModel) {
                            val model = it.list.getOrNull(0) ?: return@forEachIndexed
                            val oldModel = oldList.getOrNull(index) ?: return@forEachIndexed
                            if (!isSameModel(oldModel, model)) {
                                val oldSignatures = oldSignatureList.filter { ol ->
                                    ol.pathIndex == index
                                }
                                deleteSignatureList.addAll(oldSignatures)
                                val oldNotes = oldNoteList.filter { note ->
                                    note.pathIndex == index
                                }
                                deleteNoteList.addAll(oldNotes)
                            }
                        }
                    }
                }
            }

            if (cancelTaskTag) {
                throw OcrViewModel.UserCancelException()
            }

            val originalFilePath = MyDocumentBean.stringListToJson(sourceList.map { it.path })
            val outputFilePath = MyDocumentBean.stringListToJson(pathList)
            // Stored with ocrType 3, a name built from the scanner type, and the collected
            // per-page rotations as paperRotateList, so that the rotations can be read back later.
            val documentBean = MyDocumentBean(
                ocrType = 3,
                sourceList = originalFilePath,
                storageList = outputFilePath,
                txtPath = "",
                outFilePath = "",
                thumbnailPath = "",
                name = MyDocumentBean.buildDefaultName(
                    this,
                    3,
                    ComposeCameraUI.IDScannerType.values()[extendType]
                ),
                createTime = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis(),
                idType = extendType,
                filterIndexList = MyDocumentBean.intListToJson(filterList),
                filterAllApply = if (filterAllSelected.value) 1 else 0,
                cropModelJson = MyDocumentBean.cropModelsToJson(sourceList),
                paperRotateList = MyDocumentBean.intListToJson(rotateList),
            )

            ocrViewModel.progressLiveData.postValue(100f)
            Thread.sleep(500)
            Thread.sleep(1000)
            if (cancelTaskTag) {
                throw OcrViewModel.UserCancelException()
            }
            val docId = documentId
            if (docId == null) {
                val newId = AppDataBase.instance.documentDao().insert(documentBean)
                documentBean.id = newId
            } else {
                documentBean.id = docId
                AppDataBase.instance.documentDao().update(documentBean)
            }
            // Replays deletions exactly as runFileScanSave does, shifting later pathIndex values
            // down by one for each deleted position.
            if (deleteIndexList.isNotEmpty()) {
                deleteIndexList.forEach {
                    oldSignatureList.firstOrNull { signature -> signature.pathIndex == it }
                        ?.let { item ->
                            deleteSignatureList.add(item)
                        }
                    oldSignatureList.filter { signature -> signature.pathIndex > it }
                        .forEach { item ->
                            item.apply {
                                val newIndex = pathIndex - 1
                                pathIndex = newIndex
                            }
                        }

                    oldNoteList.firstOrNull { note -> note.pathIndex == it }?.let { item ->
                        deleteNoteList.add(item)
                    }
                    oldNoteList.filter { note -> note.pathIndex > it }
                        .forEach { item ->
                            item.apply {
                                val newIndex = pathIndex - 1
                                pathIndex = newIndex
                            }
                        }
                }
                adapter.items.forEachIndexed { index, it ->
                    if (oldSignatureList.isEmpty() && oldNoteList.isEmpty()) {
                        return@forEachIndexed
                    }
                    val oldModel = oldList.getOrNull(index)
                    if (oldModel != null && it is CropSingleModel) {
                        if (!isSameModel(oldModel, it)) {
                            val oldSignatures = oldSignatureList.filter { ol -> ol.pathIndex == index }
                            deleteSignatureList.addAll(oldSignatures)
                            val oldNotes = oldNoteList.filter { note -> note.pathIndex == index }
                            deleteNoteList.addAll(oldNotes)
                        }
                    }

                }
            }

            if (deleteSignatureList.isNotEmpty()) {
                oldSignatureList.removeAll(deleteSignatureList)
                deleteSignatureList.forEach {
                    AppDataBase.instance.signatureDao().delete(it)
                }
            }
            if (deleteNoteList.isNotEmpty()) {
                oldNoteList.removeAll(deleteNoteList)
                deleteNoteList.forEach {
                    AppDataBase.instance.noteDao().delete(it)
                }
            }
            oldSignatureList.forEach {
                it.cache = null
                AppDataBase.instance.signatureDao().update(it)
            }
            oldNoteList.forEach {
                AppDataBase.instance.noteDao().update(it)
            }
            finish()
            LiveEventBus.get().with("AllCameraFinished").postValue(null)
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
            SmartScanPreviewActivity.start(this, documentBean)
        } catch (e: Exception) {
            e.printStackTrace()
            when (e) {
                is OcrViewModel.UserCancelException -> {
                    ocrViewModel.stateLiveData.postValue(State.noData())
                }

                else -> ocrViewModel.stateLiveData.postValue(
                    State.error(
                        -1,
                        -1,
                        e.message
                    )
                )
            }
        }
    }

    override fun initViewModel() {
        // A null user info is ignored. Status 1 starts OCR according to funcModel, and any other
        // status opens VipActivity with eventSource.
        checkViewModel.userInfoLiveData.observe(this) {
            if (it == null) {
                return@observe
            }
            if (it.status == 1) {
                when (funcModel) {
                    1 -> {
                        loadingViewHelper.setProgressText(getString(R.string.lightpdf__ocr_ing))
                        val imgSources = adapter.items.filterIsInstance<CropSingleModel>()
                        // funcModel 1 hands the pages and languages to startWordOcr. Modes 8, 9
                        // and 10 instead refuse while a job is loading, post Loading and a
                        // progress of 0, then run the job on a named single pool.
                        ocrViewModel.startWordOcr(
                            this,
                            imgSources.toMutableList(),
                            titleViewModel.selectedList,
                            true
                        )
                    }
                    8 -> {
                        loadingViewHelper.setProgressText(getString(R.string.lightpdf__ocr_ing))
                        val imgSources = adapter.items.filterIsInstance<CropSingleModel>()
                        val selectedList = titleViewModel.selectedList
                        if (ocrViewModel.stateLiveData.value is State.Loading) {
                            Log.d("OcrViewModel", "ocrPictureToTxt is loading")
                            ToastUtil.showSafe(
                                ocrViewModel.context,
                                R.string.lightpdf__link_analyzing_error_retry
                            )
                            return@observe
                        }
                        ocrViewModel.stateLiveData.postValue(State.loading())
                        ocrViewModel.progressLiveData.postValue(0f)
                        ThreadManager.getSinglePool("ocrPictureToTxt").execute {
                            ocrViewModel.runOcrToTxt(selectedList, imgSources, this)
                        }
                    }
                    9, 10 -> {
                        loadingViewHelper.setProgressText(getString(R.string.lightpdf__ocr_ing))
                        val imgSources = adapter.items.filterIsInstance<CropSingleModel>()
                        val selectedList = titleViewModel.selectedList
                        if (ocrViewModel.stateLiveData.value is State.Loading) {
                            Log.d("OcrViewModel", "ocrPictureToExcel is loading")
                            ToastUtil.showSafe(
                                ocrViewModel.context,
                                R.string.lightpdf__link_analyzing_error_retry
                            )
                            return@observe
                        }
                        ocrViewModel.stateLiveData.postValue(State.loading())
                        ocrViewModel.progressLiveData.postValue(0f)
                        ThreadManager.getSinglePool("ocrPictureToExcel").execute {
                            ocrViewModel.runOcrToExcel(imgSources, selectedList, this)
                        }
                    }
                }
            } else {
                VipActivity.start(this, eventSource)
            }
        }

        // Replacing effectList's contents recomposes the filter dialog with the new thumbnails.
        scannerViewModel.fileItems.observe(this) {
            effectList.clear()
            effectList.addAll(it.map { it.bitmap })
        }

        titleViewModel.titleLiveData.observe(this) {
            viewBinding.tvLanguage.text = it
        }

        // Stores the finished OCR document, inserting a new row or updating documentId's row. It
        // then opens the word preview for ocrType 1, the Excel preview for 2, and the text preview
        // for anything else.
        ocrViewModel.documentLiveData.observe(this) {
            val docId = documentId
            if (docId == null) {
                val newId = AppDataBase.instance.documentDao().insert(it)
                it.id = newId
            } else {
                it.id = docId
                AppDataBase.instance.documentDao().update(it)
            }
            when (it.ocrType) {
                1 -> {
                    WordPreviewActivity.start(this, it, toolType)
                }
                2 -> {
                    ExcelPreviewActivity2.start(this, it, false)
                }
                else -> {
                    TxtPreviewActivity.start(this, it, false)
                }
            }

            finish()
            LiveEventBus.get().with("AllCameraFinished").postValue(null)
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
        }

        ocrViewModel.stateLiveData.observe(this) {
            when (it) {
                is State.Loading -> {
                    showOcrLoading()
                }
                is State.Error -> {
                    hideOcrLoading()
                    // The toast is skipped only when both codes are -1000; a save failure posts
                    // -1, so it shows the toast.
                    if (it.status != -1000 || it.httpResponseCode != -1000) {
                        ToastUtil.showCenter(
                            this,
                            getString(R.string.lightpdf__network_error)
                        )
                    }
                }
                else -> {
                    hideOcrLoading()
                }
            }
        }

        ocrViewModel.progressLiveData.observe(this) {
            // Progress values such as 52.5 are rounded to whole percent before reaching the
            // overlay.
            loadingViewHelper.setProgress(it.roundToInt())
        }

        // Any AllCameraFinished post, including the ones this screen sends after saving, closes
        // the screen.
        LiveEventBus.get().with("AllCameraFinished")
            .myObserve(this) { finishActivity(it) }
    }

    private fun finishActivity(it: Any?) {
        finish()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // A new card scan asks before leaving. Confirming posts a null ChangeDataList and
        // finishes, while cancelling stays. Every other case posts the current crop list on
        // ChangeDataList and finishes at once.
        val isNeedDelData = isIdCardOrBankCard() && documentId == null
        if (isNeedDelData) {
            val tipsContent = NormalTipsDialog.TipsContent(
                getString(R.string.lightpdf__give_up_create_content),
                getString(R.string.lightpdf__abandon),
                getString(R.string.lightpdf__cancel)
            )
            val dialog = NormalTipsDialog(this, tipsContent, object : ConfirmCallback {
                override fun onConfirm() {
                    LiveEventBus.get().with("ChangeDataList").postValue(null)
                    finish()
                }

                override fun onCancel() {

                }
            })
            dialog.show()
            return
        }
        LiveEventBus.get().with("ChangeDataList").postValue(getCropList())
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so the badge follows any VIP status change made in another
        // screen.
        viewBinding.ivVipFlag.visibility =
            if (funcModel == 2 ||
                funcModel == 0 ||
               VipDataManager.instance.currentData?.status == 1
            ) {
                GONE
            } else {
                VISIBLE
            }
    }

    private fun saveIdScanAndDoNext() {
        // Both saves run off the main thread on the short pool. They report back only through
        // ocrViewModel's LiveData.
        ThreadManager.getShortPool().execute {
            runIdScanSave()
        }
    }

    private fun saveFileScanAndDoNext() {
        ThreadManager.getShortPool().execute {
            runFileScanSave()
        }
    }

    private fun showOcrLoading() {
        loadingViewHelper.show()
    }

    private fun hideOcrLoading() {
        loadingViewHelper.hide()
    }

    /**
     * Each funcModel not listed, including 2, maps to "id_scan". This value is passed to
     * VipActivity.
     */
    private val eventSource: String
        get() {
            if (funcModel == 4) {
                return "paper_erasing"
            }
            if (funcModel == 0) {
                return "smart_scan"
            }

            if (funcModel == 5) {
                return "book_scan"
            }

            if (funcModel == 1) {
                return "to_text"
            }

            if (funcModel == 8) {
                return "to_ocr_hand"
            }

            if (funcModel == 9) {
                return "to_word"
            }

            if (funcModel == 10) {
                return "to_excel"
            }
            return "id_scan"
        }

    private fun onLanguageClick(view: View) {
        languageLauncher.launch(true)
    }

    internal fun onLanguageSelected(list: List<LanguageSelectBean>) {
        // Updating the selection lets titleViewModel publish a new title, which the observer puts
        // into tvLanguage.
        titleViewModel.updateSelectedList(list)
    }

    companion object {
        private const val EXTRA_ALL_APPLY = "extra_all_apply"
        private const val EXTRA_SOURCE = "extra_source"
        private const val EXTRA_SOURCE_LIST = "extra_source_list"
        private const val EXTRA_FUNC_MODEL = "extra_func_model"
        private const val EXTRA_EXTEND_TYPE = "extra_extend_type"
        private const val EXTRA_INDEX = "extra_index"
        private const val EXTRA_DOCUMENT_ID = "extra_document_id"
        private const val EXTRA_FROM_CROP = "extra_from_crop"
        private const val EXTRA_FILTER_LIST = "extra_filter_list"
        private const val EXTRA_ROTATE_LIST = "extra_rotate_list"
        private const val EXTRA_LANGUAGE_LIST = "extra_language_list"

        // Static forms of the click and event handlers for the router classes of this package.
        @JvmStatic fun onReplaceClick(a: CropPreviewActivity, b: DsActivityCropResultBinding, v: View) = a.onReplaceClick(b, v)
        @JvmStatic fun onCropClick(a: CropPreviewActivity, b: DsActivityCropResultBinding, v: View) = a.onCropClick(b, v)
        /**
         * Unlike the neighbouring helpers, the rotate, filter and next-page forms take the binding
         * first and the activity second.
         */
        @JvmStatic fun onRotateClick(b: DsActivityCropResultBinding, a: CropPreviewActivity, v: View) = a.onRotateClick(b, v)
        @JvmStatic fun onDeleteClick(a: CropPreviewActivity, b: DsActivityCropResultBinding, v: View) = a.onDeleteClick(b, v)
        @JvmStatic fun onFilterClick(b: DsActivityCropResultBinding, a: CropPreviewActivity, v: View) = a.onFilterClick(b, v)
        @JvmStatic fun onNextPageClick(b: DsActivityCropResultBinding, a: CropPreviewActivity, v: View) = a.onNextPageClick(b, v)
        @JvmStatic fun onGoonClick(a: CropPreviewActivity, v: View) = a.onGoonClick(v)
        @JvmStatic fun onBackClick(a: CropPreviewActivity, v: View) = a.onBackClick(v)
        @JvmStatic fun onLanguageClick(a: CropPreviewActivity, v: View) = a.onLanguageClick(v)
        @JvmStatic fun finishActivity(a: CropPreviewActivity, value: Any?) = a.finishActivity(value)
        // Observer helpers of the shared routers: each hands the value on to the screen's callback.
        @JvmStatic fun onEffectListChanged(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun onUserInfoChanged(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun onLanguageTitleChanged(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun onDocumentBeanChanged(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun onProgressChanged(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun onOcrStateChanged(callback: (Any?) -> Unit, value: Any?) = callback(value)

        /**
         * Optional extras are put only when they are non-null, so the hasExtra checks in
         * initVariables treat them as absent. EXTRA_SOURCE is always put, with an empty value.
         */
        fun start(
            context: Context,
            sourceList: List<CropSingleModel>,
            funcModel: Int,
            extend: Int,
            index: Int = 0,
            documentId: Long? = null,
            filterList: String? = null,
            rotateList: String? = null,
            languageList: String? = null,
            fromCrop: Boolean = false,
            filterAllSelected: Boolean = true
        ) {
            val intent = Intent(context, CropPreviewActivity::class.java)
            val list = ArrayList(sourceList)
            intent.putParcelableArrayListExtra(
                EXTRA_SOURCE_LIST,
                list
            )
            intent.putExtra(EXTRA_FUNC_MODEL, funcModel)
            intent.putExtra(EXTRA_SOURCE, "")
            intent.putExtra(EXTRA_EXTEND_TYPE, extend)
            intent.putExtra(EXTRA_INDEX, index)
            if (documentId != null) {
                intent.putExtra(EXTRA_DOCUMENT_ID, documentId)
            }
            if (filterList != null) {
                intent.putExtra(EXTRA_FILTER_LIST, filterList)
            }
            if (rotateList != null) {
                intent.putExtra(EXTRA_ROTATE_LIST, rotateList)
            }
            languageList?.let {
                intent.putExtra(EXTRA_LANGUAGE_LIST, languageList)
            }
            intent.putExtra(EXTRA_ALL_APPLY, filterAllSelected)
            intent.putExtra(EXTRA_FROM_CROP, fromCrop)
            context.safeStartActivity(intent)
        }
    }

}
