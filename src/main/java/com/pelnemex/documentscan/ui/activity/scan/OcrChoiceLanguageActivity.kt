/*
 * Shows scanned images in a pager, lets the user pick OCR languages, and runs OCR once a network
 * check and a membership or trial check pass. The OCR button asks CheckTryTimeViewModel for user
 * info. Activated users go straight to ocrOrJump; others may spend one trial use, counted in
 * SharedPreferences under spCastTimeKey, or are sent to VipActivity. ocrOrJump reuses a document
 * already held by OcrViewModel, or else starts OCR, and a finished document opens a Word, Excel or
 * handwriting preview chosen by sourceFrom.jumpTo. Changing the title clears the held document, so
 * the next OCR runs fresh.
 */
package com.pelnemex.documentscan.ui.activity.scan

import adapter.ImagePagerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.WorkerThread
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.isTrue
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivityChoiceLanguageBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import com.pelnemex.documentscan.ui.viewmodel.CheckTryTimeViewModel
import com.pelnemex.documentscan.ui.viewmodel.ChoiceLanguageViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.event.PageEvent
import com.pelnemex.documentscan.utils.EventTracker
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.view.widget.ChoiceTitleBar
import com.zhy.http.okhttp.model.State
import dialog.ConfirmDialog
import task.OcrUploadTask
import util.CameraJump

/**
 * OCR选择语言界面,
 * 跳入的预览界面各有不同, 根据从哪个界面调用的参数 决定具体的 预览类型 以及调用的OCR接口和取值
 */
class OcrChoiceLanguageActivity : BaseViewBindingActivity<ActivityChoiceLanguageBinding>() {

    companion object {
        /**
         * Paths go under "SCAN_FILE_PATH" and the source as its enum ordinal under "JUMP_FROM";
         * initVariables reads them back with the same keys, so both sides must change together.
         */
        fun start(
            context: Context,
            pathList: List<String>,
            from: CameraJump
        ) {
            val intent = Intent(context, OcrChoiceLanguageActivity::class.java)
            intent.putExtra("SCAN_FILE_PATH", pathList as ArrayList<String>)
            intent.putExtra("JUMP_FROM", from.ordinal)
            safeStartActivity(context, intent)
        }
    }

    /**
     * Holds the selected languages, which are read by ocrOrJump and by the language-picker
     * contract in launcher.
     */
    internal lateinit var viewModel: ChoiceLanguageViewModel

    // 本地图片路径
    private var imgPathList: ArrayList<String>? = null

    /**
     * Replaced in initVariables; its jumpTo decides the language list, the preview screen, the
     * file suffix and the loading text.
     */
    private var sourceFrom: CameraJump = CameraJump.WORD_OCR

    private lateinit var ocrViewModel: OcrViewModel

    // 已使用的试用次数
    private var beforeCastTime = 0

    // 是否是点击了 试用次数
    internal var castTime: Boolean = false // 试用使用次数

    // 检查试用次数接口
    private lateinit var checkTryTimeViewModel: CheckTryTimeViewModel

    /**
     * Stores the count of used trial OCRs: read in initData, raised in jumpActivity after a trial
     * succeeds, and written one lower when freeTime fires.
     */
    private val spCastTimeKey = "sp_cast_time_key"

    /**
     * 复制一份文档及其文件
     */
    @WorkerThread
    private fun copyDocument(document: MyDocumentBean): MyDocumentBean {
        // The copy gets a fresh updateTime and its own copied file, so the preview works on a new
        // file rather than on the file of the cached result; a null outFilePath is passed on as
        // "".
        val data = document.copy()
        data.updateTime = System.currentTimeMillis()
        val newFile = FileUtil.generatePath(document.outFilePath ?: "")
        FileUtil.copyFile(document.outFilePath ?: "", newFile)
        data.outFilePath = newFile
        return data
    }

    /**
     * 是否需要跳转到Word
     */
    private fun isJumpWord(): Boolean {
        // jumpTo 1 or 3 opens the Word preview.
        return sourceFrom.jumpTo == 3 || sourceFrom.jumpTo == 1
    }

