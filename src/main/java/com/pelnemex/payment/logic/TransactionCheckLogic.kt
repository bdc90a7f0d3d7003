/*
 * Polls the server for a transaction until its status is 1, then reports the result to a
 * PayCallback. checkTransaction launches a coroutine in the shared scope, runs queryOrderFlow on
 * the IO dispatcher and collects it with ResultCollector, which calls onSuccess on the emitted
 * order. Any exception leaving the flow, including the timeout after 50 rounds, reaches catch and
 * becomes onFailure with false passed to the result block.
 */
package com.pelnemex.payment.logic

import pay.PayCallback
import billing.BillingErrorFormatter
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.bean.OrderBean
import com.zhy.http.okhttp.api.WXNetworkException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object TransactionCheckLogic {
    /**
     * MainScope carries a SupervisorJob, so one failed check does not cancel the others.
     */
    private val scope = MainScope() + CoroutineName("TransactionCheckLogic")

    fun checkTransaction(
        transactionId: String,
        listener: PayCallback,
        canceled: Ref.BooleanRef,
        onResultBlock: ((Boolean) -> Unit)?
    ) {
        scope.launch {
            queryOrderFlow(transactionId, canceled)
                .flowOn(Dispatchers.IO)
                .catch {
                    listener.onFailure(transactionId, it.message)
                    onResultBlock?.invoke(false)
                }
                .collect(ResultCollector(listener, transactionId, onResultBlock))
        }
    }

    private fun queryOrderFlow(
        transactionId: String,
        canceled: Ref.BooleanRef
    ): Flow<OrderBean> {
        return flow {
            val queryTimes = 50
            var errorMessage: String? = null
            var index = 1
            // One query per round; unpaid rounds wait 3 s, so an order that stays unpaid fails at
            // round 50 after 50 delays, about 150 s.
            while (true) {
                try {
                    val orderBean = ApiSessionManager.transactionsQueryApi.queryOrder(transactionId)
                    if (orderBean.transaction?.status == 1) {
                        emit(orderBean)
                        break
                    }

                    // A cancel ends the flow without emitting or throwing, so neither onSuccess
                    // nor onFailure fires.
                    if (canceled.element) {
                        break
                    }

                    delay(3000)
                } catch (e: Exception) {
                    if (e is WXNetworkException) {
                        errorMessage = BillingErrorFormatter.format(
                            "transaction check error.", e.status, e.errorMsg
                        )
                    }
                }
                if (index == queryTimes) {
                    throw Exception(
                        if (errorMessage.isNullOrEmpty()) BillingErrorFormatter.format(
                            "transaction check error.",
                            -1,
                            "Transaction check timeout!"
                        )
                        else errorMessage
                    )
                }

                index++
            }
        }
    }
}
