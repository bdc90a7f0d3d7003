/*
 * Exercises MainComposeActivity under Robolectric against rows written straight through
 * AppDataBase's document DAO. The first test lays out the home page's RecyclerView by hand, enters
 * select mode, and deletes through the confirm dialog. The second taps Compose tool cards and
 * answers the camera permission request to read which ToolType each one passes to CameraActivity.
 * Both poll in short looper steps because loading and selection updates arrive asynchronously. The
 * companion starts StandInServer once for the class, and @After empties the table because the
 * database lives on between tests.
 */
package com.pelnemex.documentscan.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.clickableText
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.db.AppDataBase
import dialog.ConfirmDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration

/** The Compose home: its documents list, select + delete, and the tool cards that open the camera. */
@RunWith(RobolectricTestRunner::class)
class MainComposeActivityTest {
    /**
     * The same DAO the activity reads through, so rows inserted here appear in its list.
     */
    private val dao = AppDataBase.instance.documentDao()

    /**
     * Fifty milliseconds of virtual time per step, and waitFor adds a real 20 ms sleep so work on
     * other threads can post back.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Polls for up to ten real seconds, and the final assert makes a timeout fail the test instead
     * of letting it carry on.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(check())
    }

    /** Clicks the Compose node whose (merged) text is [text], as a tap on it would. */
    private fun clickText(activity: MainComposeActivity, text: String) {
        // Fails with a null pointer when no clickable node has that text. It invokes the OnClick
        // semantics action directly, then idles so recomposition runs.
        clickableText(activity, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun rows(list: RecyclerView): Map<String, View> {
        // The list is not laid out on its own here, so measuring and laying it out at 1080x1920
        // makes the adapter bind its rows. Rows are keyed by their tv_file_name text, so two rows
        // with the same name would keep only the last one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tv_file_name)!!.text.toString() }
    }

    /** The database outlives each test in the same JVM: leave no rows to other tests. */
    @After
    fun clear() = dao.deleteList(dao.getAllDocuments().toMutableList())

    @Test
    fun listsStoredDocumentsAndDeletesTheSelectedOnes() {
        // Clears first because @After only runs once a test has finished.
        dao.deleteList(dao.getAllDocuments().toMutableList())
        for ((i, name) in listOf("Receipt", "Contract", "Notes").withIndex()) {
            // Id 0 lets the database assign one, and the last argument is the update time, 0, 1
            // and 2 in list order.
            dao.insertDocument(MyDocumentBean(0, "[]", "[]", null, null, null, name, 1L, i.toLong()))
        }
        val activity = Robolectric.buildActivity(MainComposeActivity::class.java).setup().get()
        val list = activity.homePageView.findViewById<RecyclerView>(R.id.rv_document)!!
        // The adapter fills only after the activity's load, so this polls until all three items
        // are there.
        waitFor { list.adapter?.itemCount == 3 }
        val rows = rows(list)
        assertEquals(setOf("Receipt", "Contract", "Notes"), rows.keys)

        // A long press starts select mode with that row; a tap then adds another.
        rows.getValue("Receipt").performLongClick()
        // Lets the select mode started by the long press take effect before the next row is
        // tapped.
        idle()
        rows.getValue("Notes").performClick()
        // Two are selected: Receipt from the long press and Notes from the tap.
        waitFor { activity.documentViewModel.selectedList.value?.size == 2 }

        clickText(activity, activity.getString(R.string.text_delete_scanfile_makesure))
        // The cast fails the test if the delete action put up any other kind of dialog.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        dialog.sureView.performClick()
        waitFor { list.adapter?.itemCount == 1 }
        // Contract is the only row that was neither long-pressed nor tapped.
        assertEquals(listOf("Contract"), dao.getAllDocuments().map { it.name })
        // After the delete, selectMode is back at 0.
        assertEquals(0, activity.documentViewModel.selectMode.value)
    }

    @Test
    fun toolCardsOpenTheCameraForTheirTool() {
        val activity = Robolectric.buildActivity(MainComposeActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // Every card goes through a permission request with code 33. This helper grants CAMERA and
        // returns the started intent's tool ordinal, or -1 if that extra is missing.
        fun opened(): Int? {
            assertEquals(33, shadow.lastRequestedPermission.requestCode)
            activity.onRequestPermissionsResult(33, arrayOf(Manifest.permission.CAMERA),
                intArrayOf(PackageManager.PERMISSION_GRANTED))
            val started = shadow.nextStartedActivity
            assertEquals(CameraActivity::class.java.name, started.component?.className)
            return started.getIntExtra("extra_tool_type", -1)
        }
        // A shortcut card of the documents tab reaches the same camera flow as the tools tab.
        clickText(activity, activity.getString(R.string.main_scan_text))
        assertEquals(ToolType.SMART_SCAN.ordinal, opened())

        // The "all tools" card opens the tools tab.
        clickText(activity, activity.getString(R.string.lightpdf__all_tools))
        // Tapping the all-tools card changes selectedTab to 1 rather than starting an activity.
        assertEquals(1, activity.selectedTab.value)
        val tools = mapOf(R.string.main_ocr_text to ToolType.TO_TEXT, R.string.main_scan_text to ToolType.SMART_SCAN,
            R.string.main_id_scan_text to ToolType.SCANNER_ID_CARD, R.string.lightpdf__ocr_to_excel to ToolType.TO_EXCEL,
            R.string.main_hand_ocr_text to ToolType.TO_TEXT_HAND)
        // Each title must match exactly one clickable node, otherwise clickableText picks the
        // first one it finds.
        for ((title, type) in tools) {
            clickText(activity, activity.getString(title))
            assertEquals(type.ordinal, opened())
        }
    }

    companion object {
        private lateinit var server: StandInServer

        /** The home's update check goes to the stand-in server. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
