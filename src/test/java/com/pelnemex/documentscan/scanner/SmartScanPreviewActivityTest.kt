package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.click.NormalTipsDialog
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.utils.PreviewData
import com.pelnemex.documentscan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The smart-scan preview of a stored document: its pages show, renaming it through the title, and a text note, reach the database. */
@RunWith(RobolectricTestRunner::class)
class SmartScanPreviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A stored one-page document, opened as the document list opens it. */
    private fun open(): Pair<MyDocumentBean, SmartScanPreviewActivity> {
        val page = File(app.cacheDir, "smart_${System.nanoTime()}.jpg").apply {
            val bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }.absolutePath
        val paths = MyDocumentBean.stringListToJson(listOf(page))
        val bean = MyDocumentBean(0, paths, paths, null, null, null, "Receipt", 1L, 2L)
        bean.id = AppDataBase.instance.documentDao().insertDocument(bean)

        SmartScanPreviewActivity.start(app, bean)
        val activity = Robolectric.buildActivity(SmartScanPreviewActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return bean to activity
    }

    /** The page list has room on the screen, and a page shows the picture drawn by DSGlideModule's PreviewData loader. */
    @Test
    fun pagesShowTheirPictures() {
        val (_, activity) = open()
        val list = activity.viewBinding.rvPdf
        val preview = { list.getChildAt(0)?.findViewById<ImageView>(R.id.iv_preview)?.drawable as? BitmapDrawable }
        waitFor { preview() != null }

        assertTrue("list ${list.width}x${list.height}", list.width > 0 && list.height > 0)
        // the OCR entry below the pages has room too
        assertTrue(activity.viewBinding.flOcr.width > 0)
        val paper = (activity.adapter.items[0] as PreviewData).paperType
        assertEquals(paper.width to paper.height, preview()?.bitmap?.let { it.width to it.height })
    }

    @Test
    fun renameStoresTheNewName() {
        val (bean, activity) = open()
        activity.viewBinding.tvTitle.performClick()
        val dialog = ShadowDialog.getLatestDialog() as RenameDialog
        dialog.input.setText("Receipt March")
        dialog.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Receipt March", activity.viewBinding.tvTitle.text.toString())
        val stored = AppDataBase.instance.documentDao().getAllDocuments().first { it.id == bean.id }
        assertEquals("Receipt March", stored.name)
    }

    /** Note, Text: opens the text box on the page once the page is loaded. */
    private fun openTextBox(activity: SmartScanPreviewActivity) {
        waitFor { activity.viewModel.pagesLiveData.value?.size == 1 }
        activity.viewBinding.tvNote.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<SmartNoteDialogFragment>().single().viewBinding.tvAddText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Note, Text: the text box opens on the page; what is typed enables Save, and Save keeps it on that page. */
    @Test
    fun typedTextNoteIsSavedOnItsPage() {
        val (bean, activity) = open()
        val b = activity.viewBinding
        openTextBox(activity)
        assertEquals(View.VISIBLE, b.etText.visibility)

        b.etText.setText("Paid")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(b.tvSave.isEnabled)
        b.tvSave.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(listOf("Paid"), AppDataBase.database.getNoteDao().getNotesByDocumentId(bean.id).map { it.text })
        // the notes the page's picture is drawn with
        assertEquals(listOf("Paid"), (activity.adapter.items[0] as PreviewData).noteList.map { it.text })
    }

    /** Back with an unsaved note asks first; its Abandon drops the note and leaves the text tool. */
    @Test
    fun abandoningAnUnsavedNoteDropsIt() {
        val (bean, activity) = open()
        val b = activity.viewBinding
        openTextBox(activity)
        b.etText.setText("Draft")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as NormalTipsDialog).viewBinding.tvCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, b.etText.visibility)
        assertTrue((activity.adapter.items[0] as PreviewData).noteList.isEmpty())
        assertTrue(AppDataBase.database.getNoteDao().getNotesByDocumentId(bean.id).isEmpty())
    }
}
