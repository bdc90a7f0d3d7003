/*
 * Android screen that shows captured images in a pager and lets the user crop, rotate, retake or
 * delete pages, pick OCR languages, and then either run OCR or open a follow-up screen.
 * initVariables reads the intent extras written by start3 into fileList, sourceList, jumpSource,
 * index, documentId and editFlag. initView and initData read jumpSource, editFlag and fileList, so
 * those extras must be read first. initView wires each button to a small listener class chosen by
 * an integer code, and initViewModel subscribes observers to the view models' LiveData and starts
 * image loading on a background thread. The activity also observes UserSession from initViewModel
 * until onDestroy.
 */
package com.pelnemex.documentscan.ui.activity.camera

import adapter.ImagePagerAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.UiThread
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.isTrue
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.databinding.ActivityImageCropEffectBinding
import com.pelnemex.documentscan.ui.activity.ViewBindingClickListener
import com.pelnemex.documentscan.ui.activity.scan.IdScannerActivity
import com.pelnemex.documentscan.ui.activity.scan.LanguageActivity
import com.pelnemex.documentscan.ui.activity.scan.OcrChoiceLanguageActivity
import com.pelnemex.documentscan.ui.activity.scan.ScannerResultActivity
import com.pelnemex.documentscan.ui.viewmodel.ChoiceLanguageViewModel
import com.pelnemex.documentscan.ui.viewmodel.CheckTryTimeViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.ImageCropViewModel
import dialog.ConfirmDialog
import session.UserSession
import util.CameraJump
import java.util.Observable
import java.util.Observer

/**
 * 裁剪画面
 */
