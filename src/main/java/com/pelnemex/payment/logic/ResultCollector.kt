/*
 * Receives the paid order emitted by the transaction-check flow, reports success with the stored
 * transaction id, then passes true to the optional result block.
 */
package com.pelnemex.payment.logic

import pay.PayCallback
import com.pelnemex.payment.bean.OrderBean
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val listener: PayCallback,
    private val transactionId: String,
    private val onResultBlock: ((Boolean) -> Unit)?
) : FlowCollector<OrderBean> {
    override suspend fun emit(value: OrderBean) {
        listener.onSuccess(transactionId)
        onResultBlock?.invoke(true)
    }
}
