/*
 * Opens OcrChoiceLanguageActivity for word OCR with one blank page and checks two flows. Its title
 * starts at en and opens LanguageActivity for a result; picking French there and pressing done
 * returns en and fr, which the title then shows joined. With the device marked online, pressing
 * OCR without VIP or a trial opens VipActivity each time. The server log must then show no request
 * to a path holding /tasks/ or /authorizations/oss.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import java.io.File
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
import standin.StandInServer
import util.CameraJump

/** The OCR screen of the XML line: its language picker, and the trial/VIP gate before OCR. */
@RunWith(RobolectricTestRunner::class)
class OcrChoiceLanguageActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only the VIP test starts a server, so the field stays null elsewhere and stop() skips it.
     */
    private var server: StandInServer? = null

    @After
    fun stop() {
        server?.close()
    }

    /** The device is online (Robolectric starts with no network capabilities). */
    private fun online() {
        // Gives the active network the internet capability, which Robolectric leaves out by
        // default.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun open(): OcrChoiceLanguageActivity {
        val page = File(app.cacheDir, "page.png")
        // A blank 40×60 bitmap is enough, since the page only needs to exist as a file.
        page.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, OcrChoiceLanguageActivity::class.java)
            .putStringArrayListExtra("SCAN_FILE_PATH", arrayListOf(page.absolutePath))
            .putExtra("JUMP_FROM", CameraJump.WORD_OCR.ordinal)
        return Robolectric.buildActivity(OcrChoiceLanguageActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Returns the first non-null value of what, idling the looper between tries, or null after ten
     * seconds; used here to take a started intent once it appears.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var value = what()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            value = what()
        }
        return value
    }

    @Test
    fun titleOpensLanguagePickerWhoseChoiceComesBack() {
        val activity = open()
        val title = activity.findViewById<TextView>(R.id.tv_title)!!
        // The title starts at the default language's short name.
        assertEquals("en", title.text.toString())

        title.performClick()
        // The picker is started for a result, which the test later delivers back by hand.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, started.intent.component?.className)

        val picker = Robolectric.buildActivity(LanguageActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = picker.findViewById<RecyclerView>(R.id.rv_list)!!
        // A layout 20000 px tall lets the RecyclerView bind every language row at once, so French
        // can be found without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val french = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it as ViewGroup).findViewById<TextView>(R.id.tv_language)!!.text.startsWith("Fran") }
        french.performClick()
        picker.findViewById<View>(R.id.tv_done)!!.performClick()

        val shadowPicker = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, shadowPicker.resultCode)
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowPicker.resultIntent.getSerializableExtra("result_key_list") as List<LanguageSelectBean>
        // The default en stays selected and fr is added after it.
        assertEquals(listOf("en", "fr"), chosen.map { it.shortName })

        // The two activities were built separately, so the picker's result intent is handed to the
        // OCR screen directly.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowPicker.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("en, fr", title.text.toString())
    }

    @Test
    fun withoutVipOrTrialOcrOpensVipPage() {
        server = StandInServer.start()
        online()
        val activity = open()
        // and again when the user comes back from the VIP page without buying
        repeat(2) {
            activity.findViewById<View>(R.id.tv_ocr)!!.performClick()
            val next = waitFor { shadowOf(activity).nextStartedActivity }
            assertEquals(VipActivity::class.java.name, next?.component?.className)
        }
        // No OCR work reached the server: no request path holds /tasks/ or /authorizations/oss.
        assertTrue(server!!.requests.none { it.path.contains("/tasks/") || it.path.contains("/authorizations/oss") })
    }
}
