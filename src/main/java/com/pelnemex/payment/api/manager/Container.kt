package com.pelnemex.payment.api.manager

import com.android.billingclient.api.BillingClient

/** The connected billing client handed to a [ContainerCallback]. */
class Container(@JvmField var billingClient: BillingClient?)

/** Runs with a connected client; maxTime is the retry budget of the caller. */
interface ContainerCallback {
    fun invoke(t: Container, maxTime: Int)
}

/** The client could not be connected. */
interface ContainerErrorCallback {
    fun invoke(maxTime: Int, e: Exception?)
}

/** A Play Billing call that answered with an error result. */
class BusinessException(message: String) : Exception(message)
