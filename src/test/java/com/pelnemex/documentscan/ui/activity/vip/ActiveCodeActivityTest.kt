/*
 * Signs a user in through Gson, so the JSON keys map the way stored login data does, and opens
 * ActiveCodeActivity. An empty code first gives a prompt toast. A real code is then sent, and the
 * test polls the main looper for up to 10 s until the invalid-code toast appears. Finally it
 * checks the server's recorded requests for exactly one activation call carrying that code, and
 * that the screen stays open.
 */
package com.pelnemex.documentscan.ui.activity.vip

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import com.pelnemex.documentscan.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The activation code screen: an empty code is not sent; the stand-in server refuses every code, and the screen says so. */
@RunWith(RobolectricTestRunner::class)
class ActiveCodeActivityTest {
    /**
     * Each test instance starts its own server, and clear() closes it together with the login
     * data.
     */
    private val server = StandInServer.start()

    @After
    fun clear() {
        server.close()
        LoginDataManager.currentData = null
    }

    @Test
    fun refusedCodeShowsInvalidMessage() {
        LoginDataManager.currentData = Gson().fromJson("{\"user_id\":\"7\",\"api_token\":\"t7\"}", BaseUserInfo::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActiveCodeActivity::class.java)
        val activity = Robolectric.buildActivity(ActiveCodeActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.tv_active)!!.performClick()
        assertEquals("Please enter the activation code", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_code)!!.setText("ABCD-1234")
        activity.findViewById<View>(R.id.tv_active)!!.performClick()
        val invalid = activity.getString(R.string.active_code_error_invalid)
        val deadline = System.currentTimeMillis() + 10_000
        // Stops on the expected toast or at the deadline; the assertion after it then reports
        // whatever toast was last shown.
        while (ShadowToast.getTextOfLatestToast() != invalid && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(invalid, ShadowToast.getTextOfLatestToast())
        // Exactly one activation request with this code means the empty attempt sent nothing.
        assertEquals(listOf("ABCD-1234"), server.requests.filter { it.path.endsWith("/v2/vips/activation") }.map { it.param("code") })
        assertFalse(activity.isFinishing)
    }
}
