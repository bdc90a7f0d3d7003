/*
 * Seeds two documents into the database, then opens MainActivity on the Documents tab through the
 * "extra_index" extra. It checks that this tab is selected, that the other two tabs still show,
 * and that both names appear in the document list. The list fills asynchronously, so the test
 * polls the main looper with real sleeps until the adapter holds two items or ten seconds pass. It
 * then lays out the RecyclerView by hand so its rows exist as child views whose text can be read.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The XML home: three tabs, and the Documents tab lists the documents stored in the database. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Collects the text of every TextView under v, depth first; a view that is neither a group nor
     * a TextView contributes nothing, so icons and spacers are skipped.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun documentsTabListsStoredDocuments() {
        val dao = AppDataBase.instance.documentDao()
        for (name in listOf("Invoice", "Letter")) {
            // Both page-list fields hold "[]", an empty JSON list, so the documents have names but
            // no pages to load.
            dao.insertDocument(MyDocumentBean(0, "[]", "[]", null, null, null, name, 1L, 2L))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("extra_index", 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<View>(R.id.fl_document)!!.isSelected)
        for (tab in listOf(R.id.fl_home, R.id.fl_mine)) assertTrue(activity.findViewById<View>(tab)!!.isShown)

        val list = activity.documentFragment.requireView().findViewById<RecyclerView>(R.id.rv_document)!!
        val deadline = System.currentTimeMillis() + 10_000
        // Real sleeps let the database query finish on its own thread; idle() then delivers its
        // result to the adapter, and after ten seconds the assertion reports whatever count was
        // reached.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, list.adapter?.itemCount)
        // A RecyclerView creates row views only during layout, so without this measure and layout
        // the adapter would report 2 while texts() found no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertTrue(texts(list).containsAll(listOf("Invoice", "Letter")))
    }
}
