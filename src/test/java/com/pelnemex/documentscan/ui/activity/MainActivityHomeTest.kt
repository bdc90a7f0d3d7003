/*
 * Drives MainActivity under Robolectric to check two behaviours of the Home tab. Tapping the scan
 * shortcut must start CameraActivity with the file-scanner jump source. The back key must be
 * pressed twice before the activity finishes. Each test builds a fresh activity through setup(),
 * so no state carries between them.
 */
package com.pelnemex.documentscan.ui.activity

import android.Manifest
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.CameraJump

/** The XML home's Home tab: a shortcut opens the camera, and back twice leaves the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityHomeTest {
    @Test
    fun scanShortcutOpensTheCameraForFileScanning() {
        // Both permissions are granted before setup, so the click is tested with them already
        // held; the path without them is not exercised here.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.homeFragment.requireView().findViewById<View>(R.id.ll_scan)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, started.component?.className)
        // The jump source travels as the enum's ordinal under "jumpFrom"; the -1 default makes a
        // missing extra fail the comparison.
        assertEquals(CameraJump.FILE_SCANNER.ordinal, started.getIntExtra("jumpFrom", -1))
    }

    @Test
    fun backTwiceExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first press must be consumed (true) and only show the press-again toast; idle() lets
        // the toast post before it is read.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.text_click_again_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A second press with no clock advance since the first finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)
    }
}
