/*
 * Connects the crop screen's clicks, result callbacks and LiveData observers to a few shared
 * extension functions on ImageCropEffectActivity. They share the activity's fileList (the page
 * paths shown), sourceList (the pictures those pages came from), the pager's current item and the
 * view model's appendShot and edited flags. Heavy work such as rotating or auto-cropping runs on
 * ThreadManager's short pool. Its results come back through the view model's LiveData to the
 * observers here, which refill fileList and call refreshPager.
 */
package com.pelnemex.documentscan.ui.activity.camera

import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.databinding.ActivityImageCropEffectBinding

/*
 * Click routers and observers of ImageCropEffectActivity; `kind` picks the control they serve.
 */

private val ActivityImageCropEffectBinding.activity: ImageCropEffectActivity
    get() = root.context as ImageCropEffectActivity

/** Turns the current page by [degrees] on a worker thread. */
fun ImageCropEffectActivity.rotateCurrent(degrees: Int) {
    // The page is taken from the pager's current position; when fileList has no entry there,
    // nothing is rotated.
    val index = viewBinding.vpContent.currentItem
    val path = fileList.getOrNull(index) ?: return
    // The index and path are read on the main thread, and only the view model call runs on the
    // worker.
    ThreadManager.getShortPool().execute { viewModel.rotate(index, path, degrees) }
}

internal fun ImageCropEffectActivity.autoCropAll() {
    // A copy is handed to the worker, so deleting or replacing pages on the main thread meanwhile
    // does not change the list being cropped.
    val sources = ArrayList(sourceList)
    ThreadManager.getShortPool().execute { viewModel.autoCropAll(sources) }
}

internal fun ImageCropEffectActivity.goNext() = viewModel.save(fileList)

internal fun ImageCropEffectActivity.retake(append: Boolean) {
    // ImageCropResultCallback reads this flag when the picture returns, so it must be set before
    // the camera is launched.
    viewModel.appendShot = append
    cameraLauncher.launch(jumpSource)
}

internal fun ImageCropEffectActivity.showPage(index: Int) {
    // Out-of-range requests are ignored: "previous" on page 0 asks for -1, and "next" on the last
    // page asks for pageSize.
    if (index < 0 || index >= pageSize) return
    viewBinding.vpContent.setCurrentItem(index, false)
    viewBinding.llPage.isVisible = true
    // For example, index 0 of 3 pages shows "1/3".
    viewBinding.tvPage.text = "${index + 1}/$pageSize"
    // The arrows are disabled at either end, so they match the range check above.
    viewBinding.ivLeft.isEnabled = index > 0
    viewBinding.ivRight.isEnabled = index < pageSize - 1
    // A missing auto-crop map or a missing entry for this page counts as not selected.
    setAutoCropSelected(viewModel.autoCropStates.value?.get(index) == true)
}

/** 0 language row, 1 next (crop menu), 2 back, 3 replace shot (crop menu). */
class ImageCropClickListener(private val activity: ImageCropEffectActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Opens the language picker; its answer reaches CropLanguageResultCallback.
            0 -> activity.languageLauncher.launch(true)
            1 -> activity.goNext()
            2 -> activity.onBackPressed()
            else -> activity.retake(false)
        }
    }
}

/** 0 rotate left, 1 auto-crop all pages (crop menu). */
class ImageCropActionListener(private val activity: ImageCropEffectActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 turns the page 90 degrees to the left; every other kind auto-crops all pages.
        if (kind == 0) activity.rotateCurrent(-90) else activity.autoCropAll()
    }
}

/** 0 continue shooting, 1 rotate right (edit menu). */
class ImageCropButtonListener(private val activity: ImageCropEffectActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 appends a new shot; every other kind turns the page 90 degrees to the right.
        if (kind == 0) activity.retake(true) else activity.rotateCurrent(90)
    }
}

/** Edit menu: 0 replace shot, 1 previous page, 2 next. */
class CropBindingClickListener(private val binding: ActivityImageCropEffectBinding, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The activity is found through the binding's root context.
        val activity = binding.activity
        when (kind) {
            0 -> activity.retake(false)
            // On the first page this asks for -1, which showPage ignores.
            1 -> activity.showPage(binding.vpContent.currentItem - 1)
            else -> activity.goNext()
        }
    }
}

/** Edit menu: auto-crop all pages. */
class CropEditClickListener(private val binding: ActivityImageCropEffectBinding, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) = binding.activity.autoCropAll()
}

/**
 * (activity, binding): delete the current page; (binding, activity): show the next page.
 */
class CropPageClickListener(private val first: Any, private val second: Any) : View.OnClickListener {
    /**
     * The order of the two constructor arguments picks the action, not a kind number.
     */
    override fun onClick(v: View?) {
        if (first is ImageCropEffectActivity) {
            val binding = second as ActivityImageCropEffectBinding
            val index = binding.vpContent.currentItem
            // The only remaining page is never deleted, and an index past the end of the list is
            // ignored.
            if (first.fileList.size <= 1 || index >= first.fileList.size) return
            first.fileList.removeAt(index)
            // sourceList is trimmed only when it reaches that index, since the two lists may
            // differ in length.
            if (index < first.sourceList.size) first.sourceList.removeAt(index)
            first.viewModel.edited = true
            // The delete button stays hidden when one page is left or when editFlag is set.
            binding.tvDelete.isVisible = first.fileList.size > 1 && !first.editFlag
            // For example, deleting index 2 of 3 pages leaves 2 pages, and the pager shows min(2,
            // 1) = 1, the new last page.
            first.refreshPager(minOf(index, first.fileList.size - 1))
        } else {
            val binding = first as ActivityImageCropEffectBinding
            (second as ImageCropEffectActivity).showPage(binding.vpContent.currentItem + 1)
        }
    }
}