    /**
     * 是否需要跳转到excel
     */
    private fun isJumpExcel(): Boolean {
        // Only jumpTo 4 opens the Excel preview.
        return sourceFrom.jumpTo == 4
    }

    /**
     * 是否是文字识别 (非表格)
     */
    private fun isWordOCR(): Boolean {
        // Every value except 4 counts as text OCR, including sources that go to the handwriting
        // preview; this only picks the loading message.
        return sourceFrom.jumpTo != 4
    }

    /**
     * 跳转到指定的界面
     * 来源界面的类型决定跳转时 OCR成功,或者图片转手写的预览界面
     */
    private fun jumpActivity(bean: MyDocumentBean) {
        //跳转成功
        if (castTime) {
            //使用过了 1次次数
            castTime = false
            // castTime is cleared first so a later result is not charged again; the pre-increment
            // stores the count after this use, e.g. 2 used becomes 3 in both the field and
            // SharedPreferences.
            SpUtils.putInt(this@OcrChoiceLanguageActivity, spCastTimeKey, ++beforeCastTime)
        }
        // Word is checked before Excel; any jumpTo other than 1, 3 or 4 falls through to the
        // handwriting preview.
        if (isJumpWord()) {
            // 来源拍照 ocr识别word  跳转word预览界面
            WordPreviewActivity.start(this@OcrChoiceLanguageActivity, bean, ToolType.TO_TEXT)
        } else if (isJumpExcel()) {
            // excel
            ExcelPreviewActivity2.start(this@OcrChoiceLanguageActivity, bean)
        } else {
            HandwritingPreviewActivity.start(
                this@OcrChoiceLanguageActivity, bean
            )
        }
    }

    private fun ocrOrJump(list: List<String>, fileFormat: String) {
        // joinToString uses ", " as separator and every space is then removed, e.g. "English" and
        // "French" give "English,French".
        val langStr = viewModel.selectedList.joinToString { it.language }.replace(" ", "")
        //有结果的话 复制一份数据并跳转 否则调取ocr
        val result = ocrViewModel.documentLiveData.value
        // A held result means the same images were already recognised since the last title change,
        // so the result is reused instead of calling OCR again.
        if (result == null) {
            if (isJumpWord() || isJumpExcel()) {
                ocrViewModel.startOcr(
                    this, list, fileFormat, langStr
                )
            } else {
                // Other sources ignore fileFormat and upload through OcrUploadTask on a named
                // single-thread pool, so such tasks run one after another.
                val downloadPath = FileUtil.ocrDownloadPath()
                ThreadManager.getSinglePool("ocrPictureToWordOrExcel").execute(
                    OcrUploadTask(ocrViewModel, list, downloadPath, this, langStr)
                )
            }
        } else {
            // copyDocument does file I/O, so it runs on a pool thread and only the screen change
            // is posted back to the UI thread.
            ThreadManager.getShortPool().execute {
                val copy = copyDocument(result)
                //跳转界面
                runOnUiThread { jumpActivity(copy) }
            }
        }
    }

    /**
     * The jumpTo == 5 flag chosen here is also sent to LanguageActivity, so the list shown here
     * and the list in the picker come from the same mode.
     */
    override fun initData() {
        // 从缓存中读取 已使用次数
        beforeCastTime = SpUtils.getInt(this@OcrChoiceLanguageActivity, spCastTimeKey, 0)

        // 加载语言列表
        viewModel.loadLanguages(sourceFrom.jumpTo == 5)

    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // If "JUMP_FROM" is missing, the default 0 selects the first CameraJump constant.
        imgPathList = intent.getStringArrayListExtra("SCAN_FILE_PATH")
        //从哪里调用识别服务
        sourceFrom = CameraJump.values()[intent.getIntExtra("JUMP_FROM", 0)]
    }

