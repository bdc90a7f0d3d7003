/*
 * Walks the settings and about screens in one test, with a user saved into LoginDataManager first.
 * The delete row must start DeleteAccountActivity, and the logout row must clear the saved user
 * and finish the settings screen. AboutActivity must show the installed version name with a V
 * prefix and finish when back is pressed.
 */
package com.pelnemex.documentscan.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.activity.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings: delete account opens the deletion page, logout signs out; About shows the version and goes back. */
@RunWith(RobolectricTestRunner::class)
class SettingAboutTest {
    @Test
    fun settingRowsAndAboutPage() {
        val app = RuntimeEnvironment.getApplication()
        // A logged-in user is parsed from JSON so the account rows have a current user to act on;
        // logout is then judged by currentData turning null.
        LoginDataManager.saveData(Gson().fromJson("""{"user_id":"7","api_token":"t"}""", BaseUserInfo::class.java))

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.tv_delete)!!.performClick()
        val deletion = shadowOf(setting).nextStartedActivity
        assertEquals(DeleteAccountActivity::class.java.name, deletion.component?.className)
        // The deletion page is built from the started intent only to check that it starts with it;
        // nothing on it is clicked.
        Robolectric.buildActivity(DeleteAccountActivity::class.java, deletion).setup()
        setting.findViewById<View>(R.id.fl_logout)!!.performClick()
        // Idling lets the logout work queued on the main looper run before the user data and
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(LoginDataManager.instance.currentData)
        assertTrue(setting.isFinishing)

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The expected text is read from the package manager, so the check follows whatever
        // version the build declares.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals("V$version", about.findViewById<TextView>(R.id.tv_current_version_name)!!.text.toString())
        about.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(about.isFinishing)
    }
}
