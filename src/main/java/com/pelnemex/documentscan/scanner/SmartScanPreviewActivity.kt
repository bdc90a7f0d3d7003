package com.pelnemex.documentscan.scanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.click.ConfirmCallback
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.databinding.DsActivitySmartScanPreviewBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity
import com.pelnemex.documentscan.ui.dialog.OcrLoadingDialog
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.utils.PreviewData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 智能扫描预览界面
 */
class SmartScanPreviewActivity : AppBaseActivity() {

    private lateinit var viewBinding: DsActivitySmartScanPreviewBinding

    val viewModel by viewModels<SmartScanPreviewViewModel>()
    val ocrViewModel by viewModels<OcrViewModel>()
    val adapter by lazy { PreviewAdapter(this) }

    /**
     * This is read once from the launching intent. initToolbar finishes the screen when it is
     * absent, and the later non-null assertions depend on it being present.
     */
    val documentBean: MyDocumentBean? by lazy {
        intent.getParcelableExtra(Constants.DOCUMENT_BEAN)
    }

    // OCR进度对话框，取消时停止识别任务
    private val loadingViewHelper by lazy {
        // Cancelling the progress dialog stops the running OCR task.
        OcrLoadingDialog(this) {
            ocrViewModel.cancelTask()
        }
    }

    private val signatureLauncher =
        registerForActivityResult(SignatureContract()) { signatureName ->
            if (signatureName != null) {
                viewModel.currentSignName = signatureName
                viewModel.addSign()
                // Signature rectangles are always rebuilt from the first page's list, or from an
                // empty list when no data is loaded. A null result, such as a cancelled signing
                // screen, changes nothing.
                viewBinding.spvSignature.initSignRectList(viewModel.previewDataLiveData.value?.get(0)?.signatureList?: ArrayList())
            }
        }


    /**
     * 签字
     */
    class SignatureContract : ActivityResultContract<Boolean, String?>() {
        override fun createIntent(context: Context, isNewSign: Boolean): Intent {
            val intent = Intent(context, SignatureOperationActivity::class.java)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            return intent?.getStringExtra("data")
        }
    }

