/*
 * Drives the home screen under Robolectric to check one case: sharing a selected Excel-type OCR
 * document sends its stored xlsx as a copy renamed after the document. setUp starts the server and
 * points ShareHost at this test's folders before any document exists. tearDown closes the server
 * and clears VIP data, so the setVip call does not carry into other tests. The test runs these
 * steps in order: empty the document table, write the file, insert the document, open home, select
 * the row, tap Share, then pick the dialog option.
 */
package com.pelnemex.documentscan.ui.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import app.task.ShadowPdfDocument
import com.dratalor.commondata.VipDataManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clickableText
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.utils.FileUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** The home's share button opens the share dialog of the selected document's OCR type. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class])
class ShareDialogsTest {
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
    fun selectedTableResultSharesItsXlsxUnderTheDocumentsName() {
        ShareHost.setVip()
        val dao = AppDataBase.instance.documentDao()
        // Empties the document table first so the list holds exactly the one document inserted
        // below, which the poll for an itemCount of 1 relies on.
        dao.deleteList(dao.getAllDocuments().toMutableList())
        // The xlsx is written into the OCR download folder; the final assertion expects the shared
        // copy beside it, in that same folder.
        val xlsx = File(FileUtil.ocrDownloadPath(), "table.xlsx").apply { writeText("cells") }
        ShareHost.documentOf(MyDocumentBean.OCR_TYPE_EXCEL, "Budget", listOf(ShareHost.page("p1", 300, 400)), outFilePath = xlsx.path)
        val activity = ShareHost.home()

        // A long press on the row selects it; the bottom bar's Share opens the table's dialog.
        val list = activity.homePageView.findViewById<RecyclerView>(R.id.rv_document)!!
        ShareHost.poll { list.adapter?.itemCount?.takeIf { it == 1 } }
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) below would find nothing without this fixed 1080x1920 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performLongClick()
        ShareHost.poll { activity.documentViewModel.selectedList.value?.takeIf { it.size == 1 } }
        val share = ShareHost.poll {
            // Idles the main looper inside the poll so the selection can update the UI and compose
            // the bottom bar before the Share text is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            clickableText(activity, activity.getString(R.string.text_share))
        }
        // Share is a Compose node, so it is clicked by invoking its OnClick semantics action
        // rather than by a view click.
        share.config[SemanticsActions.OnClick].action!!.invoke()
        val dialog = ShareHost.poll { activity.supportFragmentManager.fragments.filterIsInstance<FileShareDialog>().firstOrNull()?.takeIf { it.view != null } }

        // This option must produce an ACTION_SEND intent with exactly one stream, whose file is
        // Budget.xlsx next to the original and holds the original content.
        ShareHost.click(dialog, R.id.ll_share_as_txt)
        val sent = ShareHost.shared(activity)
        assertEquals(Intent.ACTION_SEND, sent.action)
        val copy = ShareHost.fileOf(ShareHost.streams(sent).single())
        assertEquals(File(xlsx.parentFile, "Budget.xlsx").canonicalPath, copy.canonicalPath)
        assertEquals("cells", copy.readText())
    }
}
