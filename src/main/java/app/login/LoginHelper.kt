/*
 * Starts the post-login check on a background pool and finishes a successful login. runLoginCheck
 * queues a type-0 LoginTask, which calls handleLoginSuccess when the user passes.
 * handleLoginSuccess saves the user first, then posts the success event and an account_same_close
 * signal.
 */
package app.login

import android.content.Context
import app.login.state.LoginStateEvent.LoginSuccessEvent
import app.login.state.LoginStateBus
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.event.LiveEventBus
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo

object LoginHelper {

    @JvmStatic
    fun runLoginCheck(
        context: Context,
        tag: String,
        loginMethod: String,
        user: BaseUserInfo
    ) {
        ThreadManager.getLongPool().execute(
            LoginTask(
                user,
                loginMethod,
                tag,
                context,
                0
            )
        )
    }

    @JvmStatic
    fun handleLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        val user: BaseUserInfo = loginSuccessEvent.baseUserInfo
        // The user is stored before either event is posted.
        LoginDataManager.instance.saveData(user)
        LoginStateBus.postEvent(loginSuccessEvent)
        LiveEventBus.get().with("account_same_close").postValue("")
    }
}
