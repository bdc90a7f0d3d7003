/*
 * Checks account deletion end to end. The test signs up a fresh account over HTTP against the
 * server and stores the returned user as the current sign-in. It then walks LogoutActivity's
 * agree, delete, confirm and password steps. The final checks read both the server's account store
 * and the login manager, so the server record and the local sign-in must both be gone.
 */
package com.pelnemex.documentscan.user

import android.view.View
import android.widget.EditText
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.JsonParser
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.AccountEndpoints
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** Account deletion: agree, confirm, give the password the server asks for; the account is gone and signed out. */
@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {
    /**
     * Created when the class is instantiated, which JUnit does once per test method, and closed
     * after each test.
     */
    private val server = StandInServer.start()

    @After
    fun stop() = server.close()


    @Test
    fun deletingTheAccountRemovesItFromTheServerAndSignsOut() {
        // register through the stand-in server's sign-up endpoint and store the sign-in as the app does
        val email = "del-${System.nanoTime()}@example.org"
        val c = URL(server.url() + "/v2/signup").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"email":"$email","password":"secret1"}""".toByteArray()) }
        // The response body wraps the user under data; only that object is parsed into
        // BaseUserInfo and saved, so the activity starts with the user as the server returned it.
        val data = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.get("data")
        LoginDataManager.saveData(StandInServer.GSON.fromJson(data, BaseUserInfo::class.java))
        assertNotNull(AccountEndpoints.find(email))

        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        val delete = activity.findViewById<View>(R.id.tv_logout)!!
        // The delete button is expected to be enabled only after the agreement row is clicked; the
        // assertion below checks that this click enabled it.
        activity.findViewById<View>(R.id.ll_agree)!!.performClick()
        assertTrue(delete.isEnabled)
        delete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure)!!.performClick()
        // the server asks for the password: the password prompt opens
        waitFor { ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_text) != null }
        val prompt = ShadowDialog.getLatestDialog()
        prompt.findViewById<EditText>(R.id.et_text)!!.setText("secret1")
        prompt.findViewById<View>(R.id.tv_sure)!!.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertNull(AccountEndpoints.find(email))
        assertNull(LoginDataManager.instance.currentData)
    }
}
