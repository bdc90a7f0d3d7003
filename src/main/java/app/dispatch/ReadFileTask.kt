package app.dispatch

import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.ui.viewmodel.TextViewModel
import com.pelnemex.payment.api.manager.GooglePayOrderManager
import com.pelnemex.payment.bean.UploadOrderData

/** Queues a Google Play order whose upload failed, trying the cache write up to [retries] more times. */
class ReadFileTask(
    private val manager: GooglePayOrderManager,
    private val order: UploadOrderData,
    private val retries: Int,
) : Runnable {
    override fun run() {
        var saved = manager.addOrder(order)
        var left = retries
        while (!saved && left-- > 0) saved = manager.addOrder(order)
        Logger.i("GooglePayOrderManager", "Save failed order ${if (saved) "success" else "fail"}: ${order.orderId}")
    }
}

/**
 * The text preview's read ([mode] 3): the UTF-8 text file at [path] goes into [viewModel]'s
 * message; a missing file gives an empty text.
 */
fun ReadFileTask(viewModel: TextViewModel, path: String, mode: Int) = Runnable {
    val file = java.io.File(path)
    viewModel.message.postValue(if (file.isFile) file.readText() else "")
}
