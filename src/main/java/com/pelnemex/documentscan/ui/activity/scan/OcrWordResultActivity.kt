/*
 * Shows the OCR text of a scanned document in an editable field above a pager of the document's
 * page images, and writes edits back to the document's text file. The start method passes a
 * MyDocumentBean and a done flag in the intent; initData asks OcrResultViewModel to load the text,
 * and its imageMode and ocrText LiveData drive the image panel and the text field through
 * companion helpers that take the activity as a parameter. Saving runs on ThreadManager's short
 * pool, then posts back to the main handler. The title-bar action saves, updates the database row
 * and closes the screen, while the export button saves and opens a DocumentActionDialog.
 */
package com.pelnemex.documentscan.ui.activity.scan

import com.pelnemex.documentscan.main.ToolType
import adapter.ImagePagerAdapter
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivityOcrWordResultBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.dialog.DocumentActionDialog
import com.pelnemex.documentscan.ui.viewmodel.OcrResultViewModel
import com.pelnemex.documentscan.utils.ClipboardUtils
import com.pelnemex.documentscan.view.widget.NormalTitleBar
import util.CameraJump
import java.io.File
import java.io.FileOutputStream

class OcrWordResultActivity : BaseViewBindingActivity<ActivityOcrWordResultBinding>() {
    private var documentBean: MyDocumentBean? = null
    /**
     * Sets the starting visibility of the title bar's right action; edits can still reveal it
     * later through the text watcher.
     */
    private var showDone = true
    private lateinit var viewModel: OcrResultViewModel

