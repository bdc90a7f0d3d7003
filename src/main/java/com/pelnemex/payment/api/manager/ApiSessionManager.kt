/*
 * Holds one shared instance of each API client; withToken copies a single token into the token
 * store and both remote APIs' auth fields, then returns the object so calls can chain.
 */
package com.pelnemex.payment.api.manager

import com.pelnemex.payment.api.remote.ProvidersApi
import com.pelnemex.payment.api.remote.TransactionsQueryApi
import payapi.PurchaseApi
import payapi.TokenStore

internal object ApiSessionManager {
    val purchaseApi: PurchaseApi = PurchaseApi()
    val tokenStore: TokenStore = TokenStore()

    val transactionsQueryApi = TransactionsQueryApi()
    val providersApi = ProvidersApi()

    fun withToken(token: String): ApiSessionManager {
        tokenStore.token = token
        transactionsQueryApi.accessToken = token
        providersApi.bearerToken = token
        return this
    }
}
