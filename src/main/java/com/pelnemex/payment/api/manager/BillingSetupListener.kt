/*
 * Drives Play Billing connection setup with a bounded retry count. Each failed setup or disconnect
 * starts a new connection through a fresh listener that holds one fewer retry, using the client
 * from GoogleClientManager when it has one and this listener's client otherwise. A successful
 * setup hands the connected client to onReady, and a chain that runs out of retries ends in
 * onFailure.
 */
package com.pelnemex.payment.api.manager

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingSetupListener(
    private val retryCount: Int,
    private val onReady: (BillingClient) -> Unit,
    private val onFailure: (BillingResult) -> Unit,
    private val client: BillingClient,
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        Log.d("GooglePayManager", "onBillingServiceDisconnected")
        // Reconnects within the same retry budget as a failed setup; past it the failure is reported.
        if (retryCount <= 0) {
            // A SERVICE_DISCONNECTED result is built here because the disconnect callback carries
            // no BillingResult of its own.
            onFailure(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build())
            return
        }
        val nextRetry = retryCount - 1
        val retryClient = GoogleClientManager.billingClient ?: client
        retryClient.startConnection(
            BillingSetupListener(nextRetry, onReady, onFailure, retryClient)
        )
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            onReady(client)
            return
        }
        if (retryCount <= 0) {
            onFailure(result)
            return
        }
        // With retryCount 2, a failed setup retries with 1, then with 0, and the third failure
        // goes to onFailure, so there are at most two further attempts.
        val nextRetry = retryCount - 1
        val retryClient = GoogleClientManager.billingClient ?: client
        retryClient.startConnection(
            BillingSetupListener(nextRetry, onReady, onFailure, retryClient)
        )
    }
}
