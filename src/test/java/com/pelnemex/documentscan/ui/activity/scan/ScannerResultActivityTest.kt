/*
 * Exercises ScannerResultActivity as opened through its start helpers. pages() writes two solid
 * 200x280 JPEGs. filterAndSave then waits for the page's bitmap in viewModel.pageEffects, opens
 * the filter menu, picks a row and checks the new bitmap against the row's label. It then presses
 * both Done controls and finds the stored MyDocumentBean by its page paths. The other tests draw a
 * stroke on SignatureOperationActivity and feed its result back to the page, and re-save an
 * existing row to check that its name and creation time stay. All tests share AppDataBase.instance
 * and the app cache folder.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity
import com.pelnemex.documentscan.ui.dialog.AutographDialog
import com.pelnemex.documentscan.views
import com.pelnemex.documentscan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The scan result screen as the crop screen opens it (jumpTo 1): per-page filters, then save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerResultActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Index 0 is white and index 1 is light grey (0xCC per channel); nanoTime in the name keeps
     * each call from overwriting earlier files.
     */
    private fun pages(): ArrayList<String> = arrayListOf(Color.WHITE, Color.LTGRAY).mapIndexedTo(ArrayList()) { i, color ->
        val bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        File(app.cacheDir, "page_${System.nanoTime()}_$i.jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }.absolutePath
    }


    /** Opens the screen, turns apply-all on if asked, picks filter [filter] on page [page] (the page then looks as its label says) and saves. */
    private fun filterAndSave(paths: ArrayList<String>, page: Int, filter: Int, applyAll: Boolean = false): MyDocumentBean {
        // The helper is called with the application context, so the intent is taken from
        // shadowOf(app) and built into an activity here.
        ScannerResultActivity.start(app, paths, ArrayList(paths))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ScannerResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = activity.viewBinding
        if (applyAll) b.tvApplyAll.performClick()
        // Each ivRight click moves one page forward, so page = 1 takes one click.
        repeat(page) { b.ivRight.performClick() }
        // The bitmap is produced asynchronously; without this wait, before could be null and the
        // change check below would be meaningless.
        waitFor { activity.viewModel.pageEffects[page]?.bitmap?.value != null }
        b.tvFilter.performClick()
        val menu = b.rvFilter
        // After the wait, the count must also equal the arrays_enhance resource, so that array
        // must hold five labels.
        waitFor { menu.adapter?.itemCount == 5 }
        assertEquals(app.resources.getStringArray(R.array.arrays_enhance).size, menu.adapter!!.itemCount)
        // Measuring and laying out at 1080x600 creates the row views, so getChildAt(filter)
        // returns the row at that position.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 600)
        val shown = activity.viewModel.pageEffects[page]!!.bitmap
        val before = shown.value
        menu.getChildAt(filter).performClick()
        // Compares by identity, so any newly emitted bitmap counts as the filter's result, even if
        // its pixels match.
        waitFor { shown.value !== before }
        // Each row holds exactly one TextView, and its label chooses the check; labels other than
        // Grey and Black and white pass unchecked.
        assertLooksLike(views(menu.getChildAt(filter)).filterIsInstance<TextView>().single().text.toString(), shown.value!!)
        b.ivDone.performClick()
        b.tvDone.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The default of 0 means a missing extra fails as well as a wrong one.
        assertEquals(1, started.getIntExtra("extra_index", 0))
        val stored = AppDataBase.instance.documentDao().getAllDocuments()
            .firstOrNull { MyDocumentBean.jsonToStringList(it.storageList) == paths }
        assertNotNull(stored)
        return stored!!
    }

    /** The page shows what its filter's label names: grey levels for Grey, only black and white for Black and white. */
    private fun assertLooksLike(label: String, page: Bitmap) {
        val px = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        val grey = px.all { Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) }
        when (label) {
            "Grey" -> assertTrue(label, grey && px.any { Color.red(it) in 1..254 })
            "Black and white" -> assertTrue(label, px.all { it == Color.BLACK || it == Color.WHITE })
        }
    }

    @Test
    fun filterOnOnePageThenSaveStoresTwoPageDocument() {
        val doc = filterAndSave(pages(), page = 1, filter = 3)
        // Only page 1 got filter 3 and page 0 kept 0, giving [0, 3].
        assertEquals(listOf(0, 3), MyDocumentBean.jsonToIntList(doc.filterIndexList))
        assertEquals(0, doc.filterAllApply)
    }

    /** With apply-all on, the chosen filter is stored for every page, not just the one shown. */
    @Test
    fun applyAllGivesEveryPageTheFilter() {
        val doc = filterAndSave(pages(), page = 0, filter = 4, applyAll = true)
        // Filter 4 picked on page 0 reaches page 1 too, giving [4, 4] with the flag set to 1.
        assertEquals(listOf(4, 4), MyDocumentBean.jsonToIntList(doc.filterIndexList))
        assertEquals(1, doc.filterAllApply)
    }

    /** Signature, handwritten: the stroke drawn on the signature board shows on the page at once. */
    @Test
    fun handwrittenSignatureShowsOnThePage() {
        val paths = arrayListOf(pages()[0])
        ScannerResultActivity.start(app, paths, ArrayList(paths))
        val activity = Robolectric.buildActivity(ScannerResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // With one page, the pager holds exactly one ImageView, so single() fails if pages are
        // duplicated.
        val page = views(activity.viewBinding.vpImage).filterIsInstance<ImageView>().single()
        waitFor { page.drawable != null }
        // The button reads its word, not its view id.
        assertEquals("Signature", activity.viewBinding.tvSignature.text.toString())
        activity.viewBinding.tvSignature.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<AutographDialog>().single()
        sheet.requireView().findViewById<View>(R.id.tv_file_signature)!!.performClick()

        // The returned request holds the intent the result must be matched against in
        // receiveResult below.
        val request = shadowOf(activity).nextStartedActivityForResult
        val board = Robolectric.buildActivity(SignatureOperationActivity::class.java, request.intent).setup().get()
        val t = SystemClock.uptimeMillis()
        // The stroke runs from (20, 10) to (200, 100), since y is x / 2, and all three events
        // share one down time.
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f).forEach { (action, x) ->
            board.viewBinding.writView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0))
        }
        board.viewBinding.tvFinsh.performClick()
        // Activities built separately are not linked, so the board's result code and intent are
        // handed to onActivityResult by hand.
        shadowOf(activity).receiveResult(request.intent, shadowOf(board).resultCode, shadowOf(board).resultIntent)

        // Checks the bottom-right quarter of a white page for any pixel with red below 128; the
        // stroke ends at (200, 100), and a non-bitmap drawable counts as not inked.
        fun inked() = ((page.drawable as? BitmapDrawable)?.bitmap?.let { b ->
            (b.height / 2 until b.height).any { y -> (b.width / 2 until b.width).any { x -> Color.red(b.getPixel(x, y)) < 128 } }
        } ?: false)
        waitFor { inked() }
        assertTrue(inked())
    }

    /** Done on a stored document opened with its bean keeps the document's name and creation time. */
    @Test
    fun doneOnAStoredDocumentKeepsItsNameAndCreationTime() {
        val paths = MyDocumentBean.stringListToJson(pages())
        val bean = MyDocumentBean(0, paths, paths, null, null, null, "Lease", 1000L, 2000L)
        // The row id from insertDocument is put back on the bean, so the screen works on the
        // stored row.
        bean.id = AppDataBase.instance.documentDao().insertDocument(bean)
        ScannerResultActivity.start(app, bean)
        val activity = Robolectric.buildActivity(ScannerResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.viewBinding.tvDone.performClick()

        // The row is found by its id, so the name and time are read from the row Done wrote to.
        val stored = AppDataBase.instance.documentDao().getAllDocuments().single { it.id == bean.id }
        assertEquals("Lease", stored.name)
        assertEquals(1000L, stored.createTime)
    }
}
