/*
 * Drives OCR end to end under Robolectric, from OcrChoiceLanguageActivity to the screen it opens
 * next. printedPage renders black text on a white PNG for use as input. ocr() signs a user in,
 * sets the trial counter and network capability, and launches the screen with page paths and a
 * CameraJump ordinal. It then clicks tv_ocr and polls the main looper on real time until another
 * activity starts, accepting any trial ConfirmDialog along the way. Each test then checks the
 * output: the Word and txt files and the used trial, or the handwriting editor and its saved text.
 * Login data and the server are reset after every test.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.content.Intent
import app.task.ShadowPdfDocument
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.common.SpUtils
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.waitFor
import java.io.File
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import dialog.ConfirmDialog
import standin.StandInServer
import util.CameraJump

/** The OCR run: a printed page goes from the OCR screen through the task pipeline and the stand-in OCR server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class])
class OcrPipelineTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test starts its own server, and stop() closes
     * it.
     */
    private val server = StandInServer.start()

    @After
    fun stop() {
        server.close()
        // currentData is read through the class, so it outlives this instance; clearing it keeps
        // the next test from starting signed in.
        LoginDataManager.currentData = null
    }

    /** The device is online (Robolectric starts with no network capabilities). */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to cm.activeNetwork, which is the network the app sees
        // when it queries connectivity.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun printedPage(text: String = "HELLO WORLD"): File {
        // Uses a 1200x500 canvas with 110px black text at baseline y=280 from x=60, so the words
        // are large and high-contrast for recognition.
        val bitmap = Bitmap.createBitmap(1200, 500, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 110f; isAntiAlias = true }
        canvas.drawText(text, 60f, 280f, paint)
        // The name includes text.hashCode(), so "HELLO WORLD" and "SECOND PAGE" land in two files,
        // while the same text reuses one file.
        return File(app.cacheDir, "printed_${text.hashCode()}.png").also { f ->
            f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Runs OCR of [pages] from the OCR screen as [jump] opens it; the screen it opens then. */
    private fun ocr(jump: CameraJump, pages: List<File>): Intent? {
        // The test opens the gates as the app stores them (the stand-in grants no VIP or trial):
        // a signed-in user, and a local trial count of -1, which the screen stores when a used
        // trial is given back, so one trial OCR is offered.
        LoginDataManager.currentData = BaseUserInfo().apply { api_token = "token-1" }
        SpUtils.putInt(app, "sp_cast_time_key", -1)
        online()

        val intent = Intent(app, OcrChoiceLanguageActivity::class.java)
            .putStringArrayListExtra("SCAN_FILE_PATH", ArrayList(pages.map { it.absolutePath }))
            .putExtra("JUMP_FROM", jump.ordinal)
        val activity = Robolectric.buildActivity(OcrChoiceLanguageActivity::class.java, intent).setup().get()
        // Runs main-thread work posted during setup(), so the views are ready before tv_ocr is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tv_ocr)!!.performClick()

        // Recognition runs off the main thread, so the loop waits on wall-clock time, for up to
        // 120 s.
        val deadline = System.currentTimeMillis() + 120_000
        var next: Intent? = null
        // Ends as soon as any activity has started; on timeout next stays null, and the caller's
        // class-name assertion fails.
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            // as? gives null when the latest dialog is not a ConfirmDialog; the isShowing and
            // isShown checks keep a dismissed dialog's button from being clicked again.
            val trial = ShadowDialog.getLatestDialog() as? ConfirmDialog
            if (trial?.isShowing == true && trial.sureView.isShown) trial.sureView.performClick()
            // nextStartedActivity removes the intent from Robolectric's queue, so it is read
            // exactly once.
            next = shadowOf(activity).nextStartedActivity
        }
        return next
    }

    @Test
    fun printedPageBecomesWordDocumentWithItsText() {
        val next = ocr(CameraJump.WORD_OCR, listOf(printedPage()))
        assertEquals(WordPreviewActivity::class.java.name, next?.component?.className)
        val document = next!!.getParcelableExtra<MyDocumentBean>("ocr_document_key")!!
        // The joined text is passed as the assertion message, so a failure shows what recognition
        // produced.
        val word = XWPFDocument(File(document.outFilePath!!).inputStream()).use { doc -> doc.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("HELLO WORLD"))
        assertTrue(File(document.txtPath!!).readText().contains("HELLO WORLD"))
        // The default of -1 means an absent key would fail here; the trial is only counted used
        // when 0 was written.
        assertEquals(0, SpUtils.getInt(app, "sp_cast_time_key", -1))
    }

    /** Handwriting (home rl_hand): every page's text is in the preview's editor, and Done saves it. */
    @Test
    fun handwritingPreviewShowsEveryPageAndDoneSavesIt() {
        // Two different texts show that the results of both pages reach the editor, not only the
        // first.
        val next = ocr(CameraJump.HAND_OCR, listOf(printedPage(), printedPage("SECOND PAGE")))
        assertEquals(HandwritingPreviewActivity::class.java.name, next?.component?.className)
        val preview = Robolectric.buildActivity(HandwritingPreviewActivity::class.java, next).setup().get()
        val editor = preview.findViewById<EditText>(R.id.et_text)!!
        // Text can arrive after setup(), so this waits for the last page's text before checking
        // both.
        waitFor { editor.text.contains("SECOND PAGE") }
        assertTrue(editor.text.toString(), editor.text.contains("HELLO WORLD") && editor.text.contains("SECOND PAGE"))

        // The appended word makes the editor differ from the recognised text, so the saved file
        // must come from the editor.
        editor.append("\nSIGNED")
        preview.viewBinding.titleBar.viewBinding.tvRight.performClick()
        waitFor { preview.isFinishing }
        // The table can hold rows from other tests, so the lookup takes the first row with the
        // handwriting type.
        val saved = AppDataBase.instance.documentDao().getAllDocuments().first { it.ocrType == MyDocumentBean.OCR_TYPE_HAND }
        assertEquals(editor.text.toString(), File(saved.txtPath!!).readText())
    }
}
