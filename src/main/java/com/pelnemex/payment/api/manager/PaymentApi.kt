package com.pelnemex.payment.api.manager

import androidx.annotation.WorkerThread

/** The payment server calls of the Google Play purchase. */
object PaymentApi {
    val orderApi = OrderApi

    object OrderApi {
        /** Blocking: records a Google Play purchase (its payment JSON) on the server. */
        @WorkerThread
        fun uploadInfo(paymentJson: String): Boolean = ApiSessionManager.providersApi.postGooglePayOrder(paymentJson)
    }
}
