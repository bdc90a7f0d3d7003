/*
 * Shows a pager of pages to crop and rotate before they are processed. initVariables loads intent
 * extras into the view model and finishes on a missing or invalid extra. initViewModel then runs
 * checkSdkPermission on a background thread. The first true boolLiveData result builds the pager,
 * and later true results, which follow Done, dispatch onward. Per-page state is keyed two ways:
 * flags and sampleMap by page index, boundsMap and nameSizes by file path. Camera replacement
 * swaps one fileList path and reloads the pages.
 */
package com.pelnemex.documentscan.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.isTrue
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.camera.ComposeCameraUI
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.databinding.DsActivityCropImageBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.zhy.http.okhttp.model.State
import app.adapter.CropEffectAdapter
import app.document.DispatchClickListener
import dialog.ConfirmDialog
import app.tracking.UserBehaviorTracker
import util.StatusBarUtil
import java.util.ArrayList

class ImageCropActivity : BaseViewBindingActivity<DsActivityCropImageBinding>() {
    private lateinit var sourceList: ArrayList<String>
    private var pageAdapter: CropEffectAdapter? = null
    private var documentId: Long? = null
    private var isEditMode = false
    val viewModel: CropEffectViewModel by viewModels()
    private var fileList = ArrayList<String>()

    private var toolType = ToolType.SMART_SCAN
    private var idScannerType = ComposeCameraUI.IDScannerType.ID_CARD

    /**
     * Page requested through extra_index, where -1 means none; the camera callback resets it to -1
     * after using it.
     */
    private var currentIndex = -1

    /**
     * Pager position being replaced by the camera; it is set before launch and consumed in the
     * callback.
     */
    var pendingIndex = -1

