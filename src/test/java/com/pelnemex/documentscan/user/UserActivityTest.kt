/*
 * Covers the sign-in display and logout round trip. A saved BaseUserInfo supplies the nickname
 * shown in UserActivity. Clicking the login row starts ExitLoginActivity, and exiting there clears
 * LoginDataManager. Pausing and resuming the user page afterwards must turn the name back into the
 * login prompt text.
 */
package com.pelnemex.documentscan.user

import android.os.Looper
import android.widget.TextView
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import com.pelnemex.documentscan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user centre shows the stored sign-in's nickname; logout on the account page clears it. */
@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    @Test
    fun signedInUserSeesNicknameAndLogoutClearsIt() {
        val app = RuntimeEnvironment.getApplication()
        LoginDataManager.saveData(Gson().fromJson("""{"user_id":"4711","nickname":"Ada","api_token":"t"}""", BaseUserInfo::class.java))

        val user = Robolectric.buildActivity(UserActivity::class.java).setup()
        val name = user.get().findViewById<TextView>(R.id.tv_name)!!
        // The name is read only after the queued main-looper work has run, so the nickname from
        // the saved sign-in is in place.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ada", name.text.toString())

        user.get().findViewById<android.view.View>(R.id.cl_login)!!.performClick()
        val started = shadowOf(user.get()).nextStartedActivity
        assertEquals(ExitLoginActivity::class.java.name, started.component?.className)
        // The started intent is reused, so ExitLoginActivity gets the extras the user page sent;
        // it must show the saved user_id with an ID: prefix, here ID:4711.
        val exit = Robolectric.buildActivity(ExitLoginActivity::class.java, started).setup().get()
        assertEquals("ID:4711", exit.findViewById<TextView>(R.id.tv_user_id)!!.text.toString())
        exit.findViewById<android.view.View>(R.id.tv_exit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(exit.isFinishing)
        assertNull(LoginDataManager.instance.currentData)

        // Pausing and resuming runs the page's resume path again, which must now read an empty
        // sign-in and show the login prompt string.
        user.pause().resume()
        assertEquals(app.getString(R.string.lightpdf__user_login), name.text.toString())
    }
}
