package com.pelnemex.documentscan.ui.activity.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    private fun pages(): ArrayList<String> = arrayListOf(Color.WHITE, Color.LTGRAY).mapIndexedTo(ArrayList()) { i, color ->
        val bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        File(app.cacheDir, "page_${System.nanoTime()}_$i.jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }.absolutePath
    }


    /** Opens the screen, turns apply-all on if asked, picks filter [filter] on page [page] and saves. */
    private fun filterAndSave(paths: ArrayList<String>, page: Int, filter: Int, applyAll: Boolean = false): MyDocumentBean {
        ScannerResultActivity.start(app, paths, ArrayList(paths))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ScannerResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = activity.viewBinding
        if (applyAll) b.tvApplyAll.performClick()
        repeat(page) { b.ivRight.performClick() }
        waitFor { activity.viewModel.pageEffects[page]?.bitmap?.value != null }
        b.tvFilter.performClick()
        val menu = b.rvFilter
        waitFor { menu.adapter?.itemCount == 5 }
        assertEquals(app.resources.getStringArray(R.array.arrays_enhance).size, menu.adapter!!.itemCount)
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 600)
        menu.getChildAt(filter).performClick()
        b.ivDone.performClick()
        b.tvDone.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("extra_index", 0))
        val stored = AppDataBase.instance.documentDao().getAllDocuments()
            .firstOrNull { MyDocumentBean.jsonToStringList(it.storageList) == paths }
        assertNotNull(stored)
        return stored!!
    }

    @Test
    fun filterOnOnePageThenSaveStoresTwoPageDocument() {
        val doc = filterAndSave(pages(), page = 1, filter = 3)
        assertEquals(listOf(0, 3), MyDocumentBean.jsonToIntList(doc.filterIndexList))
        assertEquals(0, doc.filterAllApply)
    }

    /** With apply-all on, the chosen filter is stored for every page, not just the one shown. */
    @Test
    fun applyAllGivesEveryPageTheFilter() {
        val doc = filterAndSave(pages(), page = 0, filter = 4, applyAll = true)
        assertEquals(listOf(4, 4), MyDocumentBean.jsonToIntList(doc.filterIndexList))
        assertEquals(1, doc.filterAllApply)
    }
}
