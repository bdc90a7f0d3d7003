package com.pelnemex.documentscan.ui.dialog

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.task.ShadowPdfDocument
import com.dratalor.commondata.VipDataManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.utils.FileUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** Text and Word export of OCR results: the files go under the app's root folder, named after the document. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class])
class ExportDialogsTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        ShareHost.useThisTestsFolders()
    }

    @After
    fun tearDown() {
        server.close()
        VipDataManager.clearData()
    }

    @Test
    fun vipExportsTxtAndDocxUnderTheDocumentsName() {
        ShareHost.setVip()
        val activity = ShareHost.home()
        val page = ShareHost.page("p1", 300, 400)
        val txt = File(FileUtil.ocrDownloadPath(), "page1.txt").apply { writeText("Hello from page one") }

        // A handwriting result: its text is written to the download folder as "Notes.txt" and shared.
        val notes = ShareHost.documentOf(MyDocumentBean.OCR_TYPE_HAND, "Notes", listOf(page), outFiles = listOf(txt.path))
        val txtDialog = ShareHost.share<TxtExportDialog>(activity, notes)
        for (row in listOf(R.id.tv_txt_share, R.id.tv_image_share)) {
            assertTrue(txtDialog.requireView().findViewById<TextView>(row)!!.text.isNotBlank())
        }
        ShareHost.click(txtDialog, R.id.ll_share_as_txt)
        val sentTxt = ShareHost.shared(activity)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sentTxt.action)
        val written = ShareHost.fileOf(ShareHost.streams(sentTxt).single())
        assertEquals(File(FileUtil.rootFolderPath, "download/Notes.txt").canonicalPath, written.canonicalPath)
        assertEquals("Hello from page one", written.readText())

        // A text result without result files: its docx is copied beside itself as "Letter.docx" and shared.
        val docx = File(FileUtil.ocrDownloadPath(), "result.docx").apply { writeText("word body") }
        val letter = ShareHost.documentOf(MyDocumentBean.OCR_TYPE_TXT, "Letter", listOf(page), txt.path, docx.path)
        ShareHost.click(ShareHost.share<WordDocumentExportDialogFragment>(activity, letter), R.id.ll_share_as_word)
        val copy = ShareHost.fileOf(ShareHost.streams(ShareHost.shared(activity)).single())
        assertEquals(File(docx.parentFile, "Letter.docx").canonicalPath, copy.canonicalPath)
        assertEquals("word body", copy.readText())
    }

    @Test
    fun fileNamingAndRenameRules() {
        // imagesToPdf: one page per image at the image's pixel size, each PDF in its own folder, a name with
        // "/" (or none) replaced by a random one.
        val pages = listOf(ShareHost.page("a", 300, 400), ShareHost.page("b", 640, 480))
        val first = File(FileUtil.imagesToPdf(pages, "Scan")).readText(Charsets.ISO_8859_1)
        assertEquals(listOf("300 400", "640 480"), Regex("/MediaBox \\[0 0 (\\d+ \\d+)]").findAll(first).map { it.groupValues[1] }.toList())
        val scans = List(2) { File(FileUtil.imagesToPdf(pages.take(1), "Scan")) }
        assertEquals(listOf("Scan.pdf", "Scan.pdf"), scans.map { it.name })
        assertNotEquals(scans[0].parent, scans[1].parent)
        for (name in listOf("a/b", "")) assertTrue(File(FileUtil.imagesToPdf(pages.take(1), name)).name.matches(Regex("[0-9a-f-]{36}\\.pdf")))

        // The download folder takes the given name, else the time.
        assertEquals(File(FileUtil.rootFolderPath, "download/Table.xlsx").path,
            File(FileUtil.newDownloadFilePath(".xlsx", name = "Table")).path)
        assertTrue(File(FileUtil.newDownloadFilePath(".txt")).name.matches(Regex("\\d+\\.txt")))

        // Rename: the old name comes preselected; confirm hands the text on and closes only when it is taken.
        val activity = ShareHost.home()
        val names = mutableListOf<String>()
        val rename = RenameDialog(activity, "Old name").apply {
            listener = object : RenameDialog.RenameDialogListener {
                override fun onNegtiveClick() {}
                override fun onPositiveClick(str: String): Boolean = str.isNotBlank().also { names.add(str) }
            }
            show()
        }
        val input = rename.findViewById<EditText>(R.id.search_et_input)!!
        assertEquals("Old name", input.text.toString())
        assertEquals(0 to 8, input.selectionStart to input.selectionEnd)
        input.setText(" ")
        rename.findViewById<TextView>(R.id.positive)!!.performClick()
        assertTrue(rename.isShowing)
        input.setText("New name")
        rename.findViewById<TextView>(R.id.positive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(rename.isShowing)
        assertEquals(listOf(" ", "New name"), names)
    }
}
