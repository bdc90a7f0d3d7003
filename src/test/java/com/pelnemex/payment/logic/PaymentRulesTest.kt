/*
 * Checks two payment rules against the server. First, ProductManager parses the served goods into
 * personal and commercial groups and keeps the result as currentProduct. Second,
 * TransactionCheckLogic's order polling ends after a fixed number of failed queries, or right away
 * when its cancel flag is already set. Query counts are read from the server's request log, so the
 * polling limits are checked as HTTP calls actually made.
 */
package com.pelnemex.payment.logic

import com.pelnemex.documentscan.waitFor
import com.pelnemex.payment.api.manager.ProductManager
import com.pelnemex.payment.bean.ProductBean
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pay.PayCallback
import standin.StandInServer

/** The rules the purchase jobs rest on: parsing the served goods, and how long an order is polled. */
@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.close()


    @Test
    fun servedGoodsAreParsedPerGroup() {
        var bean: ProductBean? = null
        // observeForever delivers posts without a lifecycle owner; the observer is removed once
        // the bean holds personal goods.
        val observer = androidx.lifecycle.Observer<ProductBean> { bean = it }
        ProductManager.productLiveData.observeForever(observer)
        ProductManager.asyncLoadProducts(null, false)
        waitFor { bean?.goods?.personal != null }
        ProductManager.productLiveData.removeObserver(observer)
        val personal = bean!!.goods!!.personal!!
        assertEquals(listOf("scanner_vip_monthly", "scanner_vip_yearly", "scanner_vip_lifetime"), personal.map { it.goodsId })
        // Of the three goods, only the lifetime one is not a subscription.
        assertEquals(listOf(true, true, false), personal.map { it.isSubscription })
        assertEquals(listOf("monthly", "yearly", "lifetime"), personal.map { it.periodType })
        assertEquals("\$29.99", personal[1].priceText)
        assertEquals(0, bean!!.buyStatus)
        assertTrue(bean!!.goods!!.commercial!!.isEmpty())
        assertEquals(bean, ProductManager.currentProduct)
    }

    @Test
    fun orderPollingStopsAtItsLimitOrWhenCancelled() {
        val events = mutableListOf<String>()
        val listener = object : PayCallback {
            override fun onStart() {}
            override fun onStartFail() {}
            override fun onSuccess(transactionId: String?) { events += "success" }
            override fun onFail(transactionId: String?, errMsg: String?) { events += "fail" }
            override fun onCancel() {}
        }
        var result: Boolean? = null
        // An order the server can't find fails each query at once: 50 queries, then a failure.
        TransactionCheckLogic.checkTransaction("missing/order", listener, Ref.BooleanRef()) { result = it }
        waitFor(30_000) { result != null }
        assertEquals(false, result)
        assertEquals(listOf("fail"), events)
        assertEquals(50, server.requests.count { it.path.endsWith("/v2/transactions/missing/order") })

        // A cancelled check stops after the first unpaid answer, with no result.
        events.clear()
        // element = true marks the check as cancelled before it starts; one query is still
        // expected to be sent.
        TransactionCheckLogic.checkTransaction("order-1", listener, Ref.BooleanRef().apply { element = true }) { result = it }
        waitFor { server.requests.any { it.path.endsWith("/v2/transactions/order-1") } }
        // Spends up to a second on a condition that never holds, giving any further query time to
        // reach the server before the count is checked.
        waitFor(1_000) { false }
        assertEquals(1, server.requests.count { it.path.endsWith("/v2/transactions/order-1") })
        assertTrue(events.isEmpty())
    }
}
