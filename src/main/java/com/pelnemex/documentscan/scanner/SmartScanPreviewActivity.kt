/*
 * Shows a scanned document's pages in a vertical list and lets the user place signatures, typed
 * text notes and pen strokes on them, run OCR, export to PDF, rename the document and reopen crop
 * editing. computePageOffsetRange turns each page's paper size into a vertical range in list
 * pixels, stored in viewModel.pageRanges. Those ranges, together with the running scroll total
 * allScrollY, convert on-screen positions to paper coordinates for notes and signatures and back
 * again. The view model's funcModeLiveData decides which toolbar, menu and overlay is active, and
 * the observers in initViewModel react to it, to page data, to OCR state and to the user-info
 * check. Saving writes notes and the document to AppDataBase and posts "MainDocumentRefresh" on
 * LiveEventBus, while the signature overlay spvSignature is handed page ranges, scroll offset and
 * the full signature list whenever those change.
 */
package com.pelnemex.documentscan.scanner

import android.app.Activity
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity
import android.text.TextWatcher
import android.text.Editable
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.dp2px
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.camera.GalleryLauncher
import com.pelnemex.documentscan.databinding.DsActivitySmartScanPreviewBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ocr.OcrLanguageActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.pelnemex.documentscan.ui.viewmodel.DetectionViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.UserInfoViewModel
import com.pelnemex.documentscan.utils.LanguageUtils
import com.pelnemex.documentscan.utils.LoadingOverlay
import com.pelnemex.documentscan.utils.PreviewData
import com.pelnemex.documentscan.utils.notifyAdapterChanged
import com.pelnemex.documentscan.utils.notifyItemChangedSafely
import com.pelnemex.documentscan.vip.VipActivity
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.scanner.utils.LogUtils
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import app.click.ConfirmCallback
import app.click.NormalTipsDialog
import kotlin.math.roundToInt
import util.StatusBarUtil
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Function modes seen here are 0 for plain preview, 1 for signature placement, and 2 to 5 for add
 * text, eraser, pen and highlight, as the title strings in the funcMode observer show.
 */
class SmartScanPreviewActivity : BaseViewBindingActivity<DsActivitySmartScanPreviewBinding>() {

    /**
     * Only its cornerList is read here, as the fallback language list when the language picker
     * returns without RESULT_OK.
     */
    private val choiceLanguageViewModel by viewModels<DetectionViewModel>()

    /**
     * Opens SignatureOperationActivity; a null result (no "data" extra) is dropped, otherwise the
     * returned path is placed on the current page by addSignature.
     */
    private val launcher = registerForActivityResult(SignatureContract()) {
        it ?: return@registerForActivityResult
        addSignature(it)
    }

    /**
     * Launched by the user-info observer once the account check passes (status 1); its Boolean
     * input is not read by createIntent, and the parsed list goes to onLanguagesSelected.
     */
    private val languageLaunch =
        registerForActivityResult(object : ActivityResultContract<Boolean, List<LanguageSelectBean>>() {

            override fun createIntent(context: Context, input: Boolean): Intent {
                return OcrLanguageActivity.IntentBuilder.newIntent(
                    context,
                    LanguageUtils.getLanguageList(false).let {
                        val list = mutableListOf<LanguageSelectBean>()
                        // The picker is pre-filled only with the first language in the list, and
                        // only when that language is the system language; otherwise it opens with
                        // an empty preselection.
                        if (it.isNotEmpty() && it[0].name == LanguageUtils.getSystemLanguageName()) {
                            list.add(it[0])
                        }
                        list
                    }
                )
            }

            override fun parseResult(
                resultCode: Int,
                intent: Intent?,
            ): List<LanguageSelectBean> {
                // On cancel or any other non-OK code, the LanguageSelectBean items already in
                // choiceLanguageViewModel.cornerList are reused. On OK, the serialized list under
                // "extra_result_language" is used, or an empty list when it is missing or of
                // another type. An empty list makes onLanguagesSelected return without starting
                // OCR.
                val result = if (resultCode != Activity.RESULT_OK) {
                    choiceLanguageViewModel.cornerList.filterIsInstance<LanguageSelectBean>()
                } else {
                    (intent?.getSerializableExtra("extra_result_language") as? List<LanguageSelectBean>)
                        ?: emptyList()
                }
                return result
            }
        }) { languageList ->
            onLanguagesSelected(languageList)
        }

    /**
     * Read from the launch intent in initVariables; initVariables, initData and initView each
     * finish the activity when it is null.
     */
    var documentBean: MyDocumentBean? = null

    /**
     * Total vertical scroll of rvPdf in pixels, built by summing onScrolled deltas and reset to 0
     * whenever a new page list arrives. It is the offset between on-screen y and the list-content
     * y used by pageRanges; for example, a page range starting at 1475 is drawn at screen y 75
     * when this is 1400.
     */
    private var allScrollY = 0

    /**
     * Index of the page under the middle of the list viewport, set by setScrollY. New signatures
     * go to this page, and crop editing starts at it.
     */
    private var curPagePosition = 0

    /**
     * Largest IME bottom inset seen so far; it only ever grows. The text box uses it to move above
     * the keyboard when it would open in the lower half of the screen.
     */
    private var keyboardHeight: Int = 0

    companion object {
        private const val TAG = "SmartScanPreviewAct"

        private const val EXTRA_DATA = "extra_data"

        /**
         * The bean travels as an extra under EXTRA_DATA and is read back with getParcelableExtra
         * in initVariables.
         */
        fun start(context: Context, bean: MyDocumentBean) {
            val intent = Intent(context, SmartScanPreviewActivity::class.java)
            intent.putExtra(EXTRA_DATA, bean)
            context.safeStartActivity(intent)
        }
    }

    /**
     * Horizontal margin on each side of a page, 8dp. On-screen page width is screenWidth minus
     * twice this value, and every coordinate conversion in this class subtracts or adds it.
     */
    private val marginHorizontal = 8.dp2px()