/** 0 hide the loading bar after a refresh, 1 go on with a step that waited for login. */
class ImageCropDelayedTask(private val activity: ImageCropEffectActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.viewBinding.pbLoading.isVisible = false
        } else if (activity.pending) {
            // The flag is cleared before saving, so a second run of the same task does not save
            // again.
            activity.pending = false
            activity.goNext()
        }
    }
}

/** The camera's picture: appended as a new page or put in place of the current one. */
class ImageCropResultCallback(private val activity: ImageCropEffectActivity) : ActivityResultCallback<String> {
    override fun onActivityResult(result: String) {
        // An empty path means no picture came back.
        if (result.isEmpty()) return
        val index: Int
        if (activity.viewModel.appendShot) {
            activity.sourceList.add(result)
            activity.fileList.add(result)
            // An appended shot becomes the last page, and the pager moves to it.
            index = activity.fileList.size - 1
        } else {
            // A replacement goes to the current page, kept within range: with 2 pages and the
            // pager at 5, page 1 is replaced.
            index = activity.viewBinding.vpContent.currentItem.coerceIn(0, activity.fileList.size - 1)
            activity.sourceList[index] = result
            activity.fileList[index] = result
        }
        activity.viewModel.edited = true
        // The delete button is shown only when more than one page exists and editFlag is off.
        activity.viewBinding.tvDelete.isVisible = activity.fileList.size > 1 && !activity.editFlag
        activity.refreshPager(index)
    }
}

/** 0 camera flow finished, 1 OCR result, 2 language title, 3 auto-crop flags, 4 page list. */
class ImageCropEventObserver(private val activity: ImageCropEffectActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The screen closes only when the value is true.
            0 -> if (value == true) activity.finish()
            // Word output opens the Word preview; the other formats hand the pages to the OCR screen.
            1 -> if (value is MyDocumentBean) WordPreviewActivity.start(activity, value, ToolType.TO_TEXT)
                else if (value != null) activity.startNextActivity(activity.fileList)
            2 -> activity.viewBinding.tvLanguage.text = value as String?
            3 -> activity.setAutoCropSelected(
                (value as Map<*, *>?)?.get(activity.viewBinding.vpContent.currentItem) == true
            )
            else -> {
                // A null list leaves the pages as they are.
                val list = value as List<*>? ?: return
                // fileList is refilled in place, so it stays the same object the adapter below is
                // built with.
                activity.fileList.clear()
                activity.fileList.addAll(list.map { it as String })
                if (activity.adapter == null) {
                    // The adapter is made only once, on the first list.
                    activity.adapter = adapter.ImagePagerAdapter(activity.supportFragmentManager, activity.fileList)
                }
                // The pager goes to the highest of its current item, activity.index and 0: with
                // the pager at 0 and index 2, it shows page 2.
                activity.refreshPager(maxOf(activity.viewBinding.vpContent.currentItem, activity.index, 0))
            }
        }
    }
}

/** 0 trial check passed, 1 OCR error, 2 language list, 3 changed page, 4 loading. */
class ImageCropStateObserver(private val activity: ImageCropEffectActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Once the trial check passes, OCR runs on the current pages.
            0 -> if (value == true) activity.doOcr(activity.fileList)
            1 -> if (value != null) Toast.makeText(activity, value.toString(), Toast.LENGTH_SHORT).show()
            2 -> {
                // Entries that are not LanguageSelectBean are dropped.
                val languages = (value as List<*>? ?: return).filterIsInstance<LanguageSelectBean>()
                // The first language is the default until the user picks others.
                if (activity.choiceLanguageViewModel.selectedList.isEmpty() && languages.isNotEmpty()) {
                    // This runs only while nothing is selected, so it never replaces the user's
                    // own choice.
                    activity.choiceLanguageViewModel.updateSelectedList(languages.take(1))
                }
            }
            3 -> {
                // The view model posts (index, path) for one changed page, and only that page is
                // replaced.
                val (index, path) = value as Pair<*, *>? ?: return
                activity.fileList[index as Int] = path as String
                activity.refreshPager(index)
            }
            else -> activity.viewBinding.pbLoading.isVisible = value == true
        }
    }
}

/** 0 error message, 1 OCR loading, 2 page state, 3 pages to hand on, 4 trial check loading. */
class ImageCropValueObserver(private val activity: ImageCropEffectActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value != null) Toast.makeText(activity, value.toString(), Toast.LENGTH_SHORT).show()
            // Only state 1 redraws the current page through showPage.
            2 -> if (value == 1) activity.showPage(activity.viewBinding.vpContent.currentItem)
            // A null list is ignored; otherwise the paths go to the next screen.
            3 -> activity.startNextActivity((value as List<*>? ?: return).map { it as String })
            else -> activity.viewBinding.pbLoading.isVisible = value == true
        }
    }
}