    override fun initView() {
        // Without image paths there is nothing to show or recognise, so the screen closes.
        val imgPathList = imgPathList ?: kotlin.run {
            finish()
            return
        }

        // 添加图片轮播的数据源
        val adapter = ImagePagerAdapter(supportFragmentManager, imgPathList)

        viewBinding.vpImage.adapter = adapter

        viewBinding.titleBar.setOnActionClick(object : ChoiceTitleBar.ChoiceActionListener {
            override fun onBack() {
                finish()
            }

            override fun onTextClick() {
                // The Boolean input is ignored by createIntent; the picker opens with the current
                // selection.
                launcher.launch(true)
            }
        })
        // Posts a PageEvent with code 4 and the pager's current index through viewModel.state.
        viewBinding.tvRotate.setOnClickListener {
            /**
             * 页面旋转事件需要通知到每一个fragments
             */
            viewModel.state.postValue(
                PageEvent(
                    4, viewBinding.vpImage.currentItem
                )
            )
        }
        viewBinding.tvOcr.setOnClickListener {
            // ocr识别成文本,
            EventTracker.track("click_OCR_button", sourceFrom)

            // Checking the network first means no trial check or trial use happens while offline.
            if (!NetWorkUtil.isConnectNet(this)) {
                ToastUtil.show(this, R.string.network_error)
                return@setOnClickListener
            }
            checkTryTimeViewModel.checkTryTime()
        }
        // The "x/n" counter is shown only for more than one image; it starts at "1/n" and follows
        // onPageSelected.
        viewBinding.tvPager.isVisible = imgPathList.size > 1
        viewBinding.vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }


            override fun onPageSelected(position: Int) {
                viewBinding.tvPager.text = "${position + 1}/${imgPathList.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        viewBinding.tvPager.text = "1/${imgPathList.size}"
    }