    /**
     * The Boolean input passes straight to CameraActivity.newIntent, and a path list comes back
     * only on RESULT_OK with data.
     */
    class CameraCaptureContract : ActivityResultContract<Boolean, ArrayList<String>?>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return CameraActivity.newIntent(context, "", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                return intent.getStringArrayListExtra("extra_result_path")
            }
            return null
        }
    }

    /**
     * Registered as a field initializer, since registerForActivityResult must run before the
     * activity is started.
     */
    val cameraLauncher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(CameraCaptureContract()) { data ->
            if (data != null) {
                val index: Int = pendingIndex
                pendingIndex = -1
                // The rotation entry is keyed by the old path, so it is dropped before the path is
                // overwritten; if the camera returns an empty list, the path stays but its
                // rotation is lost.
                viewModel.nameSizes.remove(fileList[index])
                data.firstOrNull()?.let { fileList[index] = it }

                // With currentIndex -1 and pendingIndex 2 this calls loadPages(2, false); with an
                // unused extra_index of 3 it calls loadPages(3, true).
                loadPages((if (currentIndex >= 0) currentIndex else index), currentIndex >= 0)
                currentIndex = -1
            } else {
                Logger.e(" camera error: ")
            }
        }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)

        // Each missing or invalid extra finishes the activity and returns, so the later extras are
        // never read.
        sourceList = intent.getStringArrayListExtra("EXTRA_SOURCE_LIST") ?: run {
            finish()
            return
        }
        fileList = intent.getStringArrayListExtra("EXTRA_FILE_LIST") ?: run {
            finish()
            return
        }

        intent.getIntExtra("EXTRA_JUMP_FROM", 0).let {
            toolType = ToolType.values().getOrNull(it) ?: run {
                finish()
                return
            }
        }

        intent.getIntExtra("extra_id_scanner_type", 0).let {
            idScannerType = ComposeCameraUI.IDScannerType.values().getOrNull(it) ?: run {
                finish()
                return
            }
        }

        // Maps page index to autoCrop flag; a model whose path is not in sourceList lands under
        // index -1.
        val map = mutableMapOf<Int, Boolean>()
        intent.getParcelableArrayListExtra<CropSingleModel>("extra_crop_list")
            ?.let { list ->
                list.forEach { model ->
                    val index = sourceList.indexOf(model.path)
                    map[index] = model.autoCrop
                    viewModel.sampleMap[index] = model.filterIndex
                    model.corners?.let { corners ->
                        viewModel.boundsMap[model.path] = corners.map { it.toFloat() }.toFloatArray()
                    }
                    // The rotation is stored in nameSizes by path; Done treats all-zero values as
                    // no rotation.
                    viewModel.nameSizes[model.path] = model.rotation
                }
            }
        // postValue is delivered later on the main thread, after the observers in initViewModel
        // are registered.
        viewModel.flagsLiveData.postValue(map)

        currentIndex = intent.getIntExtra("extra_index", -1)

        if (intent.hasExtra("DOCUMENT_ID")) {
            documentId = intent.getLongExtra("DOCUMENT_ID", -1)
        }
        isEditMode = intent.getBooleanExtra("extra_edit_flag", false)

        // Tracking fires only for new scans; tool types without an event name send nothing.
        if (!isEditMode) {
            val eventName = when (toolType) {
                ToolType.SMART_SCAN -> "start_smart_scan"
                ToolType.TO_TEXT -> "start_to_text"
                ToolType.TO_TEXT_HAND -> "start_hand_writing_ocr"
                ToolType.TO_EXCEL -> "start_to_excel"
                else -> ""
            }
            if (eventName.isNotEmpty()) {
                UserBehaviorTracker.trackEvent(eventName)
            }
        }
    }

    override fun initView() {
        viewBinding.apply {
            // A resource id of 0 means no such dimen, so the top spacer falls back to 24dp.
            var height = resources.getIdentifier("status_bar_height", "dimen", "android")
            val params = topView.layoutParams
            params.height =
                if (height > 0) resources.getDimensionPixelSize(height)
                else TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
                ).toInt()
            ivBack.setOnClickListener {
                onBackPressed()
            }
            llReplace.visibility =
                if (toolType == ToolType.SCANNER_ID_CARD) View.VISIBLE else View.GONE
            llReplace.setOnClickListener {
                // The callback needs this position to know which fileList entry to replace.
                pendingIndex = vpContent.currentItem
                cameraLauncher.launch(toolType == ToolType.SCANNER_ID_CARD)
            }
            llRotate.setOnClickListener {
                // getOrNull skips pager positions that have no file.
                fileList.getOrNull(vpContent.currentItem)?.let {
                    viewModel.rotateByIndex(vpContent.currentItem, it)
                }
            }

            llCropAllOrCropAuto.setOnClickListener {
                // A fresh map copy is posted so observers see the change and refresh the label.
                it.isSelected = !it.isSelected
                updateAutoOrAll(it.isSelected)
                val flags = viewModel.flagsLiveData.value?.toMutableMap() ?: mutableMapOf()
                flags[vpContent.currentItem] = it.isSelected
                viewModel.flagsLiveData.postValue(flags)
            }
            llRotateRight.setOnClickListener {
                fileList.getOrNull(vpContent.currentItem)?.let {
                    // Same call as llRotate, with the third argument false.
                    viewModel.rotateByIndex(vpContent.currentItem, it, false)
                }
            }
            flDone.setOnClickListener {
                // Only pages with stored bounds and an auto flag that is not true are kept. For
                // example, fileList [a, b] with bounds for both and flags {1: true} gives {a:
                // bounds}.
                viewModel.cropMap = fileList.mapIndexedNotNull { index, s ->
                    if (viewModel.boundsMap[s] != null && viewModel.flagsLiveData.value?.get(index) != true) {
                        s to viewModel.boundsMap[s]
                    } else {
                        null
                    }
                }.toMap()

                // With no manual crop and no non-zero rotation there is nothing to apply, so a
                // notice is shown and Done stops.
                if (viewModel.cropMap.isNullOrEmpty() && (viewModel.nameSizes.isNullOrEmpty() || viewModel.nameSizes.all { it.value == 0 })) {
                    LabelDialog.show(this@ImageCropActivity, R.string.document_scanner__crop_empty)
                    return@setOnClickListener
                }

                // The true result of this second check reaches the boolLiveData observer with
                // pageAdapter already set, so it dispatches instead of rebuilding.
                viewModel.checkSdkPermission()
            }

            ivLeft.setOnClickListener {
                vpContent.currentItem--
            }

            ivRight.setOnClickListener {
                vpContent.currentItem++
            }
        }
    }

    override fun initViewModel() {
        // Any AllCameraFinished event closes this screen.
        LiveEventBus.get().with("AllCameraFinished").myObserve(this) {
            finish()
        }

        // Value 1, posted by loadPages for the first page, resets the indicator to page 1 of
        // pageCount.
        viewModel.intLiveData.observe(this) {
            if (it == 1) {
                viewBinding.llPage.visibility = if (pageCount <= 1) View.INVISIBLE else View.VISIBLE
                viewBinding.tvPage.text = "1/$pageCount"
                viewBinding.ivLeft.isEnabled = false
                viewBinding.ivRight.isEnabled = true
            }
        }

        viewModel.flagsLiveData.observe(this) {
            // Refreshes the auto/all label for the visible page whenever the flags change.
            updateAutoOrAll(it[viewBinding.vpContent.currentItem].isTrue())
        }

        viewModel.stateLiveData.observe(this) {
            // Any state other than Loading hides the dialog.
            when (it) {
                is State.Loading -> showLoadingDialog("", false)
                else -> hideLoadingDialog()
            }
        }

        viewModel.boolLiveData.observe(this) {
            // The first true result builds the pager, and false logs then finishes.
            if (it) {
                // After Done (the pager is built already) a passed check hands the pages back to
                // the crop preview.
                if (pageAdapter != null) return@observe DispatchClickListener(this, viewBinding, 1).onClick(viewBinding.flDone)
                pageAdapter = CropEffectAdapter(supportFragmentManager, toolType)

                viewBinding.vpContent.adapter = pageAdapter
                viewBinding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        viewBinding.apply {
                            llPage.visibility =
                                if (pageCount <= 1) View.INVISIBLE else View.VISIBLE
                            tvPage.text = "${position + 1}/$pageCount"
                            ivLeft.isEnabled = position != 0
                            ivRight.isEnabled = position != pageCount - 1
                            updateAutoOrAll(viewModel.flagsLiveData.value?.get(position).isTrue())
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
                viewBinding.vpContent.setIsCanScroll(false)
                // A requested page opens with the progress bar; otherwise the first page opens.
                loadPages(if (currentIndex >= 0) currentIndex else START_INDEX, currentIndex >= 0)
            } else {
                Logger.e("initSDKCode error!")
                finish()
            }
        }

        // Runs off the main thread after the observers exist, and its result arrives through
        // boolLiveData.
        Thread(viewModel::checkSdkPermission).start()
    }

    override fun initData() {
        StatusBarUtil.setTranslucentStatus(this)
    }

    /**
     * Items are rebuilt from fileList on every call, so a replaced path shows up on reload.
     */
    private fun loadPages(index: Int, isProgress: Boolean) {
        pageAdapter?.items = ArrayList<CropEffectAdapter.CropItem>().apply {
            fileList.forEach {
                add(CropEffectAdapter.CropItem(it))
            }
        }

        // Reassigning the adapter makes the pager rebuild its pages from the new items.
        viewBinding.vpContent.adapter = pageAdapter

        // Any index of 0 or less posts 1 instead of moving, so the observer shows the first-page
        // indicator.
        if (index > START_INDEX) {
            viewBinding.vpContent.setCurrentItem(index, false)
        } else {
            viewModel.intLiveData.postValue(1)
        }

        updatePageIndicator(index)

        // When asked, pbLoading shows for 1500 ms, then is hidden from the main handler.
        if (isProgress) {
            // Show the loading indicator for a short moment before hiding it again
            viewBinding.pbLoading.visibility = View.VISIBLE
            HandlerUtil.getMainHandler().postDelayed({
                viewBinding.pbLoading.visibility = View.GONE
            }, 1500)
        }
    }

    /**
     * With index 2 and pageCount 3 this shows "3/3", enables left and disables right; a single
     * page hides the indicator.
     */
    fun updatePageIndicator(index: Int) {
        viewBinding.apply {
            llPage.visibility = if (pageCount <= 1) View.INVISIBLE else View.VISIBLE
            tvPage.text = "${index + 1}/$pageCount"
            ivLeft.isEnabled = index != 0
            ivRight.isEnabled = index != pageCount - 1
        }
        updateAutoOrAll(viewModel.flagsLiveData.value?.get(index).isTrue())
    }

    /**
     * True selects the icon with the auto label; false shows the crop-all label.
     */
    private fun updateAutoOrAll(isAuto: Boolean) {
        if (isAuto) {
            viewBinding.ivAutoOrAll.isSelected = true
            viewBinding.tvAutoOrAll.setText(R.string.a_label_auto)
        } else {
            viewBinding.ivAutoOrAll.isSelected = false
            viewBinding.tvAutoOrAll.setText(R.string.document_scanner__crop_all)
        }
    }

    override fun onBackPressed() {
        // In state 2, back reloads at the first page instead of leaving.
        if (viewModel.intLiveData.value == 2) {
            loadPages(START_INDEX, false)
            return
        }

        if (isEditMode) {
            // An edit in progress asks whether to save, which clicks Done, or to abandon, which
            // finishes.
            if (viewModel.isBusy) {
                ConfirmDialog(this@ImageCropActivity).show(
                    getString(R.string.lightpdf__camera_crop_save_tips),
                    getString(R.string.lightpdf__save),
                    getString(R.string.lightpdf__abandon), object : ConfirmDialog.ActionListener {
                        override fun onConfirm(dialog: ConfirmDialog) {
                            viewBinding.flDone.performClick()
                        }

                        override fun onCancel(dialog: ConfirmDialog) {
                            finish()
                        }
                    })
            } else {
                finish()
            }
        } else {
            // For a new scan, giving up posts ChangeDataList with null before finishing, and
            // cancel keeps the screen open.
            ConfirmDialog(this@ImageCropActivity).show(
                getString(R.string.document_scanner__crop_abandon_tips),
                getString(R.string.text_give_up),
                getString(R.string.a_label_cancel),
                object : ConfirmDialog.ActionListener {
                    override fun onConfirm(dialog: ConfirmDialog) {
                        LiveEventBus.get().with("ChangeDataList").postValue(null)
                        finish()
                    }

                    override fun onCancel(dialog: ConfirmDialog) {
                    }
                })
        }

    }

    val pageCount: Int
        get() = pageAdapter?.count ?: 0

    companion object {
        const val START_INDEX = 0
    }
}
