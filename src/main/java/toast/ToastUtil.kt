package toast

import android.content.Context

object ToastUtil {
    /** A short toast, as [showToast] on the context; call it on a Looper thread. */
    fun showToast(context: Context, msg: String?) = context.showToast(msg)
}