    /**
     * Set by saveDocumentText before it writes and never cleared in this class, so repeat taps on
     * the right action while or after saving do nothing.
     */
    private var saving = false
    /**
     * Stays false until the loaded text has been placed in the field, so the text watcher ignores
     * that first setText and only user edits reveal the done action.
     */
    private var isAfterInit = false

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OcrResultViewModel::class.java)
        // Both observers are bound to this activity's lifecycle and forward to companion helpers
        // with the activity passed explicitly.
        viewModel.imageMode.observe(this) { onImageStateChanged(this, it) }
        viewModel.ocrText.observe(this) { onTextLoaded(this, it) }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        documentBean = intent.getParcelableExtra(DOCUMENT_KEY)
        showDone = intent.getBooleanExtra("SHOW_DONE", true)
    }

    override fun initStatusBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_blue)
    }

    override fun isFitSystem(): Boolean {
        return true
    }

    override fun isStatusBarTranslucent(): Boolean {
        return false
    }

    override fun initView() {
        val imageList = MyDocumentBean.jsonToStringList(documentBean?.storageList ?: "")
        viewBinding.vpImage.adapter = ImagePagerAdapter(
            supportFragmentManager,
            imageList
        )
        viewBinding.titleBar.setOnActionClick(object : NormalTitleBar.NormalActionListener {
            override fun onRightClick() {
                val bean = documentBean ?: return
                // The save does file and database I/O, so it runs on a pool thread rather than the
                // click handler's main thread.
                ThreadManager.getShortPool()
                    .execute { saveDocumentText(this@OcrWordResultActivity, bean) }
            }

            override fun onBack() {
                finish()
            }
        })
        viewBinding.titleBar.viewBinding.tvRight.visibility = if (showDone) View.VISIBLE else View.GONE
        viewBinding.llFullOrImage.setOnClickListener { toggleImageVisibility(this, it) }
        viewBinding.llWordPreview.setOnClickListener { openWordPreview(this, it) }
        viewBinding.tvExport.setOnClickListener { onSaveClick(this, it) }
        viewBinding.tvCopy.setOnClickListener { copyText(this, it) }

        // The page counter is shown only when there is more than one image.
        viewBinding.tvPager.visibility = if (imageList.size > 1) View.VISIBLE else View.GONE
        viewBinding.vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so selecting position 2 of 5 images shows "3/5".
                viewBinding.tvPager.text = "${(position + 1)}/${imageList.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // onPageSelected does not fire for the starting page, so the label is seeded with the
        // first page here.
        viewBinding.tvPager.text = "1/${imageList.size}"
        viewBinding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isAfterInit)
                    viewBinding.titleBar.viewBinding.tvRight.visibility = View.VISIBLE
            }
        })
    }

    override fun initData() {
        val documentPath = documentBean?.txtPath
        // Without a text path there is nothing to load or save, so the screen closes before the
        // view model is asked for text.
        if (documentPath == null) {
            finish()
            return
        }
        viewModel.loadText(documentPath)
    }

    @WorkerThread
    private fun saveNewText(textPath: String) {
        val textFile = File(textPath)
        // Only an existing file is overwritten; a missing file means the edits are silently not
        // written.
        if (!textFile.exists()) {
            return
        }
        // FileOutputStream truncates the file, and toByteArray encodes the field's text as UTF-8,
        // so the file ends up holding exactly the current field contents.
        FileOutputStream(textFile).use { fos ->
            fos.write(
                viewBinding.etText.text.toString()
                    .toByteArray()
            )
        }
    }

    override fun isStatusBarDark(): Boolean {
        return false
    }

    companion object {
        private const val DOCUMENT_KEY = "ocr_document_key"
        fun start(context: Context, document: MyDocumentBean, showDone: Boolean = true) {
            val inte = Intent(context, OcrWordResultActivity::class.java)
            inte.putExtra(DOCUMENT_KEY, document)
            inte.putExtra("SHOW_DONE", showDone)
            context.safeStartActivity(inte)
        }

        private fun toggleImageVisibility(activity: OcrWordResultActivity, view: View?) {
            val value = activity.viewModel.imageMode.value
            // Any value other than 1, including null before the first post, becomes 1, which hides
            // the images; 1 becomes 0, which shows them. postValue delivers the change later on
            // the main thread.
            if (value != 1) {
                activity.viewModel.imageMode.postValue(1)
            } else {
                activity.viewModel.imageMode.postValue(0)
            }
        }

        private fun openWordPreview(activity: OcrWordResultActivity, view: View?) {
            if(activity.documentBean == null){
                return
            }
            // The document and the done flag are handed on to the word preview with the TO_TEXT
            // tool type.
            WordPreviewActivity.start(
                activity,
                activity.documentBean!!,
                ToolType.TO_TEXT,
                activity.showDone
            )
        }

        private fun copyText(activity: OcrWordResultActivity, view: View?) {
            ClipboardUtils.copyToClipboard(activity, activity.viewBinding.etText.text.toString())
        }

        // A mode of 0 shows the image panel, any other value hides it
        private fun onImageStateChanged(activity: OcrWordResultActivity, value: Int?) {
            activity.showOrHideImage(value == 0)
        }

        private fun onTextLoaded(activity: OcrWordResultActivity, text: String?) {
            activity.viewBinding.etText.setText(text)
            // setText has already fired afterTextChanged by this point, so the done action is not
            // revealed by the load itself.
            activity.isAfterInit = true
        }

        private fun onSaveClick(activity: OcrWordResultActivity, view: View?) {
            val bean = activity.documentBean ?: return
            ThreadManager.getShortPool()
                .execute { saveAndShowDialog(activity, bean) }
        }

        @WorkerThread
        private fun saveDocumentText(activity: OcrWordResultActivity, bean: MyDocumentBean) {
            // The check and set of saving are not atomic, so the guard stops later taps but not
            // two pool threads that start at the same moment.
            if (activity.saving) {
                return
            }
            activity.saving = true
            activity.saveNewText(bean.txtPath ?: "")
            // The new time is set on the bean before the update so the database row records when
            // the text was saved.
            bean.updateTime = System.currentTimeMillis()
            AppDataBase.instance.documentDao().update(bean)
            // The toast and finish touch the UI, so they are posted to the main handler after the
            // write and update finish.
            HandlerUtil.getMainHandler().post {
                ToastUtil.show(activity, R.string.scanner_result_save_suc)
                activity.finish()
            }
        }

        @WorkerThread
        private fun saveAndShowDialog(activity: OcrWordResultActivity, bean: MyDocumentBean) {
            activity.saveNewText(bean.txtPath ?: "")
            // Unlike saveDocumentText, this path neither updates the database row nor uses the
            // saving guard, and it leaves the activity open behind the dialog.
            HandlerUtil.getMainHandler().post { showDoneDialog(bean, activity) }
        }

        private fun showDoneDialog(
            bean: MyDocumentBean,
            activity: OcrWordResultActivity
        ) {
            val dialog = DocumentActionDialog(1, bean)
            dialog.show(activity.supportFragmentManager, null)
        }
    }

    /**
     * The arrow is rotated 180 degrees while the images are visible and reset to 0 when hidden,
     * and the label text switches to match.
     */
    private fun showOrHideImage(show: Boolean) {
        if (!show) {
            viewBinding.flVpImage.visibility = View.GONE
            viewBinding.ivArrow.rotation = 0f
            viewBinding.tvFullScreen.text = this.getString(R.string.ocr_result_show_picture_text)
        } else {
            viewBinding.flVpImage.visibility = View.VISIBLE
            viewBinding.ivArrow.rotation = 180f
            viewBinding.tvFullScreen.text = this.getString(R.string.ocr_result_full_screen_text)
        }
    }
}
