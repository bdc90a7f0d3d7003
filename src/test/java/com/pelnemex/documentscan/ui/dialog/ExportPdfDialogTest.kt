package com.pelnemex.documentscan.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.task.ShadowPdfDocument
import com.dratalor.commondata.VipDataManager
import com.pelnemex.common.storage.StoragePath
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.scanner.PDFCanvasHelper
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity
import account.model.VipInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** What the export tests share: the host screen, page images, VIP set by the test, and the share sheet. */
internal object ShareHost {
    /**
     * Robolectric gives each test new app folders, while FileUtil keeps the root folder and FileProvider the
     * roots it saw first for the whole JVM: both are pointed at this test's folders.
     */
    fun useThisTestsFolders() {
        val lazy = FileUtil::class.java.getDeclaredField("rootFolderPath\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, StoragePath.getIndividualFilesDirectory(RuntimeEnvironment.getApplication(), "document").absolutePath)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** VIP as the app stores it after a status query; status 1 is a member. */
    fun setVip() = VipDataManager.saveData(VipInfo().apply { status = 1 })

    fun <T> poll(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** A page image of [w] x [h] written where the camera's pages go. */
    fun page(name: String, w: Int, h: Int, color: Int = Color.LTGRAY): String {
        val file = File(FileUtil.rootFolderPath, "pages/$name.jpg").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    fun home(): MainComposeActivity = Robolectric.buildActivity(MainComposeActivity::class.java).setup().get()

    /** The home's share button for [documents] as selected: opens the dialog their OCR type picks. */
    inline fun <reified D : Fragment> share(activity: MainComposeActivity, vararg documents: MyDocumentBean): D {
        activity.documentViewModel.selectedList.value = documents.toMutableList()
        activity.showShareDialog()
        return poll { activity.supportFragmentManager.fragments.filterIsInstance<D>().lastOrNull()?.takeIf { it.view != null } }
    }

    fun click(dialog: Fragment, id: Int) = dialog.requireView().findViewById<View>(id)!!.performClick()

    /** The intent inside the share sheet ([Intent.createChooser]) that the click started, once the work is done. */
    @Suppress("DEPRECATION")
    fun shared(activity: Activity): Intent {
        val chooser = poll { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Suppress("DEPRECATION")
    fun streams(sent: Intent): List<Uri> =
        if (sent.action == Intent.ACTION_SEND) listOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!)
        else sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)!!

    /** The file a shared content:// Uri of the app's provider stands for. */
    fun fileOf(uri: Uri): File {
        assertEquals("content", uri.scheme)
        assertEquals("com.pelnemex.documentscan.fileProvider", uri.authority)
        return File(FileUtil.rootFolderPath).walk().first { it.name == uri.lastPathSegment }
    }

    fun documentOf(ocrType: Int, name: String, pages: List<String>, txtPath: String? = null, outFilePath: String? = null,
                   outFiles: List<String> = emptyList()): MyDocumentBean {
        val document = MyDocumentBean(ocrType, "[]", MyDocumentBean.stringListToJson(pages), txtPath, outFilePath, null, name,
            1L, 1L, outFileList = MyDocumentBean.stringListToJson(outFiles))
        document.id = AppDataBase.instance.documentDao().insertDocument(document)
        return document
    }
}

/** The PDF and long-image export of stored documents (ExportPdfDialog, the home's multi-document share). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class])
class ExportPdfDialogTest {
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
    fun vipExportsTwoPagesAsPdfAndAsOneLongImage() {
        ShareHost.setVip()
        val document = ShareHost.documentOf(MyDocumentBean.OCR_TYPE_PDF, "Contract",
            listOf(ShareHost.page("p1", 300, 400), ShareHost.page("p2", 600, 800)))
        val activity = ShareHost.home()

        val dialog = ShareHost.share<ExportPdfDialog>(activity, document)
        // One document of two pages: each row, merged or page by page, shows its word.
        for (row in listOf(R.id.tv_pdf_share, R.id.tv_share_as_image, R.id.tv_share_more_pdf, R.id.tv_share_more_image)) {
            assertTrue(dialog.requireView().findViewById<TextView>(row)!!.text.isNotBlank())
        }
        ShareHost.click(dialog, R.id.ll_share_as_pdf)
        val pdf = ShareHost.shared(activity)
        assertEquals(Intent.ACTION_SEND, pdf.action)
        assertEquals("application/pdf", pdf.type)
        val bytes = ShareHost.fileOf(ShareHost.streams(pdf).single()).also { assertEquals("Contract.pdf", it.name) }.readBytes()
        val text = String(bytes, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        assertEquals(2, Regex("/Type /Page[^s]").findAll(text).count())

        // The long image: both pages, each laid on A4 paper, one under the other in one JPEG.
        ShareHost.click(ShareHost.share<ExportPdfDialog>(activity, document), R.id.ll_share_as_image)
        val jpeg = ShareHost.fileOf(ShareHost.streams(ShareHost.shared(activity)).single())
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(jpeg.path, bounds)
        assertEquals(PDFCanvasHelper.PaperType.A4.width, bounds.outWidth)
        assertEquals(2 * PDFCanvasHelper.PaperType.A4.height, bounds.outHeight)
    }

    /** Without VIP only one page as an image goes out; every PDF and a longer image open the VIP page. */
    @Test
    fun withoutVipOnlyASinglePageImageIsShared() {
        val onePage = ShareHost.documentOf(MyDocumentBean.OCR_TYPE_PDF, "Receipt", listOf(ShareHost.page("r1", 300, 400)))
        val twoPages = ShareHost.documentOf(MyDocumentBean.OCR_TYPE_PDF, "Report",
            listOf(ShareHost.page("t1", 300, 400), ShareHost.page("t2", 300, 400)))
        val activity = ShareHost.home()
        fun opensVip(document: MyDocumentBean, row: Int) {
            ShareHost.click(ShareHost.share<ExportPdfDialog>(activity, document), row)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(VipActivity::class.java.name, started.component?.className)
            assertEquals("share_limit", started.getStringExtra("extra_source"))
        }
        opensVip(onePage, R.id.ll_share_as_pdf)
        opensVip(twoPages, R.id.ll_share_as_image)
        opensVip(twoPages, R.id.ll_share_as_pdf_more)

        ShareHost.click(ShareHost.share<ExportPdfDialog>(activity, onePage), R.id.ll_share_as_image)
        val image = ShareHost.fileOf(ShareHost.streams(ShareHost.shared(activity)).single())
        assertTrue(image.name.endsWith(".jpg"))
    }

    /** Several ID documents go out as one PDF each, every document's pages with that document's own filters. */
    @Test
    fun eachDocumentOfAMultiExportKeepsItsOwnFilter() {
        ShareHost.setVip()
        fun red(name: String, filter: Int) = ShareHost.documentOf(MyDocumentBean.OCR_TYPE_ID, name,
            listOf(ShareHost.page(name, 300, 400, Color.rgb(200, 40, 40)))).apply { filterIndexList = MyDocumentBean.intListToJson(listOf(filter)) }
        val activity = ShareHost.home()
        ShareHost.click(ShareHost.share<ExportPdfDialog>(activity, red("Plain", 2), red("Grey", 3)), R.id.ll_share_as_pdf)
        val pdfs = ShareHost.streams(ShareHost.shared(activity)).map { ShareHost.fileOf(it) }

        // the page picture inside each PDF: Plain stays red, Grey has its grey filter
        fun pixel(name: String): Int {
            val bytes = pdfs.single { it.name == "$name.pdf" }.readBytes()
            val text = String(bytes, Charsets.ISO_8859_1)
            val start = text.indexOf("stream\n", text.indexOf("/Subtype /Image")) + "stream\n".length
            val page = BitmapFactory.decodeByteArray(bytes, start, text.indexOf("\nendstream", start) - start)
            return page.getPixel(page.width / 2, page.height / 2)
        }
        assertTrue(Color.red(pixel("Plain")) - Color.green(pixel("Plain")) > 100)
        val grey = pixel("Grey")
        assertTrue(Math.abs(Color.red(grey) - Color.green(grey)) < 10)
    }
}
