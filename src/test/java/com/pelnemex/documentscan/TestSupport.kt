package com.pelnemex.documentscan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.LiveData
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.JsonParser
import navigation.ActivityNavigator
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

// What the tests share: waiting for work that posts back to the main looper, and resetting
// process-wide state that outlives each test's app.

/** Runs the main looper until [what] holds or [ms] have passed. */
fun waitFor(ms: Long = 10_000, what: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (!what() && System.currentTimeMillis() < deadline) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** [v] and every view below it. */
fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { semantics(it) }

/** The semantics nodes of every Compose view in [activity]'s window. */
fun composeNodes(activity: Activity): List<SemanticsNode> =
    views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { semantics(it.semanticsOwner.rootSemanticsNode) }

/** Whether the Compose node's (merged) text is [text]. */
fun SemanticsNode.hasText(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

/** The clickable Compose node in [activity]'s window whose (merged) text is [text], if any. */
fun clickableText(activity: Activity, text: String): SemanticsNode? =
    composeNodes(activity).firstOrNull { it.hasText(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }

/** An earlier test's post left pending when its main looper was dropped would swallow every later post. */
fun clearPendingPost(liveData: LiveData<*>) {
    LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        .set(liveData, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
}

/** The screens' repeat-click guard is static and would outlive this test's fresh clock. */
fun resetClickGuard() {
    ActivityNavigator::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, 0L)
}

/** A third-party sign-in on the stand-in server: an account with no email or phone yet. */
fun thirdPartyUser(): BaseUserInfo {
    val c = URL(System.getProperty(StandInServer.PROPERTY) + "/v2/login/binding").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write("""{"provider":"google","id_token":"g-${System.nanoTime()}"}""".toByteArray()) }
    val data = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.get("data")
    return StandInServer.GSON.fromJson(data, BaseUserInfo::class.java)
}
