package app.session

import android.os.Looper
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import com.pelnemex.documentscan.R
import com.pelnemex.manager.UserUpdateManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import task.TaskRunner
import java.util.concurrent.CountDownLatch
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** A 401 from an app request (here the start's v1 token upgrade) ends the stored session. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiredTest {
    @Test
    fun unauthorizedAnswerClearsLoginAndShowsExpiredToast() {
        val app = RuntimeEnvironment.getApplication()
        // This must run before the saves below. Otherwise the start's delayed read could replace
        // the login the test stores.
        drainStorage()
        LoginDataManager.saveData(Gson().fromJson("""{"user_id":"7","api_token":"v1,stale"}""", BaseUserInfo::class.java))
        VipDataManager.saveData(Gson().fromJson("""{"status":1}""", account.model.VipInfo::class.java))
        // Starts the upgrade request. The test does not wait on the call itself.
        UserUpdateManager.startUpdate(app)

        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds until the login is cleared. If time runs out, the
        // assertNull below reports the failure.
        while (LoginDataManager.currentData != null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The toast is posted to the main looper, so that queued work is run before the toast text
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(LoginDataManager.currentData)
        // The VIP data must be cleared along with the login, not left behind.
        assertNull(VipDataManager.currentData)
        // The refused request must have been a PUT to /v2/tokens.
        assertTrue(server.requests.any { it.method == "PUT" && it.path == "/v2/tokens" })
        assertEquals(app.getString(R.string.account_login_session_expired), ShadowToast.getTextOfLatestToast())
    }

    /** Lets the start's read of the stored data finish first, so it can't overwrite what the test stores. */
    private fun drainStorage() = CountDownLatch(1).also { l -> TaskRunner.run { l.countDown() } }.await()

    companion object {
        private lateinit var server: StandInServer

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
