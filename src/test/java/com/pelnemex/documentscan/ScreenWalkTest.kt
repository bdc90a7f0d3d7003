package com.pelnemex.documentscan

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.pelnemex.documentscan.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The walk from the start on a phone of 360 by 740 dp: every screen within three touches of the
 * first one is checked for controls that are 0 px, off the screen, covered or without a word, and
 * every way in is taken by a touch at the centre of its control.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h740dp")
class ScreenWalkTest {
    private val faults = mutableListOf<String>()

    @After
    fun clearFlags() = SPUtils.getInstance().clear()

    @Test
    fun screensNearTheStartCanBeSeenAndTouched() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        check("splash", splash.window.decorView)
        val terms = ShadowDialog.getLatestDialog()
        check("terms", terms.window!!.decorView)
        tap(terms, R.id.tv_agree)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = open(splash, "home")

        for (shortcut in listOf(R.id.ll_scan, R.id.ll_ocr, R.id.rl_id_scan, R.id.rl_hand, R.id.rl_excel_ocr, R.id.ll_vip_info)) {
            tap(main, shortcut)
            open(main, "home/" + main.resources.getResourceEntryName(shortcut))
        }
        tap(main, R.id.fl_document)
        assertTrue(main.findViewById<View>(R.id.rv_document)!!.isShown)
        check("documents", main.window.decorView)
        tap(main, R.id.fl_mine)
        check("me", main.window.decorView)
        for (row in listOf(R.id.ll_about, R.id.ll_feedback, R.id.ll_buy_vip, R.id.iv_user, R.id.ll_active, R.id.ll_setting)) {
            tap(main, row)
            open(main, "me/" + main.resources.getResourceEntryName(row))
        }
        assertEquals(emptyList<String>(), faults)
    }

    private fun open(from: Activity, where: String): Activity {
        // Sign-in opens after a second's wait for the phone number.
        waitFor(3000) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("$where opens nothing", intent)
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check("$where: ${activity.javaClass.simpleName}", activity.window.decorView)
        return activity
    }

    private fun check(where: String, root: View) {
        faults += ScreenCheck.faults(root).map { "$where: $it" }
    }

    private fun tap(dialog: Dialog, id: Int) = tap(dialog.findViewById<View>(id)!!) { dialog.dispatchTouchEvent(it) }

    private fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id)!!) { activity.dispatchTouchEvent(it) }

    /** A finger down and up at the centre of [view], sent to the window as a user's touch is. */
    private fun tap(view: View, send: (MotionEvent) -> Unit) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also(send).recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