    class TitleEditCallback(
        private val activity: SmartScanPreviewActivity,
        private val bean: MyDocumentBean
    ) : RenameDialog.RenameDialogListener {
        override fun onPositiveClick(name: String?): Boolean {
            // A null name returns false, and the title is left alone.
            if (name == null) {
                return false
            }
            // An empty name keeps the old title but still returns true.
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

    override fun initViewBinding(): View {
        viewBinding = DsActivitySmartScanPreviewBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar()
        viewBinding.run {
            ivScanImg.adapter = adapter

            ivScanImg.offscreenPageLimit = 1
            ivScanImg.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val data = adapter.getItem<PreviewData>(position)
                    // The page is cloned so edits made while viewing it do not change the
                    // adapter's item directly.
                    viewModel._currentPreviewData = data.clone()
                    viewModel.currentPos = position

                    etText.setText(data.text)

                    // 重置缩放视图
                    ssivImg.resetScaleAndCenter()
                    // The page counter is 1-based, so position 0 of 5 shows "1/5".
                    tvCurrentPage.text = "${position + 1}/${adapter.data.size}"
                }
            })


            ivImgSign.setOnClickListener {
                signatureLauncher.launch(true)
            }

            tvSuccess.setOnClickListener {
                hideSignatureView(true) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.addSign()
                        viewBinding.spvSignature.initSignRectList(viewModel.previewDataLiveData.value?.get(0)?.signatureList?: ArrayList())
                    }

                }
            }

            tvCancel.setOnClickListener {
                hideSignatureView(false)
                // Cancelling discards pending changes in uninitializedSyncQueue as well as hiding
                // the panel.
                clearChange(viewModel.uninitializedSyncQueue)
            }

            etText.addTextChangedListener(NoteTextWatcher(this,this@SmartScanPreviewActivity))

            spvSignature.callback = {
                //更新签字
                hideSignatureView(true) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.applySignature(it)
                        viewBinding.spvSignature.initSignRectList(viewModel.previewDataLiveData.value?.get(0)?.signatureList?: ArrayList())
                    }

                }


            }

        }
    }

    override fun onBackPressed() {
        // While the signature panel is open, back closes it without saving instead of leaving the
        // screen.
        if (viewBinding.llSignature.visibility == View.VISIBLE) {
            hideSignatureView(false)
            clearChange(viewModel.uninitializedSyncQueue)
        } else {
            super.onBackPressed()
        }
    }


    override fun initViewModel() {
        // 设置状态栏文字颜色为深色
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        //初始化字符集
        ocrViewModel.initLanguageSets()

        // 监听OCR任务启动
        ocrViewModel.isRunTaskLiveData.observe(this) {
            if (it) {
                loadingViewHelper.show()
            } else {
                loadingViewHelper.dismiss()
            }
        }

        // 监听OCR任务进度
        ocrViewModel.imageTaskLiveData.observe(this) {
            val item =
                adapter.data.find { bean -> bean is PreviewData && bean.editNoteId == it.id } as? PreviewData
            // Only while tasks remain (taskIndexList.size > finishIndex) is the recognized text
            // written into the matching page. The pager is moved to that page.
            item?.also { bean ->
                if (it.taskIndexList.size > it.finishIndex) {
                    //更新中间界面
                    bean.text = it.result


                    val index = adapter.getItemIndex(bean)
                    if (index != viewModel.currentPos) {
                        // Setting renewOcr makes the next recognition tap redo only the current
                        // page instead of all pages.
                        viewModel.renewOcr.set(true)
                        viewModel.currentPos = index
                        // A non-smooth jump still fires onPageSelected, which replaces the current
                        // clone and the edit text with this page's data.
                        viewBinding.ivScanImg.setCurrentItem(viewModel.currentPos, false)
                    }
                }
            }
        }

        // 监听所有OCR任务结束
        ocrViewModel.imageTaskAllFinishLiveData.observe(this) {
            // A null count shows as 0, while msg must be non-null.
            loadingViewHelper.setTextResult(
                it.data ?: 0,
                it.msg!!
            )
            // 更新数据库
            documentBean?.updateTime = System.currentTimeMillis()
            // The document's update time is saved and the main list is told to refresh.
            AppDataBase.database.getScanDataDao().update(documentBean!!)
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
            viewModel.refreshCurrent()

        }

        viewModel.documentInfo.observe(this) {
            viewBinding.run {
                if (it != null) {
                    // Item animations are turned off for lists of more than 50 entries.
                    if (it.size > 50) {
                        viewBinding.vRecycler.itemAnimator = null
                    }

                    //显示界面
                    if (ivScanImg.offscreenPageLimit == 1) {
                        adapter.submitData(it)
                        ivScanImg.setCurrentItem(viewModel.currentPos, false)
                        ivModify.showDampingToast(getString(R.string.current_page)+"1/${adapter.data.size}")
                        ivScanImg.offscreenPageLimit = 100
                    } else {
                        adapter.setData(it)
                    }
                    // With no data, the counter shows "0/0" and the text field is cleared.
                    tvChangeBottomCard.text = "${viewModel.currentPos + 1}/${adapter.data.size}"




                } else {
                    adapter.setData(null)
                    etText.setText("")
                    tvChangeBottomCard.text = "0/0"
                }

            }


        }

        viewModel.viewUi.observe(this, InitViewCallback)

        viewModel.brightnessLiveData.observe(this) {
            val item = adapter.getItem<PreviewData>(viewModel.currentPos)
            item.brightness = it
            // Passing a payload makes RecyclerView rebind the item with that payload rather than
            // with an empty payload list.
            adapter.notifyItemChanged(viewModel.currentPos, 0)
        }

        viewModel.noteLiveData.observe(this) {
            val item = adapter.getItem<PreviewData>(viewModel.currentPos)
            item.noteList = it
            // This uses a different payload from the brightness update, so the two changes can be
            // told apart when the item is rebound.
            adapter.notifyItemChanged(viewModel.currentPos, -1)
        }

        viewModel.selectedLanguageSetLiveData.observe(this) {
            val item = adapter.getItem<PreviewData>(viewModel.currentPos)
            item.text = it
            viewBinding.etText.setText(it)

            //改变界面
            adapter.notifyItemChanged(viewModel.currentPos, it)
        }

        viewModel.previewDataLiveData.observe(
            this,
            SignatureChangeCallback(this, documentBean!!)
        )

    }

    override fun onClick(view: View) {
        viewBinding.run {
            when (view) {
                ivRotate, tvRotate -> viewModel.rotate90()
                ivBrightContrast, tvBrightContrast -> {
                    BrightContrastCard(this@SmartScanPreviewActivity, viewModel).visible()
                }

                ivPixel, tvPixel -> {
                    PixelCard(this@SmartScanPreviewActivity, viewModel).visible()
                }

                ivRecognition, tvRecognition -> {
                    // With no language set loaded yet, the user picks one first and nothing is
                    // recognized.
                    if (ocrViewModel.languageSetLiveData.value.isNullOrEmpty()) {
                        NoteBottomCard(this@SmartScanPreviewActivity, viewModel).visible()
                    } else {
                        //如果已经是自动识别了状态，直接识别当前页，否则重新识别所有页
                        if (viewModel.renewOcr.getAndSet(false)) {
                            ocrViewModel.doRecognitionCurrent(documentBean!!, viewModel)
                        } else {
                            ocrViewModel.doRecognitionAuto(documentBean!!, adapter.data)
                        }
                    }
                }

                ivModify, tvModify -> {
                    showOption(view, this@SmartScanPreviewActivity, documentBean!!)
                }

                ivSignature, tvSignature -> {
                    viewModel.clearCurrent()
                    viewBinding.spvSignature.initSignRectList(viewModel.previewDataLiveData.value?.get(0)?.signatureList?: ArrayList())
                    showSignatureView()
                }
            }
        }

    }

    /**
     * 导出界面
     */
    fun showShareDialog(dataList: List<String>) {
        SmartExportDialog(
            this,
            dataList,
            documentBean!!,
            viewModel.previewDataLiveData.value ?: ArrayList()
        ).show()

    }

    /**
     * 添加签字
     */
    fun addSignature(sign: String) {
        viewModel.currentSignName = sign
        viewModel.addSign()
        viewBinding.spvSignature.initSignRectList(viewModel.previewDataLiveData.value?.get(0)?.signatureList?: ArrayList())
    }

    /**
     * 语言选择回调
     */
    class OcrConfirmCallback(
        private val activity: SmartScanPreviewActivity,
        private val list: List<LanguageSelectBean>
    ) : ConfirmCallback {
        override fun onConfirm() {
            activity.doOcrTask(list)
        }

        override fun onCancel() {}
    }

    /**
     * 选择语言字段，执行ocr分析
     */
    fun doOcrTask(data: List<LanguageSelectBean>) {
        // Only the first selected entry decides the mode. An empty list throws here.
        when (data[0].id) {
            LanguageSelectBean.RECOGNITION -> {
                ocrViewModel.doRecognitionCurrent(documentBean!!, viewModel)
                viewModel.renewOcr.set(true)
            }

            LanguageSelectBean.AUTO_RECOGNITION -> {
                ocrViewModel.doRecognitionAuto(documentBean!!, adapter.data)
                viewModel.renewOcr.set(false)
            }

            else -> {
                ocrViewModel.setRecognitionLanguage(data, documentBean!!, adapter.data)
                viewModel.renewOcr.set(false)
            }
        }
    }

    /**
     * 签字的动画
     */
    class SignatureAnimationListener(
        val show: Boolean,
        private val activity: SmartScanPreviewActivity,
        private val callback: () -> Unit
    ) :
        Animation.AnimationListener {

        /**
         * When showing, the callback runs as the slide-in starts, so the panel is visible during
         * the animation and the bottom controls hide at once.
         */
        override fun onAnimationStart(animation: Animation) {
            if (show) {
                activity.viewBinding.llSignature.visibility = View.VISIBLE
                callback.invoke()

            }
        }

        /**
         * When hiding, the panel goes GONE and the callback runs only after the slide-out
         * finishes.
         */
        override fun onAnimationEnd(animation: Animation) {
            activity.viewBinding.llSignature.clearAnimation()
            if (!show) {
                activity.viewBinding.llSignature.visibility = View.GONE
                callback.invoke()
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }


    }


    /**
     * 显示签字界面
     */
    private fun showSignatureView() {
        val slideDownIn = AnimationUtils.loadAnimation(this, R.anim.slide_down_in)
        slideDownIn.setAnimationListener(
            SignatureAnimationListener(true, this) {
                //隐藏底部菜单相关布局
                viewBinding.clBottomMenu.visibility = View.GONE
                viewBinding.rlHeader.visibility = View.GONE

                viewBinding.tvChangeBottomCard.visibility = View.GONE
                viewBinding.rlOcrResult.visibility = View.GONE
                // Swiping between pages is disabled while signing, so edits stay on one page.
                viewBinding.ivScanImg.isUserInputEnabled = false
            })
        viewBinding.llSignature.startAnimation(slideDownIn)
    }

    /**
     * 隐藏签字的界面
     */
    private fun hideSignatureView(saveChange: Boolean, callback: () -> Unit = {}) {
        val slideUpOut = AnimationUtils.loadAnimation(this, R.anim.slide_up_out)
        slideUpOut.setAnimationListener(SignatureAnimationListener(false, this) {
            //显示底部菜单相关布局
            viewBinding.clBottomMenu.visibility = View.VISIBLE
            viewBinding.rlHeader.visibility = View.VISIBLE
            viewBinding.tvChangeBottomCard.visibility = View.VISIBLE
            viewBinding.rlOcrResult.visibility = View.VISIBLE
            viewBinding.ivScanImg.isUserInputEnabled = true
            // Without saving, the signature view is reloaded from the first page's stored list,
            // which drops unsaved moves and additions.
            if (saveChange) {
                callback.invoke()
            } else {
                viewBinding.spvSignature.initSignRectList(viewModel.previewDataLiveData.value?.get(0)?.signatureList?: ArrayList())
            }
        })
        viewBinding.llSignature.startAnimation(slideUpOut)
    }


    private fun initToolbar() {
        viewBinding.run {
            // 文档名称

            viewModel.run {
                documentBean?.also {
                    tvTitle.text = it.name
                    tvTitle.setOnClickListener { _ ->
                        RenameDialog(
                            this@SmartScanPreviewActivity,
                            this@SmartScanPreviewActivity.getString(R.string.edit_file_name),
                            TitleEditCallback(this@SmartScanPreviewActivity, it)
                        ).show()
                    }

                    ivEdit.click {
                        RenameDialog(
                            this@SmartScanPreviewActivity,
                            this@SmartScanPreviewActivity.getString(R.string.edit_file_name),
                            TitleEditCallback(this@SmartScanPreviewActivity, it)
                        ).show()
                    }

                } ?: finish()



                ivFinish.setOnClickListener {
                    // A single-page document asks whether to delete it. The screen finishes
                    // whether or not deletion is chosen.
                    if (viewModel.previewDataLiveData.value?.size == 1) {
                        customAlertDialog(
                            this@SmartScanPreviewActivity,
                            getString(R.string.delete_document),
                            getString(R.string.delete_document_content),
                            getString(R.string.label_cancel),
                            getString(R.string.btn_delete)
                        ) { isDelete ->

                            lifecycleScope.launch(Dispatchers.IO) {
                                isDelete?.also {
                                    if (it) {
                                        val sdao = AppDataBase.database.getScanDataDao()
                                        sdao.delete(documentBean!!)
                                    }
                                }
                                finish()
                            }
                        }
                    } else {
                        // With several pages, signature edits are applied before the screen
                        // closes.
                        hideSignatureView(true) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.applySignature(viewBinding.spvSignature)
                                finish()
                            }
                        }
                    }


                }
            }


            tvChangeBottomCard.setOnClickListener {
                viewModel.run {
                    // This needs preview data to be loaded. Picking a page updates currentPos
                    // before the smooth scroll.
                    ChangeBottomCard(tvChangeBottomCard, previewDataLiveData.value!!) {
                        currentPos = it
                        ivScanImg.setCurrentItem(it, true)
                    }.show(tvChangeBottomCard)
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // The OCR dialog is closed whenever the screen is paused.
        loadingViewHelper.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers registered with this activity are removed explicitly once it is destroyed.
        ocrViewModel.run {
            if (imageTaskLiveData.hasObservers()) {
                imageTaskLiveData.removeObservers(this@SmartScanPreviewActivity)
            }
            if (imageTaskAllFinishLiveData.hasObservers()) {
                imageTaskAllFinishLiveData.removeObservers(this@SmartScanPreviewActivity)
            }
            if (isRunTaskLiveData.hasObservers()) {
                isRunTaskLiveData.removeObservers(this@SmartScanPreviewActivity)
            }

        }
        viewModel.run {
            if (viewUi.hasObservers()) {
                viewUi.removeObservers(this@SmartScanPreviewActivity)
            }
            if (brightnessLiveData.hasObservers()) {
                brightnessLiveData.removeObservers(this@SmartScanPreviewActivity)
            }

            if (selectedLanguageSetLiveData.hasObservers()) {
                selectedLanguageSetLiveData.removeObservers(this@SmartScanPreviewActivity)
            }

            if (noteLiveData.hasObservers()) {
                noteLiveData.removeObservers(this@SmartScanPreviewActivity)
            }
            if (previewDataLiveData.hasObservers()) {
                previewDataLiveData.removeObservers(this@SmartScanPreviewActivity)
            }
        }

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

        override fun afterTextChanged(s: Editable?) {
            // On every edit the field width is reset to WRAP_CONTENT, but only for a FrameLayout
            // parent.
            binding.etText.layoutParams.apply {
                if (this is FrameLayout.LayoutParams) {
                    if (width != FrameLayout.LayoutParams.WRAP_CONTENT) {
                        width = FrameLayout.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            // Any non-empty text counts as a change. For empty text, the notes decide.
            if (binding.etText.text.toString().isNotEmpty()) {
                activity.viewModel.contentChangedLiveData.postValue(true)

            } else {
                val tempData =
                    activity.adapter.data.filterIsInstance<PreviewData>().toList()
                val selectList = ArrayList<NoteDataBean>()
                tempData.forEach {
                    selectList.addAll(it.noteList)
                }

                val noteList = selectList.toMutableList()

                activity.viewModel.currentNote?.also { n ->
                    noteList.add(n)
                }

                // This reports no change when every current note, including the pending
                // currentNote, is already in savedNoteList.
                if (activity.viewModel.savedNoteList.containsAll(noteList)) {
                    //内容未发生变化
                    activity.viewModel.contentChangedLiveData.postValue(false)
                } else {
                    activity.viewModel.contentChangedLiveData.postValue(true)
                }
            }

        }

    }

    /**
     * 空回调，不做处理
     */
    object InitViewCallback : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {}
    }

    /**
     * 导出回调
     */
    class ShareDialogCallback(private val activity: SmartScanPreviewActivity) :
        (List<String>) -> Unit {
        override fun invoke(signList: List<String>) {
            //导出界面
            activity.showShareDialog(signList)
        }

    }

    /**
     * 添加签字回调
     */
    class AddSignatureCallback(private val activity: SmartScanPreviewActivity) :
        (List<String>) -> Unit {
        override fun invoke(list: List<String>) {
            //添加签字
            val sign = list.getOrNull(0) ?: return
            activity.addSignature(sign)
        }

    }

    /**
     * 保存签字到数据库
     */
    class SaveSignaturesAction(
        private val activity: SmartScanPreviewActivity,
        private val bean: MyDocumentBean
    ) :
        () -> Unit {
        override fun invoke() {
            val list = activity.viewModel.previewDataLiveData.value ?: return
            val allSignatureList = list.flatMap { it.signatureList }
            val noteDao = AppDataBase.database.getNoteDao()
            //找出更新的数据并更新库
            val querySignList =
                noteDao.getSignaturesByDocumentId(activity.documentBean?.id ?: 0L)
            // signId 0 marks a signature never stored. Every nonzero one is updated in place, and
            // stored rows absent from the in-memory list are deleted below.
            allSignatureList.filter { it.signId != 0L }.forEach { bean ->
                AppDataBase.database.getNoteDao().update(bean)
            }
            //找出要删除的数据
            querySignList.filter { it.signId != 0L }.filter { bean ->
                allSignatureList.firstOrNull { it.signId == bean.signId } == null
            }.forEach {
                AppDataBase.database.getNoteDao().delete(it)
            }

            //找出新增数据
            allSignatureList.filter { it.signId == 0L }.forEach {
                // If documentBean is null, new signatures are stored under document id 0.
                it.documentId = activity.documentBean?.id ?: 0L
                // Ids are assigned one at a time as max + 1, and each insert lands before the next
                // getMaxId call. With a stored max of 7, two new signatures get 8 and then 9.
                it.signId = AppDataBase.database.getNoteDao()
                    .getMaxId() + 1
                AppDataBase.database.getNoteDao().insertSignature(it)
            }
            activity.viewBinding.spvSignature.initSignRectList(allSignatureList)
            bean.updateTime = System.currentTimeMillis()
            AppDataBase.database.getScanDataDao().update(bean)
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)

            // Once the signatures are saved, mode 0 is restored.
            activity.viewModel.changeMode(0)

        }

    }

    /**
     * 更新签字视图的显示状态
     */
    private class UpdateSignatureVisibility(
        private val activity: SmartScanPreviewActivity,
        private val integer: Int?
    ) :
        () -> Unit {
        override fun invoke() {
            activity.viewBinding.spvSignature.apply {
                // Only the value 1 shows the signature view. Null or any other value hides it.
                visibility = if (integer == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

    }


}