    /**
     * Installs a window-insets listener on the decor view that records the IME height into
     * keyboardHeight and returns the insets it received.
     */
    private fun addInputKeyboardVisibleListener(
        view: RecyclerView,
        l: (isVisible: Boolean) -> Unit,
    ) {
        val show = AtomicBoolean(false)

        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            Log.d(
                TAG, "setOnApplyWindowInsetsListener keyboardHeight:$keyboardHeight"
            )

            show.set(
                WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .isVisible(WindowInsetsCompat.Type.navigationBars())
            )

            WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.ime()).also {
                    // Keeping the maximum means a later smaller inset, such as 0 when the keyboard
                    // closes, does not erase the known height: insets of 0, 820 and then 0 leave
                    // keyboardHeight at 820.
                    if (keyboardHeight < it.bottom) {
                        keyboardHeight = it.bottom
                    }
                }
            insets
        }
    }

    /**
     * A single shared instance, so that initView can remove it before adding it and never register
     * it twice.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            Log.d(TAG, "onScrolled dy:$dy")
            // Deltas are summed rather than read from the view. For example, dy of 120 then -40
            // gives allScrollY 80, after which the page counter and overlay offset are refreshed.
            allScrollY += dy
            setScrollY()
        }
    }

    val viewModel by viewModels<SmartScanPreviewViewModel>()

    private val checkTryTimeViewModel by viewModels<UserInfoViewModel>()

    val ocrViewModel by viewModels<OcrViewModel>()

    /**
     * One binder handles every PreviewData row and shares this activity's view model with it.
     */
    val adapter by lazy {
        MultiTypeAdapter().apply {
            register(PreviewData::class.java, SmartScanPreviewViewBinder(viewModel))
        }
    }

    /**
     * Progress overlay on includeLoading used during OCR; its callback hides the overlay again.
     */
    private val loadingViewHelper by lazy {
        LoadingOverlay(viewBinding.includeLoading) {
            hideLoading()
        }
    }

    /**
     * Reads the document from the intent and closes the screen at once when it is absent.
     */
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        documentBean = intent.getParcelableExtra(EXTRA_DATA)
        if (documentBean == null) {
            finish()
            return
        }
    }

    /**
     * Page loading runs on the short thread pool, off the main thread.
     */
    override fun initData() {
        Log.d(TAG, "initData")
        val bean = documentBean
        if (bean == null) {
            finish()
            return
        }
        ThreadManager.getShortPool().execute {
            viewModel.loadPreviewData(bean)
        }
    }

    override fun initView() {
        Log.d(TAG, "initView")
        val bean = documentBean
        if (bean == null) {
            finish()
            return
        }
        // Installed for its side effect of keeping keyboardHeight current; the visibility callback
        // passed here does nothing.
        addInputKeyboardVisibleListener(viewBinding.rvPdf) {

        }
        initTextMenuView()
        initPenMenuView()
        viewBinding.apply {
            tvSave.setOnClickListener {
                saveDocument(bean)
            }
            // Each edit resets the box width to wrap content and, for non-empty text, marks the
            // view model dirty.
            etText.addTextChangedListener(NoteTextWatcher(this, this@SmartScanPreviewActivity))
            ivBack.setOnClickListener {
                onBackPressed()
            }
            tvTitle.setOnClickListener(ClickDispatcher(this@SmartScanPreviewActivity, bean, 0))
            loadingViewHelper.setProgressText(getString(R.string.lightpdf__ocr_ing))
            tvTitle.text = bean.name
            tvSignature.setOnClickListener {
                viewModel.setFuncModel(1)
            }
            // The text box starts hidden with singleMode false. Everywhere in this class these two
            // move together: the box is shown with singleMode true and hidden with singleMode
            // false.
            etText.visibility = View.GONE
            viewModel.singleMode = false
            // With the text box hidden, touches go to the activity's onTouchEvent. With it
            // visible, a press outside the box commits the text through editTextClearFocus, and
            // false is returned so the event keeps propagating.
            root.setOnTouchListener { _, event ->
                if (etText.visibility != View.VISIBLE) {
                    this@SmartScanPreviewActivity.onTouchEvent(event)
                } else {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val rawX = event.rawX
                        val rawY = event.rawY
                        if (!isPointInsideView(rawX, rawY, etText)) {
                            editTextClearFocus()
                        }
                    }
                    false
                }
            }
            // Editing is offered only when crop data exists; startCropEdit returns early when
            // jsonToCropModels yields null.
            tvEdit.visibility  = if (bean.cropModelJson.isNullOrEmpty()) View.GONE else View.VISIBLE

            tvEdit.setOnClickListener {
                //去编辑
                startCropEdit(bean)
            }
            tvNote.setOnClickListener {
                showSmartNoteDialog()
            }
            flOcr.setOnClickListener {
                startOcrCheck()
            }
            tvExport.setOnClickListener {
                exportDocument()
            }
            //列表
            rvPdf.layoutManager = LinearLayoutManager(this@SmartScanPreviewActivity)
            // Removing first keeps a second initView call from doubling the scroll deltas added to
            // allScrollY.
            rvPdf.removeOnScrollListener(scrollListener)
            rvPdf.addOnScrollListener(scrollListener)
            rvPdf.adapter = adapter

            // Starts a handwritten signature; the returned image path arrives through launcher.
            llHandWriting.setOnClickListener {
                launcher.launch(true)
            }

            // Opens the gallery picker for one item, with the result handled by
            // OpenGalleryCallback.
            llAlbum.setOnClickListener {
                openCamera()
            }

            ivSignatureDone.setOnClickListener {
                confirmSignature(bean)
            }
            // Callbacks from the signature overlay; they keep each page's signatureList and the
            // Done button in step with what the overlay shows.
            spvSignature.setOnSignatureClickListener(object :
                SignaturePreviewView.OnSignatureListener {
                // Any change enables Done and sets loading, which makes the back key ask before
                // dropping the signature.
                override fun onSignatureChanged() {
                    setSignatureViewEnable(true)
                    viewModel.loading = true
                }

                override fun onSignatureSelected(signbean: SignatureDataBean) {
                    // The selected signature is taken out of its page's list and that row redrawn.
                    // A confirmed edit is added back through sureSignatureAndRefreshView.
                    viewModel.pagesLiveData.value?.getOrNull(signbean.pathIndex)?.apply {
                        if (signatureList.contains(signbean)) {
                            signatureList.remove(signbean)
                        }
                        adapter.notifyItemChangedSafely(signbean.pathIndex)
                    }
                }

                override fun onSignatureDeleted(
                    signbean: SignatureDataBean,
                ) {
                    // Deleting also discards whatever is in pendingList before removing the
                    // signature from its page.
                    viewModel.pendingList.clear()
                    viewModel.pagesLiveData.value?.getOrNull(signbean.pathIndex)?.apply {
                        if (signatureList.contains(signbean)) {
                            signatureList.remove(signbean)
                        }
                        adapter.notifyItemChangedSafely(signbean.pathIndex)
                    }
                }

                override fun onSignatureConfirmed(
                    signbean: SignatureDataBean,
                    rect: RectF,
                    rotation: Float,
                    pageIndex: Int,
                ) {
                    // Converts the overlay rectangle into paper coordinates and stores it on the
                    // page, then keeps Done enabled and loading set.
                    viewModel.pendingList.clear()
                    sureSignatureAndRefreshView(signbean, rect, rotation, pageIndex)

                    viewModel.loading = true
                    setSignatureViewEnable(true)
                }

                // Overlay-driven scrolling flows back through scrollListener, which updates
                // allScrollY and the overlay offset.
                override fun onAutoScroll(dy: Int) {
                    viewBinding.rvPdf.smoothScrollBy(0, dy)
                }
            })
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen origin, with edges excluded. A
     * view at (100, 300) sized 200x80 contains (150, 350) but not (100, 350). Only the layout
     * width and height are used, so a rotated box is tested by its unrotated bounds.
     */
    private fun isPointInsideView(x: Float, y: Float, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        // point is inside view bounds
        return x > viewX && x < viewX + view.width &&
                y > viewY && y < viewY + view.height
    }

    /**
     * Used here only to test whether a page image is landscape.
     */
    private val helper = PDFCanvasHelper()

    /**
     * Vertical span of one page in list-content pixels, where 0 is the top of the list before any
     * scrolling. Two ranges are equal when both ends match.
     */
    class PageOffsetRange(val startY: Int, val endY: Int) {
        override fun toString(): String {
            return "PageOffsetRange(startY=$startY, endY=$endY)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageOffsetRange) return false

            if (startY != other.startY) return false
            if (endY != other.endY) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startY
            result = 31 * result + endY
            return result
        }
    }

    /**
     * A disabled Done button is drawn at 40% opacity.
     */
    private fun setSignatureViewEnable(isEnable: Boolean) {
        viewBinding.ivSignatureDone.isEnabled = isEnable
        viewBinding.ivSignatureDone.alpha = if (isEnable) 1f else 0.4f
    }

    /**
     * Each page is as wide as the screen minus both margins, and its height is that width divided
     * by the paper's width-to-height ratio; landscape images swap paper width and height. Pages
     * are separated by a 10dp gap. With a view width of 1000, a 595x842 portrait page and a 30px
     * gap, page 0 spans 30..1445 and page 1 spans 1475..2890. The new ranges and the current
     * scroll are then pushed to the overlay.
     */
    private fun computePageOffsetRange(list: List<PreviewData>) {
        Log.d(TAG, "computePageOffsetRange")
        val viewWidth =
            AppConfig.screen().screenWidth - marginHorizontal * 2
        val marginBottom = 10.dp2px()
        var startY = 0

        viewModel.pageRanges.clear()
        list.forEachIndexed { index, it ->

            val pageSize = it.paperType
            val pageW: Float
            val pageH: Float
            if (helper.isLandscape(it.path)) {
                pageW = pageSize.height.toFloat()
                pageH = pageSize.width.toFloat()
            } else {
                pageW = pageSize.width.toFloat()
                pageH = pageSize.height.toFloat()
            }
            val paperRadio = pageW / pageH
            val viewHeight = viewWidth / paperRadio
            // Both branches give the same result, because startY begins at 0: every page starts
            // one gap below the previous end.
            if (index == 0) {
                val startY2 = marginBottom
                val endY2 = startY2 + viewHeight.toInt()
                startY = endY2
                viewModel.pageRanges.add(PageOffsetRange(startY2, endY2))
            } else {
                val startY2 = (startY + marginBottom)
                val endY2 = startY2 + viewHeight.toInt()
                startY = endY2
                viewModel.pageRanges.add(PageOffsetRange(startY2, endY2))
            }
            Log.d(
                TAG,
                "computeVerticalMaxScroll index:$index viewWidth:$viewWidth viewHeight:$viewHeight paperRadio:$paperRadio"
            )
        }
        viewBinding.spvSignature.initPageRangeList(viewModel.pageRanges)
        viewBinding.spvSignature.setRecyclerViewScrollY(allScrollY)
    }

    /**
     * The signature goes onto curPagePosition with that page's paper size and orientation. Nothing
     * happens when the page list is not loaded or the index is out of range.
     */
    fun addSignature(path: String) {
        Log.d(TAG, "addSignature path:$path")
        viewModel.pagesLiveData.value?.getOrNull(curPagePosition)?.apply {
            viewModel.loading = true
            viewBinding.spvSignature.addSignature(
                path, curPagePosition,
                paperType, helper.isLandscape(this.path),
            )
        }
    }

    /**
     * Documents of more than 30 pages show a warning first, and OCR starts only when the user
     * confirms through OcrConfirmCallback. Documents of 30 pages or fewer start at once.
     */
    internal fun onLanguagesSelected(languages: List<LanguageSelectBean>) {
        if (languages.isEmpty()) return
        val pages = viewModel.pagesLiveData.value ?: return
        if (pages.size > 30) {
            val msg = getString(R.string.ds__ocr_page_too_much_tips)
            val okMsg = getString(R.string.lightpdf__i_know)
            NormalTipsDialog(
                this, NormalTipsDialog.TipsContent(msg, okMsg), OcrConfirmCallback(
                    this,
                    languages
                )
            ).show()
        } else {
            doOcrTask(languages)
        }
    }

    /**
     * Saves the page images, then builds a crop model per saved image. The model's corners are the
     * full image rectangle, clockwise from the top-left.
     */
    fun doOcrTask(languages: List<LanguageSelectBean>) {
        val pages = viewModel.pagesLiveData.value ?: return
        viewModel.saveImages(pages) { sortImages ->
            val models = sortImages.map { path ->
                val options = BitmapFactory.Options()
                // Bounds-only decoding reads the size without loading pixels. A 1000x1500 image
                // yields corners (0,0, 1000,0, 1000,1500, 0,1500).
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val width = options.outWidth
                val height = options.outHeight
                CropSingleModel(
                    path,
                    corners = intArrayOf(0, 0, width, 0, width, height, 0, height),
                    filterIndex = 26
                )
            }
            ocrViewModel.ocrPictureToWord(this, models, languages, false)
        }
    }

    /**
     * Posting true to boolEvent lets the list scroll again. Empty text simply hides the box.
     * Otherwise the box becomes the draft note viewModel.noteBean and false is posted afterwards;
     * LiveData delivers only the last value posted before the main thread runs. When the text
     * cannot be mapped to a page, the method returns early and the box stays visible.
     */
    private fun editTextClearFocus() {
        viewModel.boolEvent.postValue(true)
        viewBinding.includeAddTextMenu.root.visibility = View.GONE
        val editText = viewBinding.etText
        if (editText.text.toString().isEmpty()) {
            editText.visibility = View.GONE
            viewModel.singleMode = false
            KeyboardUtils.hideSoftInput(editText)
            return
        } else {
            val noteDataBean = editTextToNoteText() ?: return
            val index = noteDataBean.pathIndex
            Log.d(TAG, "editTextClearFocus noteDataBean:$noteDataBean index:${index}")
            editText.visibility = View.GONE
            viewModel.singleMode = false
            KeyboardUtils.hideSoftInput(editText)
            val preData = adapter.items.getOrNull(index) ?: return
            if (preData !is PreviewData) return

            Log.d(
                TAG,
                "editTextClearFocus pageSize:${preData.paperType.width}x${preData.paperType.height}"
            )
            viewModel.noteBean = noteDataBean
            viewModel.boolEvent.postValue(false)
            adapter.notifyItemChangedSafely(index)
        }
    }

    /**
     * Converts the on-screen text box into a text note (type 0) in paper units. Box height is line
     * count times font line height plus 8dp padding above and below, and the page is chosen from
     * the box's vertical centre.
     */
    private fun editTextToNoteText(): NoteDataBean? {
        val editText = viewBinding.etText
        val layoutParams = editText.layoutParams as? FrameLayout.LayoutParams
            ?: return null
        val width = editText.width
        4.dp2px()
        val height =
            (editText.paint.fontMetrics.bottom - editText.paint.fontMetrics.top)

        editText.paint.measureText(editText.text.toString().substringBefore("\n"))
        val realViewHeight = (editText.lineCount * height + 8.dp2px() * 2).toInt()
        val index = findEditTextIndex(layoutParams.topMargin, realViewHeight)
        val pageRange = viewModel.pageRanges.getOrNull(index) ?: return null
        val preData = (viewModel.pagesLiveData.value ?: return null).getOrNull(index)
            ?: return null
        val isLandscape = helper.isLandscape(preData.path)
        val pageWidth =
            if (isLandscape) preData.paperType.height else preData.paperType.width
        val pageHeight =
            if (isLandscape) preData.paperType.width else preData.paperType.height

        Log.d(
            TAG,
            "editTextToNoteText width:$width height:$realViewHeight topMargin:${layoutParams.topMargin} leftMargin:${layoutParams.leftMargin}" +
                    "pageWidth:$pageWidth pageHeight:$pageHeight h${pageRange.endY - pageRange.startY} index;$index"
        )

        // s1 and s2 convert on-screen pixels to paper units. With paper 595x842, view width 1000
        // and range 30..1445, both scales come to about 0.595.
        val s1 =
            pageWidth * 1.0f / (AppConfig.screen().screenWidth - marginHorizontal * 2)
        val s2 =
            pageHeight * 1.0f / (pageRange.endY - pageRange.startY)

        val left = (layoutParams.leftMargin - marginHorizontal) * s1
        // Continuing that example with a 24px margin, leftMargin 224, topMargin 400 and allScrollY
        // 0 give left (224-24)*0.595 = 119 and top (400-30)*0.595 ≈ 220. The note's scale is the
        // current text size divided by NoteDrawView.normalTextSize.
        val top = (layoutParams.topMargin + allScrollY - pageRange.startY) * s2

        val noteDataBean = NoteDataBean(
            0,
            viewModel.cursor,
            "",
            editText.text.toString(),
            left,
            top,
            (width * s1).toInt(),
            (realViewHeight * s2).toInt(),
            pageWidth,
            pageHeight,
            documentBean?.id ?: 0L,
            0L,
            editText.rotation,
            index,
            editText.textSize / NoteDrawView.normalTextSize,
            null
        )
        return noteDataBean
    }

    /**
     * Returns the page containing the box's centre. A centre in the gap between two pages goes to
     * the nearer page, with ties going to the lower page. A centre above the first page or below
     * the last returns 0.
     */
    private fun findEditTextIndex(top: Int, viewHeight: Int): Int {
        // Centre y in list-content pixels. With ranges 30..1445 and 1475..2890, y 1455 is 10 from
        // page 0 and 20 from page 1, so 0 is returned; y 1470 returns 1.
        val y = (viewHeight * 0.5f + (top + allScrollY)).toInt()
        viewModel.pageRanges.forEachIndexed { i, pageRange ->
            if (pageRange.startY <= y && y <= pageRange.endY) {
                return i
            }
            if (i < viewModel.pageRanges.size - 1) {
                val nextPageRange = viewModel.pageRanges.getOrNull(i + 1)
                if (nextPageRange != null
                    && pageRange.endY <= y
                    && y < nextPageRange.startY
                ) {
                    return if (y - pageRange.endY < nextPageRange.startY - y) i else i + 1
                }
            }

        }
        return 0
    }

    /**
     * Records the chosen text colour in viewModel.cursor, selects the matching swatch and tints
     * the box. Indexes 0 to 5 map to black, red, yellow, green, blue and purple, and an index
     * outside noteColors falls back to black.
     */
    private fun initAddTextColorData(index: Int) {
        viewModel.cursor = index
        val bm = viewBinding.includeAddTextMenu

        bm.scvBlack.isSelected = index == 0
        bm.scvRed.isSelected = index == 1
        bm.scvYellow.isSelected = index == 2
        bm.scvGreen.isSelected = index == 3
        bm.scvBlue.isSelected = index == 4
        bm.scvPurple.isSelected = index == 5

        viewBinding.etText.setTextColor(NoteDataBean.noteColors.getOrNull(index) ?: Color.BLACK)
    }

    /**
     * Records the pen colour in viewModel.colorIndex, selects the matching swatch and redraws
     * every row with it.
     */
    private fun initDrawPenColorData(index: Int) {
        viewModel.colorIndex = index
        val bm = viewBinding.includeDrawPenMenu

        bm.scvBlack.isSelected = index == 0
        bm.scvRed.isSelected = index == 1
        bm.scvYellow.isSelected = index == 2
        bm.scvGreen.isSelected = index == 3
        bm.scvBlue.isSelected = index == 4
        bm.scvPurple.isSelected = index == 5
        adapter.notifyAdapterChanged()
    }

    private fun initPenMenuView() {
        viewBinding.includeDrawPenMenu.apply {
            scvBlack.setOnClickListener {
                initDrawPenColorData(0)
            }
            scvRed.setOnClickListener {
                initDrawPenColorData(1)
            }
            scvYellow.setOnClickListener {
                initDrawPenColorData(2)
            }
            scvGreen.setOnClickListener {
                initDrawPenColorData(3)
            }
            scvBlue.setOnClickListener {
                initDrawPenColorData(4)
            }
            scvPurple.setOnClickListener {
                initDrawPenColorData(5)
            }

            ivUndo.setOnClickListener {
                undoPenStroke()
            }

            ivRedo.setOnClickListener {
                redoPenStroke()
            }

            // The slider starts from the stored pen size. The preview circle scvShow is visible
            // only while the slider is being dragged, and rows are redrawn once dragging stops.
            sbPenSize.progress = viewModel.paintSize
            sbPenSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    viewModel.paintSize = progress
                    refreshPenPaintView()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    viewBinding.scvShow.visibility = View.VISIBLE
                    refreshPenPaintView()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    viewBinding.scvShow.visibility = View.GONE
                    adapter.notifyAdapterChanged()
                }

            })
        }
    }

    /**
     * counterLiveData holds the position in cachedList of the last stroke applied, where -1 means
     * none. Undo removes that stroke from drawPenList and moves the counter back by one.
     */
    private fun undoPenStroke() {
        if (viewModel.cachedList.isEmpty()) return
        val index = viewModel.counterLiveData.value ?: 0
        if (index < 0) return
        val noteData = viewModel.cachedList[index]

        viewModel.drawPenList.remove(noteData)
        viewModel.counterLiveData.postValue(index - 1)
    }

    /**
     * Re-applies the stroke after the counter. With three cached strokes and the counter at 0,
     * redo adds stroke 1 and the counter becomes 1; at 2 nothing happens.
     */
    private fun redoPenStroke() {
        if (viewModel.cachedList.isEmpty()) return
        val index = viewModel.counterLiveData.value ?: 0
        if (index >= viewModel.cachedList.size - 1) return

        val noteData = viewModel.cachedList[index + 1]

        viewModel.drawPenList.add(noteData)
        viewModel.counterLiveData.postValue(index + 1)
    }

    private fun initTextMenuView() {
        viewBinding.includeAddTextMenu.apply {
            scvBlack.setOnClickListener {
                initAddTextColorData(0)
                refreshTextColor()
            }
            scvRed.setOnClickListener {
                initAddTextColorData(1)
                refreshTextColor()
            }
            scvYellow.setOnClickListener {
                initAddTextColorData(2)
                refreshTextColor()
            }
            scvGreen.setOnClickListener {
                initAddTextColorData(3)
                refreshTextColor()
            }
            scvBlue.setOnClickListener {
                initAddTextColorData(4)
                refreshTextColor()
            }
            scvPurple.setOnClickListener {
                initAddTextColorData(5)
                refreshTextColor()
            }
        }
    }

    /**
     * Half of the pen width formula, so the preview circle's diameter matches the stroke width for
     * the current slider value.
     */
    private fun refreshPenPaintView() {
        val radius =
            (NoteDrawView.drawPenStepSize * viewModel.paintSize + NoteDrawView.drawMinPenSize) * 0.5f
        viewBinding.scvShow.setRadius(radius)
        viewBinding.scvShow.setColor(
            NoteDataBean.noteColors.getOrNull(viewModel.colorIndex) ?: Color.BLACK
        )
        viewBinding.scvShow.invalidate()
    }

    /**
     * Recolours the draft note only when one exists; the text box itself is tinted in
     * initAddTextColorData.
     */
    private fun refreshTextColor() {
        val noteBean = viewModel.noteBean ?: return
        noteBean.colorIndex = viewModel.cursor
        adapter.notifyItemChangedSafely(noteBean.pathIndex)
    }

    /**
     * Mode 2 stores text notes and mode 4 stores pen strokes; any other mode only updates the
     * document. The database update runs on the calling thread. The screen then returns to mode 0,
     * scrolling is re-enabled and pending signatures are cleared.
     */
    internal fun saveDocument(bean: MyDocumentBean) {
        when (viewModel.funcModeLiveData.value) {
            2 -> {
                saveTextNote()
            }

            4 -> {
                savePenNote()
            }

            else -> {

            }
        }

        bean.updateTime = System.currentTimeMillis()
        AppDataBase.database.getScanDataDao().updateDocument(bean)
        LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
        viewModel.setFuncModel(0)
        viewModel.boolEvent.postValue(true)
        viewModel.pendingList.clear()
    }

    /**
     * Each stroke becomes a type 2 note. Its colour index is the stroke colour's position in
     * noteColors, or 0 when the colour is not found. A stroke whose page has no range is skipped.
     * Unlike text notes, the stored layout size is the on-screen page size (view width by range
     * height), not the paper size.
     */
    private fun savePenNote() {
        val savedList = ArrayList<NoteDataBean>()
        for (drawPath in viewModel.drawPenList) {
            val colorPos = NoteDataBean.noteColors.indexOf(drawPath.color)
            val colorIndex = if (colorPos < 0) 0 else colorPos
            val pageRange = viewModel.pageRanges.getOrNull(drawPath.index) ?: continue
            // 点坐标转成 "(x-y)," 形式的字符串
            val builder = StringBuilder()
            // Points are written as "(x-y)," pairs; for example (12.5-40.0),(13.0-41.5), for two
            // points.
            for (point in drawPath.points) {
                builder.append("(")
                builder.append(point.x)
                builder.append("-")
                builder.append(point.y)
                builder.append("),")
            }
            Log.d("TTTAAAGGG", "pointListToStr: $builder")
            val pointStr = builder.toString()
            val noteDataBean = NoteDataBean(
                2,
                colorIndex,
                pointStr,
                "",
                0f,
                0f,
                0,
                0,
                AppConfig.screen().screenWidth - marginHorizontal * 2,
                pageRange.endY - pageRange.startY,
                documentBean?.id ?: 0L,
                0L,
                0f,
                drawPath.index,
                drawPath.penSize,
                null
            )
            // The id returned by insertNote is kept on the note before it is attached to its page.
            noteDataBean.noteId = AppDataBase.database.getNoteDao().insertNote(noteDataBean)
            savedList.add(noteDataBean)
        }
        adapter.items.filterIsInstance<PreviewData>().forEachIndexed { index, preData ->
            preData.noteList.addAll(savedList.filter { it.pathIndex == index })
        }
        adapter.notifyAdapterChanged()
    }

    /**
     * Commits the visible box and the draft note to their pages, then makes the database match the
     * pages. Old notes whose noteId no longer appears on any page are deleted, and every note now
     * on a page is passed to insertNote.
     */
    private fun saveTextNote() {
        if (viewBinding.etText.visibility == View.VISIBLE && viewBinding.etText.text.toString().isNotEmpty()) {
            val noteDataBean = editTextToNoteText()
            if (noteDataBean != null) {
                val preData = adapter.items.getOrNull(noteDataBean.pathIndex)
                if (preData is PreviewData) {
                    preData.noteList.add(noteDataBean)
                }
            }
        }
        val editingNote = viewModel.noteBean
        if (editingNote != null) {
            val preData = adapter.items.getOrNull(editingNote.pathIndex)
            if (preData is PreviewData) {
                preData.noteList.add(editingNote)
            }
            viewModel.noteBean = null
        }
        val allNotes = ArrayList<NoteDataBean>()
        adapter.items.filterIsInstance<PreviewData>().forEach {
            allNotes.addAll(it.noteList)
        }
        // 已从页面上移除的旧笔记
        val removedNotes = viewModel.extraList.filter { old ->
            allNotes.firstOrNull { it.noteId == old.noteId } == null
        }
        // extraList is the snapshot loaded from the database. If it holds ids 5 and 7 and the
        // pages now hold 5 and a new note, note 7 is deleted.
        removedNotes.forEach {
            AppDataBase.database.getNoteDao().deleteNote(it)
        }
        allNotes.forEach {
            AppDataBase.database.getNoteDao().insertNote(it)
        }
        adapter.notifyAdapterChanged()
        viewModel.extraList.clear()
        val bean = documentBean
        if (bean != null) {
            AppDataBase.database.getNoteDao().getNotesByDocumentId(bean.id).forEach {
                // The snapshot holds copies with noteId set explicitly, so it keeps the database
                // ids used for matching and is separate from the notes later edited on the pages.
                // Cancelling in onBackPressed restores from it.
                val copied = it.copy()
                copied.noteId = it.noteId
                viewModel.extraList.add(copied)
            }
        }
        viewBinding.etText.visibility = View.GONE
        viewModel.singleMode = false
        KeyboardUtils.hideSoftInput(viewBinding.etText)
        viewBinding.includeAddTextMenu.root.visibility = View.GONE
    }

    /**
     * 去编辑
     */
    fun startCropEdit(bean: MyDocumentBean) {
        // Runs on a worker thread. Every model without corners gets them detected by ScannerEngine
        // inside one thread context, which is destroyed afterwards. CropPreviewActivity is then
        // started from that thread, opening at curPagePosition, with mode 0 for ocrType 0 and 2
        // otherwise. A model keeps null corners when the context id is negative or detection
        // fails.
        val imageModelList = MyDocumentBean.jsonToCropModels(bean.cropModelJson)
            ?: return
        showLoadingDialog("", false)
        ThreadManager.getShortPool().execute {
            val id = ScannerEngine.initThreadContext()
            imageModelList.forEach {
                if (it.corners == null) {
                    val path = it.path
                    var decodeErrorCode: Int
                    //在识别之前检查四边形数据，校验数据是否合法
                    var checkCorners: IntArray? = null
                    if (id >= 0) {
                        decodeErrorCode = ScannerEngine.decodeImageS(path, 1024)
                        LogUtils.b("decodeImageS", "code=$decodeErrorCode")
                        // Decode results from -4 to 0 are treated as 0 and skip detection, while
                        // other values are passed to detectImageS. For example, -2 skips detection
                        // but -5 is kept and passed on. Detected corners are checked against the
                        // image size by verifyCorners.
                        val code = if (decodeErrorCode <= 0 && decodeErrorCode > -5) {
                            0
                        } else decodeErrorCode
                        if (code != 0) {
                            checkCorners = IntArray(8)
                            decodeErrorCode =
                                ScannerEngine.detectImageS(id, code, checkCorners, 0)
                            if (decodeErrorCode < 0) {
                                checkCorners = null
                            }
                            ScannerEngine.releaseImageS(code)
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(path, options)
                            val src = intArrayOf(options.outWidth, options.outHeight)
                            checkCorners = CropEffectViewModel.verifyCorners(src, checkCorners)
                        }
                    }

                    it.corners = checkCorners
                }
            }
            ScannerEngine.destroyThreadContext(id)
            CropPreviewActivity.start(
                this,
                imageModelList,
                if (bean.ocrType == 0) 0 else 2,
                bean.idType,
                curPagePosition,
                bean.id,
                bean.filterIndexList,
                bean.paperRotateList,
                filterAllSelected = bean.filterAllApply == 1
            )
            runOnUiThread {
                hideLoadingDialog()
            }
        }
    }

    /**
     * The overlay commits its signature on the main thread before SignatureConfirmCallback runs on
     * the short pool.
     */
    private fun confirmSignature(bean: MyDocumentBean) {
        viewBinding.spvSignature.sureSignature()
        ThreadManager.getShortPool().execute(SignatureConfirmCallback(this, bean))
    }

    /**
     * A confirmed name is handled by TitleEditCallback.
     */
    fun showRenameDialog(bean: MyDocumentBean) {
        val dialog = RenameDialog(this, bean.name)
        dialog.listener = TitleEditCallback(this, bean)
        dialog.show()
    }

    /**
     * Users who are not logged in are sent to the account screen. With no network, or while OCR is
     * already loading, a toast is shown. Otherwise loadUserInfo runs, and its result in
     * userInfoLiveData opens either the language picker or the VIP page.
     */
    private fun startOcrCheck() {
        val userInfo: BaseUserInfo? =
            LoginDataManager.instance.currentData
        if (userInfo?.user_id.isNullOrEmpty()) {
            AccountStartUtil.init(this, "documentScanner")
        } else {
            if (!NetWorkUtil.isConnectNet(this@SmartScanPreviewActivity)) {
                ToastUtil.show(this@SmartScanPreviewActivity, R.string.network_error)
                return
            }
            if (ocrViewModel.stateLiveData.value is State.Loading) {
                //如果正在ocr，提示等待
                Log.d("OcrViewModel", "ocrPictureToWordOrExcel is loading")
                ToastUtil.showSafe(
                    this@SmartScanPreviewActivity,
                    R.string.lightpdf__link_analyzing_error_retry
                )
                return
            }

            checkTryTimeViewModel.loadUserInfo()
        }
    }

    /**
     * The pages are saved as images first, and the resulting paths feed the export dialog.
     */
    private fun exportDocument() {
        val pages = viewModel.pagesLiveData.value ?: return
        viewModel.saveImages(pages) { images ->
            showShareDialog(images)
        }
    }

    /**
     * When the document has no name, a random UUID is used as the file name.
     */
    fun showShareDialog(images: List<String>) {
        val bean = documentBean ?: return
        val name = bean.name ?: UUID.randomUUID().toString()
        PdfExportDialog(images, name).show(supportFragmentManager, null)
    }

    private fun openCamera() {
        GalleryLauncher.openGallery(
            this, 1,
            OpenGalleryCallback(this)
        )
    }

    private fun showSmartNoteDialog() {
        val dialogFragment = SmartNoteDialogFragment()
        dialogFragment.show(supportFragmentManager, null)
    }

    /**
     * The inverse of editTextToNoteText: paper units are scaled back to view pixels and placed
     * relative to the page's range and the current scroll. The stored 220 from the earlier example
     * maps to 220*1415/842 + 30 - 0 ≈ 400. When the page range is missing, the method returns
     * before changing anything.
     */
    private fun noteBeanToEditTextView(noteDataBean: NoteDataBean) {
        val layoutParams = viewBinding.etText.layoutParams
        val s1 = (AppConfig.screen().screenWidth - marginHorizontal * 2) * 1.0f / noteDataBean.scanLayoutWidth
        val range = viewModel.pageRanges.getOrNull(noteDataBean.pathIndex) ?: return
        val s2 = (range.endY - range.startY) * 1.0f / noteDataBean.scanLayoutHeight
        var top =
            (noteDataBean.layoutTopMargin * s2 + range.startY - allScrollY)
        val left = noteDataBean.layoutLeftMargin * s1

        viewBinding.etText.minWidth = -1
        // A box in the lower half of the screen is moved up by the keyboard height, and the list
        // scrolls by the same amount so the box stays over the same content.
        if (top > AppConfig.screen().screenHeight / 2 && keyboardHeight > 0) {
            top -= keyboardHeight
            viewBinding.rvPdf.scrollBy(0, keyboardHeight)
        }
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.width = (noteDataBean.layoutWidth * s1).roundToInt()
            Log.d(
                TAG,
                "32131231 realTop:$top"
            )
            layoutParams.topMargin = top.roundToInt()
            layoutParams.leftMargin = (left + marginHorizontal).roundToInt()
        }
        initAddTextColorData(noteDataBean.colorIndex)
        viewBinding.etText.setTextColor(
            NoteDataBean.noteColors.getOrNull(noteDataBean.colorIndex) ?: Color.BLACK
        )
        viewBinding.etText.rotation = noteDataBean.angle
        viewBinding.etText.setText(noteDataBean.text ?: "")
        viewBinding.etText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            NoteDrawView.normalTextSize * noteDataBean.scale
        )
        viewBinding.etText.visibility = View.VISIBLE
        viewModel.singleMode = true
        viewBinding.includeAddTextMenu.root.visibility = View.VISIBLE
        HandlerUtil.getMainHandler().postDelayed({
            showSoftInputFromWindow(viewBinding.etText)
        }, 100)
    }

    /**
     * Only modes 2 to 5 count as editing modes; plain preview (0) and signature (1) do not.
     */
    private fun isInFunc(): Boolean {
        return listOf(2, 3, 4, 5).contains(viewModel.funcModeLiveData.value)
    }

    /**
     * Slides llSignature over 300ms, relative to its parent: in from below when showing, down out
     * of view when hiding. The callback runs when the animation starts, not when it ends.
     */
    private fun showOrHideSignatureMenu(isShow: Boolean, callback: () -> Unit) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, if (isShow) 1f else 0f,
            Animation.RELATIVE_TO_PARENT, if (isShow) 0f else 1f
        )
        // 设置动画的时长
        animation.duration = 300

        // 添加动画监听器
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                callback.invoke()
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // 开始动画
        viewBinding.llSignature.startAnimation(animation)
    }

    /**
     * Maps an overlay rectangle to paper units using one scale, pageWidth / viewWidth, on both
     * axes. This works because a page's on-screen height follows from the same aspect ratio. Paper
     * 595 wide, view 1000, margin 24, page top at screen y 30 and rect (224, 530) give left 119
     * and top 297.5. Returns null when the page or its range is missing.
     */
    private fun rectInViewToSignature(
        rect: RectF,
        path: String,
        rotation: Float,
        pageIndex: Int,
        pdfList: List<PreviewData>,
        pageRanges: MutableList<PageOffsetRange>,
    ): SignatureDataBean? {
        Log.d(TAG, "rectInViewToSignature rect:$rect")
        val signatureDataBean = SignatureDataBean(
            storagePath = path
        )
        val viewWidth =
            AppConfig.screen().screenWidth - marginHorizontal * 2

        val pageRange = pageRanges.getOrNull(pageIndex) ?: return null
        val preData = pdfList.getOrNull(pageIndex) ?: return null

        val isLandscape = preData.isLandSpace
        val pageWidth =
            if (isLandscape) preData.paperType.height else preData.paperType.width
        val pageHeight =
            if (isLandscape) preData.paperType.width else preData.paperType.height

        Log.d(
            TAG,
            "rectInViewToSignature pageRange.startY:${pageRange.startY} endY:${pageRange.endY} viewWidth:$viewWidth allScrollY:$allScrollY"
        )
        // On-screen y of the page's top edge: its list-content start minus the current scroll.
        val startY = pageRange.startY - allScrollY

        val realW =
            rect.width()
        val realH =
            rect.height()

        val left =
            (rect.left - marginHorizontal) * pageWidth / viewWidth
        val top =
            (rect.top - startY) * pageWidth / viewWidth

        signatureDataBean.apply {
            scanLayoutWidth = pageWidth
            scanLayoutHeight = pageHeight
            layoutWidth = (realW * pageWidth / viewWidth).roundToInt()
            layoutHeight = (realH * pageWidth / viewWidth).roundToInt()
            layoutTopMargin = top
            layoutLeftMargin = left
            angle = rotation
            pathIndex = pageIndex
        }
        Log.d(
            TAG,
            "rectInViewToSignature layoutWidth:${signatureDataBean.layoutWidth} layoutHeight:${signatureDataBean.layoutHeight}" +
                    "layoutLeftMargin:${signatureDataBean.layoutLeftMargin} layoutTopMargin:${signatureDataBean.layoutTopMargin}"
        )
        return signatureDataBean
    }

    /**
     * The new bean keeps the original's database id (when it is not 0), its document id and its
     * storage order. The overlay then gets the full list of signatures on every page again.
     */
    private fun sureSignatureAndRefreshView(
        bean: SignatureDataBean,
        rect: RectF,
        rotation: Float,
        pageIndex: Int,
    ) {
        // Nothing is stored when the page list, the page or its range is missing.
        val list = viewModel.pagesLiveData.value ?: return
        val preData = list.getOrNull(pageIndex) ?: return
        val signatureDataBean =
            rectInViewToSignature(rect, bean.storagePath, rotation, pageIndex, list, viewModel.pageRanges)
                ?: return
        if (bean.signId != 0L) {
            signatureDataBean.signId = bean.signId
        }
        signatureDataBean.documentId = bean.documentId
        signatureDataBean.storageOrder = bean.storageOrder
        preData.signatureList.add(signatureDataBean)
        adapter.notifyItemChangedSafely(pageIndex)
        viewBinding.spvSignature.initSignRectList(
            ArrayList<SignatureDataBean>().apply {
                list.forEach {
                    addAll(it.signatureList)
                }
            }
        )
    }

    /**
     * The current page is the last range that starts above the viewport's middle. With a viewport
     * height of 2000 and a scroll of 500, the middle is 1500, past 1475, so page 1 is current.
     */
    private fun setScrollY() {
        Log.d(TAG, "setScrollY allScrollY:$allScrollY")
        val pageCount = viewModel.pagesLiveData.value?.size ?: 0
        // When no range matches, the index is -1 and the label reads "0/n". It is clamped to the
        // last page, which makes it -1 when there are no pages.
        curPagePosition =
            viewModel.pageRanges.indexOfLast {
                val viewHeight = viewBinding.rvPdf.height
                Log.d(
                    TAG,
                    "isInRange y:$allScrollY viewHeight:$viewHeight startY:${it.startY} endY:${it.endY}"
                )
                (allScrollY + viewHeight / 2 > it.startY)
            }
        if (curPagePosition > pageCount - 1) {
            curPagePosition = pageCount - 1
        }
        viewBinding.tvPageNum.text = "${curPagePosition + 1}/$pageCount"

        viewBinding.spvSignature.setRecyclerViewScrollY(allScrollY)
    }

    /**
     * Makes the box focusable, focuses it, moves the cursor to the end of the text and forces the
     * soft keyboard open.
     */
    private fun showSoftInputFromWindow(text: EditText) {
        val imm: InputMethodManager =
            text.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        text.isFocusable = true
        text.isFocusableInTouchMode = true
        text.requestFocus()
        text.findFocus()
        text.setSelection(text.text.length)
        imm.showSoftInput(text, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Empties the list and pending signatures before the base call. The intent extra is not read
     * here, so documentBean keeps its earlier value.
     */
    override fun onNewIntent(intent: Intent) {
        Log.d(TAG, "onNewIntent")
        adapter.items = emptyList()
        adapter.notifyAdapterChanged()
        viewModel.pendingList.clear()
        super.onNewIntent(intent)
    }

    /**
     * Each pause saves the view model's cache on the short pool.
     */
    override fun onPause() {
        super.onPause()
        ThreadManager.getShortPool().execute {
            viewModel.saveCache()
        }
    }

    /**
     * In an editing mode with unsaved changes (toggleLiveData true), a dialog offers to save
     * through tvSave, which runs saveDocument, or to discard. Without changes, the box is hidden
     * and mode 0 restored. In signature mode, a placement in progress (loading) asks first, and
     * cancelling reloads signatures from the database. In any other mode the activity finishes.
     */
    override fun onBackPressed() {
        if (isInFunc()) {
            //保存功能
            if (viewModel.toggleLiveData.value == true) {
                val tipsMsg = getString(R.string.lightpdf__ocr_save_tips)
                val okMsg = getString(R.string.lightpdf__save)
                val exitMsg = getString(R.string.lightpdf__abandon)
                NormalTipsDialog(
                    this,
                    NormalTipsDialog.TipsContent(tipsMsg, okMsg, exitMsg),
                    object : ConfirmCallback {
                        override fun onConfirm() {
                            viewBinding.tvSave.performClick()
                        }

                        override fun onCancel() {
                            viewModel.drawPenList.clear()
                            viewModel.cachedList.clear()
                            val copiedList = viewModel.extraList
                            // Discarding puts back each page's notes from the database snapshot,
                            // matched by pathIndex against page position.
                            adapter.items.filterIsInstance<PreviewData>().forEachIndexed { index, it ->
                                it.noteList.clear()
                                it.noteList.addAll(copiedList.filter { it.pathIndex == index })
                            }
                            adapter.notifyAdapterChanged()
                            viewBinding.etText.visibility = View.GONE
                            viewModel.singleMode = false
                            KeyboardUtils.hideSoftInput(viewBinding.etText)
                            viewModel.setFuncModel(0)
                        }
                    }).show()
                KeyboardUtils.hideSoftInput(viewBinding.etText)
                return
            }
            if (viewBinding.etText.visibility  == View.VISIBLE) {
                viewBinding.etText.visibility  = View.GONE
                viewModel.singleMode = false
                KeyboardUtils.hideSoftInput(viewBinding.etText)
            }
            viewModel.setFuncModel(0)
        } else if (viewModel.funcModeLiveData.value == 1) {
            //签名返回功能
            if (viewModel.loading) {
                val tipsMsg = getString(R.string.ds__signature_back_tips)
                val okMsg = getString(R.string.lightpdf__save_cert_dialog_back)
                val exitMsg = getString(R.string.a_label_cancel)
                NormalTipsDialog(
                    this,
                    NormalTipsDialog.TipsContent(tipsMsg, okMsg, exitMsg),
                    object : ConfirmCallback {
                        override fun onConfirm() {
                            viewBinding.spvSignature.cancelSignature()

                            resetSignature()
                            viewModel.setFuncModel(0)
                        }

                        override fun onCancel() {

                        }
                    }).show()
                return
            }
            viewBinding.spvSignature.cancelSignature()
            resetSignature()
            viewModel.setFuncModel(0)
        } else {
            finish()
        }
    }

    /**
     * Reads the document's signatures from the database on the calling thread and regroups them by
     * pathIndex, so the page at position i gets those with pathIndex i. The overlay and adapter
     * are then reset to this list.
     */
    private fun resetSignature() {
        val bean = documentBean ?: return
        val signatureList =
            AppDataBase.database.getSignatureDao().getSignaturesByDocumentId(bean.id)
        val list = viewModel.pagesLiveData.value ?: return
        var index = 0
        list.forEach { preData ->
            preData.signatureList.clear()
            preData.signatureList.addAll(signatureList.filter {
                it.pathIndex == index
            })
            index++
        }
        viewBinding.spvSignature.initSignRectList(signatureList)
        adapter.items = list
        adapter.notifyAdapterChanged()
    }

    /**
     * The boolEvent observer switches list scrolling on and off.
     */
    override fun initViewModel() {
        viewModel.boolEvent.observe(this) {
            viewBinding.rvPdf.setIsCanScroll(it)
        }
        // Undo and redo availability follows the counter. With three cached strokes, a counter of
        // 2 enables undo only, -1 enables redo only, and 0 or 1 enables both. An empty cache
        // disables both.
        viewModel.counterLiveData.observe(this) {
            val size = viewModel.cachedList.size
            if (size == 0) {
                viewBinding.includeDrawPenMenu.ivUndo.isEnabled = false
                viewBinding.includeDrawPenMenu.ivRedo.isEnabled = false
            } else {
                if (it >= size - 1) {//最后点
                    viewBinding.includeDrawPenMenu.ivUndo.isEnabled = true
                    viewBinding.includeDrawPenMenu.ivRedo.isEnabled = false
                } else if (it < 0) {//第一点
                    viewBinding.includeDrawPenMenu.ivUndo.isEnabled = false
                    viewBinding.includeDrawPenMenu.ivRedo.isEnabled = true
                } else {

                    viewBinding.includeDrawPenMenu.ivUndo.isEnabled = true
                    viewBinding.includeDrawPenMenu.ivRedo.isEnabled = true
                }
            }
            adapter.notifyAdapterChanged()
        }
        // A tap while the box is visible commits it. In add-text mode with the box hidden, the tap
        // opens a new box at the given page index and point.
        viewModel.pointEvent.observe(this) {
            if (viewBinding.etText.visibility == View.VISIBLE) {
                editTextClearFocus()
            } else if (viewModel.funcModeLiveData.value == 2) {
                resetEditTextView(it.first, it.second)
            }
        }
        viewModel.noteEvent.observe(this) {
            noteBeanToEditTextView(it)
        }

        StatusBarUtil.setLightStatusBar(this, true)
        val bgColor = ContextCompat.getColor(this, R.color.color_white)
        window.run {
            statusBarColor = bgColor
        }

        // Status 1 opens the OCR language picker; any other status opens the VIP page with
        // "to_text_limit".
        checkTryTimeViewModel.userInfoLiveData.observe(this) {
            if (it.status == 1) {
                languageLaunch.launch(true)
            } else {
                VipActivity.start(this, "to_text_limit")
            }
        }

        viewModel.loadingStateLiveData.observe(this) { stateResult ->
            if (stateResult is State.Loading) {
                showLoadingDialog("", false)
            } else {
                hideLoadingDialog()
            }
        }

        // allScrollY is reset before the ranges are computed, so the overlay receives offset 0
        // along with the new ranges and the full signature list.
        viewModel.pagesLiveData.observe(this) {
            adapter.items = it
            adapter.notifyAdapterChanged()
            allScrollY = 0
            computePageOffsetRange(it)
            viewBinding.spvSignature.initSignRectList(
                ArrayList<SignatureDataBean>().apply {
                    it.forEach {
                        addAll(it.signatureList)
                    }
                }
            )
            setScrollY()
        }
        viewModel.toggleLiveData.observe(this) {
            viewBinding.tvSave.isEnabled = it
        }
        // Every mode change disables Done, clears loading and posts false to toggleLiveData. The
        // title shows only in mode 0, and the bottom bar in modes 0 and 1.
        viewModel.funcModeLiveData.observe(this) { publicType ->

            viewBinding.flFuncTitleBar.visibility = if (isInFunc()) View.VISIBLE else View.GONE
            setSignatureViewEnable(false)
            viewModel.loading = false
            viewModel.toggleLiveData.postValue(false)
            viewBinding.tvTitle.visibility = if (publicType == 0) View.VISIBLE else View.GONE
            viewBinding.includeAddTextMenu.root.visibility =
                if (publicType == 2) View.VISIBLE else View.GONE
            viewBinding.includeDrawPenMenu.root.visibility =
                if (publicType == 4) View.VISIBLE else View.GONE
            viewBinding.llBottomBar.visibility =
                if (publicType == 0 || publicType == 1) View.VISIBLE else View.GONE
            viewBinding.vBottomDivider.visibility = if (publicType != 4) View.VISIBLE else View.GONE
            if (isInFunc()) {
                viewBinding.tvSave.isEnabled = false
                viewBinding.tvFuncTitle.text = when (publicType) {
                    2 -> getString(R.string.document_scanner__add_text)
                    3 -> getString(R.string.document_scanner__eraser)
                    4 -> getString(R.string.document_scanner__pen)
                    5 -> getString(R.string.document_scanner__highlight)
                    else -> {
                        ""
                    }
                }
                if (publicType == 2) {
                    initAddTextColorData(viewModel.cursor)
                    // Index -1 has no page range, so startY falls back to allScrollY and the point
                    // (screen centre, 200dp down) is used as a screen position.
                    resetEditTextView(
                        -1,
                        PointF(AppConfig.screen().screenWidth * 0.5f, 200.dp2px().toFloat())
                    )
                } else if (publicType == 4) {
                    // Entering pen mode starts with empty stroke lists and the counter at 0.
                    viewModel.cachedList.clear()
                    viewModel.drawPenList.clear()
                    initDrawPenColorData(viewModel.colorIndex)
                    viewModel.counterLiveData.postValue(0)
                }
                adapter.notifyAdapterChanged()
            } else {
                viewModel.noteBean = null
                adapter.notifyAdapterChanged()
                // Modes 0 and 1 drop the draft note. The signature menu animates in for mode 1 and
                // out for any other mode outside 2 to 5.
                showOrHideSignatureMenu(publicType == 1, SignatureMenuCallback(this, publicType))
            }

        }
        // Acted on only while the loading overlay is visible; a value that arrives while it is
        // hidden is ignored. The new document is inserted, given its id and opened in
        // WordPreviewActivity.
        ocrViewModel.documentLiveData.observe(this@SmartScanPreviewActivity) {
            if (viewBinding.includeLoading.root.visibility == View.VISIBLE) {
                val id: Long =
                    AppDataBase.database.getScanDataDao().insertDocument(it)
                it.id = id
                WordPreviewActivity.start(
                    this@SmartScanPreviewActivity,
                    it,
                    ToolType.SMART_SCAN,
                )
                LiveEventBus.get().with("AllCameraFinished").postValue(null)
                LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
            }
        }
        ocrViewModel.progressLiveData.observe(this@SmartScanPreviewActivity) {
            changeProgress(it.roundToInt())
        }
        ocrViewModel.stateLiveData.observe(this) {
            when (it) {
                is State.Loading -> this.showLoading()
                is State.Error -> {
                    // The error toast is skipped only when both the HTTP code and the status are
                    // -1000.
                    if (it.httpResponseCode != -1000 || it.status != -1000) {
                        val msg = getString(R.string.network_error)
                        ToastUtil.show(
                            this,
                            "$msg errorCode:${it.httpResponseCode}/${it.status}"
                        )
                    }
                    this.hideLoading()
                }

                else -> this.hideLoading()
            }
        }
    }

    /**
     * Opens a fresh empty box for a tap. The top margin centres the box vertically on the point
     * after converting from the page's coordinates: a point y of 600, box height 120, page start
     * 1475 and scroll 1400 give 600 - 60 + 75 = 615. Scrolling is turned off while the box is
     * open.
     */
    private fun resetEditTextView(index: Int, pointF: PointF) {
        Log.d(TAG, "resetEditTextView pointF:$pointF")
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val viewHeight = viewBinding.etText.height

        val realH = 80.dp2px()
        val startY = viewModel.pageRanges.getOrNull(index)?.startY ?: allScrollY
        var topMargin = (pointF.y - viewHeight * 0.5f + startY - allScrollY).toInt()
        if (topMargin > AppConfig.screen().screenHeight / 2 && keyboardHeight > 0) {
            topMargin -= keyboardHeight
            viewBinding.rvPdf.scrollBy(0, keyboardHeight)
            Log.d(
                TAG,
                "32131231 topMargin:$topMargin"
            )
        }
        layoutParams.topMargin = (topMargin)
        // The box is centred horizontally on the tap for its 80dp minimum width.
        layoutParams.leftMargin = (pointF.x - realH * 0.5f).toInt()
        Log.d(
            TAG,
            "resetEditTextView start:" + layoutParams.leftMargin + " top:" + layoutParams.topMargin
        )
        viewBinding.etText.layoutParams = layoutParams
        viewBinding.etText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            NoteDrawView.normalTextSize
        )
        viewBinding.etText.rotation = 0f
        viewBinding.etText.text = null
        viewBinding.etText.minWidth = realH
        viewBinding.etText.visibility = View.VISIBLE
        viewModel.singleMode = true

        viewModel.boolEvent.postValue(false)
        viewBinding.includeAddTextMenu.root.visibility = View.VISIBLE
        HandlerUtil.getMainHandler().postDelayed({
            showSoftInputFromWindow(viewBinding.etText)
        }, 100)
    }

    private fun changeProgress(it: Int) {
        loadingViewHelper.setProgress(it)
    }

    private fun hideLoading() {
        loadingViewHelper.hide()
    }

    private fun showLoading() {
        loadingViewHelper.show()
    }

    /**
     * 签字
     */
    class SignatureContract : ActivityResultContract<Boolean, String?>() {
        /**
         * The Boolean input is not used; every launch opens SignatureOperationActivity.
         */
        override fun createIntent(context: Context, isNewSign: Boolean): Intent {
            return Intent(context, SignatureOperationActivity::class.java)
        }

        /**
         * Returns the "data" string extra, or null when there is no intent or no such extra.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            return intent?.getStringExtra("data")
        }
    }

    /**
     * A null name returns false. An empty name returns true without changes. Any other name
     * updates the title, the bean and the database, then posts a refresh event.
     */
    class TitleEditCallback(
        private val activity: SmartScanPreviewActivity,
        private val bean: MyDocumentBean
    ) : RenameDialog.RenameDialogListener {
        override fun onPositiveClick(name: String?): Boolean {
            if (name == null) {
                return false
            }
            if (name.isEmpty()) {
                return true
            }
            activity.viewBinding.tvTitle.text = name
            bean.name = name
            AppDataBase.database.getScanDataDao().update(bean)
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
            return true
        }

        override fun onNegtiveClick() {

        }

    }

    /**
     * 语言选择回调
     */
    class OcrConfirmCallback(
        private val activity: SmartScanPreviewActivity,
        private val list: List<LanguageSelectBean>
    ) : ConfirmCallback {
        /**
         * Starts OCR with the languages captured when the warning dialog was built.
         */
        override fun onConfirm() {
            activity.doOcrTask(list)
        }

        override fun onCancel() {}
    }

    /**
     * 输入文字界面状态改变
     */
    class NoteTextWatcher(
        private val binding: DsActivitySmartScanPreviewBinding,
        private val activity: SmartScanPreviewActivity
    ) :
        TextWatcher {


        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * noteBeanToEditTextView gives the box a fixed width from the stored note, so the width is
         * reset here to let typed text widen the box. Clearing the text does not reset isDirty.
         */
        override fun afterTextChanged(s: Editable?) {
            binding.etText.layoutParams.apply {
                if (this is FrameLayout.LayoutParams) {
                    if (width != FrameLayout.LayoutParams.WRAP_CONTENT) {
                        width = FrameLayout.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            // Any typed text marks the document as changed.
            if (binding.etText.text.toString().isNotEmpty()) {
                activity.viewModel.isDirty = true
            }
        }

    }
}
