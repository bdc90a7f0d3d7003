package shared.modules.scanner.manager.event

import com.pelnemex.common.event.LiveEventBus

/** Tells the app's screens that a purchase succeeded (LiveEventBus "paySuccess"). */
object PaySuccessNotifier {
    @JvmStatic
    fun notifyPaySuccess() = LiveEventBus.get().with("paySuccess").postValue(true)
}