    override fun initViewModel() {

        ocrViewModel = ViewModelProvider(this).get(OcrViewModel::class.java).apply {

            // Loading shows a progress dialog; every other state, success or failure, hides it.
            stateLiveData.observe(this@OcrChoiceLanguageActivity) { state: State ->
                if (state is State.Loading) {
                    showLoadingDialog(
                        getString(
                            if (isWordOCR()) {
                                R.string.ocring_text
                            } else {
                                R.string.ocring_excel
                            }
                        ), false, true
                    )
                } else {
                    //请求失败
                    if (state is State.Error) {
                        // -1000 为取消请求, 不提示
                        if (state.httpResponseCode != -1000) {
                            ToastUtil.show(
                                this@OcrChoiceLanguageActivity,
                                "${getString(R.string.network_error)} errorCode:${state.httpResponseCode}/${state.status}"
                            )
                        }
                    }
                    //请求结束
                    hideLoadingDialog()
                }
            }
            // A result opens a preview only while the loading dialog is still visible; a result
            // that arrives after the dialog has gone stays held for ocrOrJump to reuse.
            documentLiveData.observe(this@OcrChoiceLanguageActivity) {
                //清除掉检查次数的结果
                checkTryTimeViewModel.resetCheck()
                // - 成功后跳入 ocr对应的 导航界面
                if (loadingDialog?.isShowing.isTrue()) {
                    jumpActivity(it)
                }
            }
            progressLiveData.observe(this@OcrChoiceLanguageActivity) {
                changeLoadingDialogProgress(it)
            }
        }

        checkTryTimeViewModel = ViewModelProvider(this).get(CheckTryTimeViewModel::class.java).apply {
            userInfo.observe(this@OcrChoiceLanguageActivity) {
                val imgPathListTemp = this@OcrChoiceLanguageActivity.imgPathList ?: return@observe
                // The empty suffix for handwriting sources is never read, because that branch of
                // ocrOrJump does not use fileFormat.
                val suffix = if (isJumpWord()) "docx" else if (isJumpExcel()) "xlsx" else ""
                // Members skip the trial logic; for every path the images are first passed through
                // rotateImages, so the user's rotations are applied before upload.
                if (it.is_activated == 1) {
                    // 会员
                    ocrOrJump(
                        viewModel.rotateImages(imgPathListTemp), suffix
                    )
                } else {
                    // Trials remain while durations is above the used count, e.g. durations 3 with
                    // 2 used shows the dialog, while 3 used opens VipActivity.
                    if (it.durations > beforeCastTime) {
                        ConfirmDialog(this@OcrChoiceLanguageActivity).show(
                            getString(
                                R.string.document_scanner__ocr_try_tips, it.durations
                            ),
                            getString(R.string.document_scanner__ocr_dialog_try),
                            getString(R.string.a_label_cancel),
                            object : ConfirmDialog.ConfirmDialogListener {
                                override fun onSureClick(dialog: ConfirmDialog) {
                                    //使用试用次数
                                    castTime = true
                                    ocrOrJump(
                                        viewModel.rotateImages(imgPathListTemp), suffix
                                    )
                                }

                                override fun onCancelClick(dialog: ConfirmDialog) {
                                }
                            })
                    } else {
                        val intent =
                            Intent(this@OcrChoiceLanguageActivity, VipActivity::class.java)
                        safeStartActivity(this@OcrChoiceLanguageActivity, intent)
                    }
                }
            }
            // Tracks the trial-check request itself, separately from the OCR progress dialog.
            state.observe(this@OcrChoiceLanguageActivity) {
                if (it is State.Loading) {
                    showLoadingDialog("", false)
                } else {
                    //请求失败
                    if (it is State.Error) {
                        ToastUtil.show(
                            this@OcrChoiceLanguageActivity, R.string.network_error
                        )
                    }
                    hideLoadingDialog()
                }
            }
            // Only SharedPreferences is lowered; the beforeCastTime field keeps its value, e.g. a
            // field of 3 stores 2.
            freeTime.observe(this@OcrChoiceLanguageActivity) {
                // 回退本地记录的已使用次数
                SpUtils.putInt(this@OcrChoiceLanguageActivity, spCastTimeKey, beforeCastTime - 1)
            }
        }

        viewModel = ViewModelProvider(this).get(ChoiceLanguageViewModel::class.java).apply {
            //标题变化时 清除已有的ocr结果
            title.observe(this@OcrChoiceLanguageActivity) {
                viewBinding.titleBar.viewBinding.tvTitle.text = it
                ocrViewModel.documentLiveData.postValue(null)
            }
            // Builds the starting selection: e.g. [Chinese, English, …] gives [English, Chinese];
            // when English is first or absent, or jumpTo is 5, only languages[0] is selected.
            languages.observe(this@OcrChoiceLanguageActivity) { languages ->
                val arrayList = ArrayList<LanguageSelectBean>()
                if (sourceFrom.jumpTo != 5) {
                    //英语是第一个选择项目
                    var indexOfFirst =
                        languages.indexOfFirst {
                            return@indexOfFirst it.name == "English"
                        }
                    if (indexOfFirst > 0) arrayList.add(languages[indexOfFirst])
                }
                if (languages.isNotEmpty()) {
                    arrayList.add(languages[0])
                }
                //然后把这个数据 交给列表
                viewModel.updateSelectedList(arrayList)
            }
        }
    }

    /**
     * 监听到取消弹窗 触发操作
     */
    override fun onCancelDialog() {
        //标记ocr已取消
        ocrViewModel.cancelled = true
    }

    /**
     * Must be registered as a field so that registration happens before the activity starts, as
     * the Activity Result API needs.
     */
    val launcher = registerForActivityResult(object :
        ActivityResultContract<Boolean, List<LanguageSelectBean>>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return LanguageActivity.getIntent(
                context,
                viewModel.selectedList,
                sourceFrom.jumpTo == 5
            )
        }

        // RESULT_OK takes the list under "result_key_list", or an empty list if it is missing; any
        // other result returns the current selection, so updateSelectedList just re-applies it.
        override fun parseResult(resultCode: Int, intent: Intent?): List<LanguageSelectBean> {
            return if (resultCode == Activity.RESULT_OK) {
                intent?.getSerializableExtra("result_key_list") as? List<LanguageSelectBean>
                    ?: emptyList()
            } else {
                viewModel.selectedList
            }
        }
    }) {
        viewModel.updateSelectedList(it)
    }
}