class ImageCropEffectActivity :
    BaseViewBindingActivity<ActivityImageCropEffectBinding>(),
    Observer {

    var pending = false
    /**
     * Assigned only in initViewModel; refreshPager and onBackPressed read it, so calling either
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ImageCropViewModel

    val ocrViewModel: OcrViewModel by viewModels()

    val checkTryTimeViewModel: CheckTryTimeViewModel by viewModels()

    /**
     * castTime is read from shared preferences under this key in initData and defaults to 0 when
     * nothing is stored.
     */
    val castTimeKey = "sp_cast_time_key"
    var castTime = 0

    val choiceLanguageViewModel: ChoiceLanguageViewModel by viewModels()

    var adapter: ImagePagerAdapter? = null
    /**
     * Derived from the adapter on each read, so it is 0 while adapter is null.
     */
    val pageSize: Int
        get() = adapter?.count ?: 0
    /**
     * Set in initVariables; if the extra is missing the activity finishes before assigning it, and
     * any later read would throw.
     */
    lateinit var sourceList: ArrayList<String>
    var fileList = ArrayList<String>()
    /**
     * The default is replaced by the ordinal passed in EXTRA_JUMP_FROM.
     */
    var jumpSource: CameraJump = CameraJump.WORD_OCR
    var documentId: Long? = null
    var index = -1
    var editFlag = false


    /**
     * Maps jumpSource to an OCR type: EXCEL_OCR gives EXCEL, HAND_OCR gives HANDWRITE, and
     * anything else gives TXT. WORD_OCR takes its own branch with fmt "docx", so the computed type
     * is used only in the else branch. In both branches the selected languages are joined with
     * commas, so two selections with language "a" and "b" send "a,b".
     */
    fun doOcr(paths: List<String>) {
        val ocrType = when (jumpSource) {
            CameraJump.EXCEL_OCR -> OcrViewModel.OcrType.EXCEL
            CameraJump.HAND_OCR -> OcrViewModel.OcrType.HANDWRITE
            else -> OcrViewModel.OcrType.TXT
        }
        if (jumpSource == CameraJump.WORD_OCR) {
            // Word 格式：使用 fmt=docx
            ocrViewModel.run {
                startOcr(
                    activity = this@ImageCropEffectActivity,
                    paths = paths,
                    fmt = "docx",
                    languages = choiceLanguageViewModel.selectedList.joinToString(",") { it.language }
                )
            }
        } else {
            ocrViewModel.startOcrWithType(
                activity = this@ImageCropEffectActivity,
                paths = paths,
                languages = choiceLanguageViewModel.selectedList.joinToString(",") { it.language },
                ocrType = ocrType
            )
        }
    }

    override fun initData() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Reads the stored castTime. The language list is loaded in handwriting mode only when
        // jumpSource is HAND_OCR, which depends on initVariables having run first.
        castTime = SpUtils.getInt(this, castTimeKey, 0)

        choiceLanguageViewModel.loadLanguages(jumpSource == CameraJump.HAND_OCR)
    }

    /**
     * Init extra variables.
     */
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // Each required extra that is missing finishes the activity and returns early, which
        // leaves the fields after it at their defaults.
        sourceList = intent.getStringArrayListExtra("EXTRA_SOURCE_LIST") ?: run {
            finish()
            return
        }
        fileList = intent.getStringArrayListExtra("EXTRA_FILE_LIST") ?: run {
            finish()
            return
        }
        // start3 stores the enum ordinal. getOrNull rejects an out-of-range value, but a missing
        // extra defaults to 0, which maps to the first CameraJump constant instead of finishing.
        val jumpWhat = intent.getIntExtra("EXTRA_JUMP_FROM", 0)
        val jumpWhatSource = CameraJump.values().getOrNull(jumpWhat) ?: run {
            finish()
            return
        }
        jumpSource = jumpWhatSource
        index = intent.getIntExtra("extra_index", -1)
        // The hasExtra check keeps documentId null when no id was passed, instead of storing the
        // -1 fallback.
        if (intent.hasExtra("DOCUMENT_ID")) {
            documentId = intent.getLongExtra("DOCUMENT_ID", -1)
        }
        editFlag = intent.getBooleanExtra("extra_edit_flag", false)
    }

    override fun initView() {
        with(viewBinding) {

            // The language picker row is hidden for the ID scanner and file scanner sources.
            llLanguage.isGone =
                jumpSource == CameraJump.ID_SCANNER || jumpSource == CameraJump.FILE_SCANNER
            // editFlag chooses which bottom toolbar is shown: includeCrop for normal capture,
            // includeEdit when editing.
            includeCrop.root.isGone = editFlag
            includeEdit.root.isVisible = editFlag

            llLanguage.setOnClickListener(ImageCropClickListener(this@ImageCropEffectActivity, 0))

            // 标题栏顶部留出状态栏高度
            val params = llTitleBar.layoutParams as ViewGroup.MarginLayoutParams
            // 获取系统状态栏高度
            val statusBarHeight: Int
            // Looks up the platform status bar height. If the identifier is not found, 24dp is
            // converted with the system display metrics, so at density 2.0 the top margin becomes
            // 48px.
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            } else {
                statusBarHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
            params.topMargin = statusBarHeight
            ivBack.setOnClickListener(ImageCropClickListener(this@ImageCropEffectActivity, 2))

            includeCrop.llCropRotateLeft.setOnClickListener(
                ImageCropActionListener(this@ImageCropEffectActivity, 0)
            )
            // Delete is offered only when there is more than one page and the screen is not in
            // edit mode.
            tvDelete.isVisible = fileList.size > 1 && !editFlag
            includeCrop.llContinueTake.setOnClickListener(
                ImageCropButtonListener(this@ImageCropEffectActivity, 0)
            )
            includeCrop.llReplaceTake.setOnClickListener(
                ImageCropClickListener(this@ImageCropEffectActivity, 3)
            )
            includeCrop.llCropAllSelected.setOnClickListener(
                ImageCropActionListener(this@ImageCropEffectActivity, 1)
            )

            includeEdit.llCropRotateRight.setOnClickListener(
                ImageCropButtonListener(this@ImageCropEffectActivity, 1)
            )
            // Some listeners receive the binding (this@with) instead of the activity. The integer
            // argument selects which action the shared listener class performs.
            includeEdit.llCropRotateLeft.setOnClickListener(ViewBindingClickListener(this@with, 3))
            includeEdit.llCropNext.setOnClickListener(CropBindingClickListener(this@with, 2))
            includeEdit.llCropAllSelected.setOnClickListener(CropEditClickListener(this@with, 2))
            includeEdit.llReplaceTake.setOnClickListener(CropBindingClickListener(this@with, 0))

            tvDelete.setOnClickListener(CropPageClickListener(this@ImageCropEffectActivity, this@with))

            includeCrop.llCropNext.setOnClickListener(
                ImageCropClickListener(this@ImageCropEffectActivity, 1)
            )

            ivLeft.setOnClickListener(CropBindingClickListener(this@with, 1))

            // The left and right arrows both use listener classes, but with the binding and
            // activity arguments in different orders.
            ivRight.setOnClickListener(CropPageClickListener(this@with, this@ImageCropEffectActivity))
        }
    }

    override fun initViewModel() {
        LiveEventBus.get().with("AllCameraFinished")
            .myObserve(this, ImageCropEventObserver(this, 0))

        choiceLanguageViewModel.title.observe(this, ImageCropEventObserver(this, 2))
        choiceLanguageViewModel.languages.observe(this, ImageCropStateObserver(this, 2))

        // Registers this activity as a java.util.Observer of the session. deleteObserver in
        // onDestroy undoes this.
        UserSession.Holder.INSTANCE.addObserver(this)

        // Must be created before the observers below subscribe to its LiveData.
        viewModel = ViewModelProvider(this)[ImageCropViewModel::class.java]

        viewModel.pageState.observe(this, ImageCropValueObserver(this, 2))
        viewModel.autoCropStates.observe(this, ImageCropEventObserver(this, 3))
        viewModel.cropResult.observe(this, ImageCropStateObserver(this, 3))
        viewModel.saveResult.observe(this, ImageCropValueObserver(this, 3))
        viewModel.imageData.observe(this, ImageCropEventObserver(this, 4))
        viewModel.loadingState.observe(this, ImageCropStateObserver(this, 4))
        // 在子线程中执行视图模型的任务
        Thread(CropImagesLoadRunnable(viewModel, this, 10)).start()

        checkTryTimeViewModel.loading.observe(this, ImageCropValueObserver(this, 4))
        checkTryTimeViewModel.verified.observe(this, ImageCropStateObserver(this, 0))
        checkTryTimeViewModel.errorMessage.observe(this, ImageCropValueObserver(this, 0))

        ocrViewModel.ocrResult.observe(this, ImageCropEventObserver(this, 1))

        ocrViewModel.ocrError.observe(this, ImageCropStateObserver(this, 1))

        ocrViewModel.ocrLoading.observe(this, ImageCropValueObserver(this, 1))
    }

    /**
     * 根据参数跳转对应的界面
     */
    @UiThread
    fun startNextActivity(hashMap: List<String>) {
        // Routes on jumpSource.jumpTo. 1 opens the result screen with sourceList, 2 opens the ID
        // scanner with fileList, and 3, 4 and 5 open OCR language choice. Any other value is only
        // logged, and the screen stays open.
        when (jumpSource.jumpTo) {
            1 -> {
                ScannerResultActivity.start(this, hashMap, sourceList, documentId)
            }

            2 -> {
                IdScannerActivity.start(this, hashMap, fileList, documentId)
            }

            3, 4, 5 -> {
                OcrChoiceLanguageActivity.start(this, hashMap, jumpSource)
            }

            else -> {
                Log.e("ImageCropEffectActivity", "jump from error： 没有定义")
            }
        }
    }

    /**
     * @param setCurrItem 选中哪个页
     * @param restartProcess 是否显示加载并延迟刷新
     */
    fun refreshPager(setCurrItem: Int = 0, restartProcess: Boolean = false) {
        // Rebuilds the pager items from fileList and reassigns the adapter, which resets the
        // pager. While adapter is null no items are set and the pager gets a null adapter.
        val list = fileList.map { ImagePagerAdapter.ImageItem(it) }
        adapter?.items = list
        viewBinding.vpContent.adapter = adapter
        // For a positive page the counter is updated here. With setCurrItem 2 and 5 pages it shows
        // "3/5", and both arrows are enabled because 2 > 0 and 2 < 4. Page 0 instead posts
        // pageState 1 and leaves the counter to that observer.
        if (setCurrItem > 0) {
            viewBinding.vpContent.setCurrentItem(setCurrItem, false)
            val content = ("${setCurrItem + 1}/$pageSize")
            viewBinding.llPage.isVisible = true
            viewBinding.tvPage.text = content
            viewBinding.ivLeft.isEnabled = setCurrItem > 0
            viewBinding.ivRight.isEnabled = setCurrItem < pageSize - 1
        } else {
            viewModel.pageState.postValue(1)
        }

        val currentItem = viewBinding.vpContent.currentItem
        // Looks up the auto-crop state stored for the visible page. The entry may be null when the
        // map is unset or has no entry for that page.
        val itemValue = viewModel.autoCropStates.value?.get(currentItem)
        val autoCropFlag = itemValue.isTrue()
        setAutoCropSelected(autoCropFlag)

        // Only a restart shows the progress bar and schedules the delayed task 1500 ms later on
        // the main handler.
        if (!restartProcess) {
            return
        }
        viewBinding.pbLoading.isVisible = true

        HandlerUtil.getMainHandler()
            .postDelayed(ImageCropDelayedTask(this, 0), 1500)
    }

    /**
     * Keeps the auto-crop icon and label identical in both toolbars, so switching editFlag never
     * shows a stale state.
     */
    fun setAutoCropSelected(autoCropFlag: Boolean) {
        if (autoCropFlag) {
            viewBinding.includeCrop.ivAutoCrop.isSelected = true
            viewBinding.includeCrop.tvAutoCrop.setText(R.string.a_label_auto)

            viewBinding.includeEdit.ivAutoCrop.isSelected = true
            viewBinding.includeEdit.tvAutoCrop.setText(R.string.a_label_auto)
        } else {
            viewBinding.includeCrop.ivAutoCrop.isSelected = false
            viewBinding.includeCrop.tvAutoCrop.setText(R.string.document_scanner__crop_all)

            viewBinding.includeEdit.ivAutoCrop.isSelected = false
            viewBinding.includeEdit.tvAutoCrop.setText(R.string.document_scanner__crop_all)
        }
    }

    /**
     * super.onBackPressed is never called, so Back only closes the screen through finish in the
     * branches below.
     */
    override fun onBackPressed() {
        // 点击返回按钮时的处理逻辑
        fun finishDialog() {
            val viewModelValue = viewModel.pageState.value
            // In page state 2, for sources that need cropping, Back returns to the pager:
            // refreshPager with page 0 posts pageState 1.
            if (viewModelValue == 2 &&
                jumpSource.needCrop
            ) {
                refreshPager()
            } else {
                if (editFlag) {
                    // With unsaved edits, confirming the dialog simulates a tap on the edit
                    // toolbar's Next button. Without edits the screen just finishes.
                    if (viewModel.edited) {
                        ConfirmDialog(this).show(
                            getString(R.string.document_scanner__edit_give_up_tips),
                            getString(R.string.a_label_save),
                            getString(
                                R.string.a_label_cancel
                            ),
                            object : ConfirmDialog.ConfirmDialogListener {
                                override fun onSureClick(customDialog: ConfirmDialog) {
                                    viewBinding.includeEdit.llCropNext.performClick()
                                }

                                override fun onCancelClick(customDialog: ConfirmDialog) {
                                }
                            }
                        )
                    } else {
                        finish()
                    }
                    return
                }
                ConfirmDialog(this)
                    .show(
                        getString(R.string.document_scanner__crop_abandon_tips),
                        getString(
                            R.string.text_give_up
                        ),
                        getString(R.string.a_label_cancel),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onSureClick(customDialog: ConfirmDialog) {
                                // Abandoning a capture first broadcasts ChangeDataList with a null
                                // payload and then finishes.
                                LiveEventBus.get().with("ChangeDataList")
                                    .postValue(null)
                                finish()
                            }

                            override fun onCancelClick(customDialog: ConfirmDialog) {
                            }
                        }
                    )
            }
        }

        finishDialog()
    }

    override fun onCancelDialog() {
        super.onCancelDialog()
        // Sets a flag on the OCR view model when the loading dialog is dismissed.
        ocrViewModel.cancelled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        UserSession.Holder.INSTANCE.deleteObserver(this)
    }

    /**
     * Opens the language screen with the current selection and the handwriting flag. parseResult
     * returns the current selection unchanged when the result is not RESULT_OK. An OK result with
     * a missing extra or a non-List extra yields an empty list. The cast checks only that the
     * value is a List, not its element type.
     */
    val languageLauncher =
        registerForActivityResult(object : ActivityResultContract<Boolean, List<LanguageSelectBean>>() {
            override fun createIntent(context: Context, input: Boolean): Intent {
                val selectedList = choiceLanguageViewModel.selectedList
                val languageIntent = LanguageActivity.getIntent(
                    context,
                    selectedList,
                    jumpSource == CameraJump.HAND_OCR
                )
                return languageIntent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): List<LanguageSelectBean> {
                if (resultCode != RESULT_OK) {
                    return choiceLanguageViewModel.selectedList
                }
                val selectItemList = intent?.getSerializableExtra("result_key_list")
                return (selectItemList as? List<LanguageSelectBean>) ?: emptyList()
            }
        }, CropLanguageResultCallback(this, 5))

    /**
     * Opens the camera for a single result. The requested CameraJump travels as its ordinal, and
     * extra_head is true only when the pager shows page 0.
     */
    val cameraLauncher =
        registerForActivityResult(
            object : ActivityResultContract<CameraJump, String>() {
                override fun createIntent(context: Context, input: CameraJump): Intent {
                    val jumpWhat = input.ordinal
                    val isScanHead = viewBinding.vpContent.currentItem == 0
                    val cameraIntent = Intent(context, CameraActivity::class.java)
                    cameraIntent.putExtra("jumpFrom", jumpWhat)
                    cameraIntent.putExtra("extra_need_result", true)
                    cameraIntent.putExtra("extra_head", isScanHead)
                    return cameraIntent
                }

                // A cancelled result, a null intent or a missing path all yield an empty string.
                override fun parseResult(resultCode: Int, intent: Intent?): String {
                    return if (resultCode == RESULT_OK && intent != null) {
                        intent.getStringExtra("extra_result_path") ?: ""
                    } else {
                        ""
                    }
                }
            }, ImageCropResultCallback(this)
        )

    /**
     * Writes the extras under the same keys that initVariables reads. A null fileList is stored as
     * null, so initVariables reads null and finishes the activity.
     */
    companion object {
        @Suppress("SameParameterValue")
        fun start3(
            context: Context,
            fileList: ArrayList<String>?,
            sourceList: ArrayList<String>,
            jumpSource: CameraJump,
            documentId: Long? = null,
            index: Int = -1,
            isEdit: Boolean = false
        ) {
            val ocrIntent =
                Intent(context, ImageCropEffectActivity::class.java)
            ocrIntent.putStringArrayListExtra(
                "EXTRA_SOURCE_LIST",
                sourceList
            )
            ocrIntent.putStringArrayListExtra("EXTRA_FILE_LIST", fileList)
            ocrIntent.putExtra(
                "EXTRA_JUMP_FROM",
                jumpSource.ordinal
            )
            ocrIntent.putExtra("extra_index", index)
            // The id is written only when non-null, which matches the hasExtra check on the
            // reading side.
            if (documentId != null) {
                ocrIntent.putExtra(
                    "DOCUMENT_ID",
                    documentId
                )
            }
            ocrIntent.putExtra("extra_edit_flag", isEdit)
            context.safeStartActivity(ocrIntent)
        }
    }

    /**
     * Called by UserSession when it notifies observers. Only a logged-in session schedules the
     * delayed task, 500 ms later on the main handler.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (UserSession.Holder.INSTANCE.isLogin()) {
            HandlerUtil.getMainHandler().postDelayed(ImageCropDelayedTask(this, 1), 500)
        }
    }
}
