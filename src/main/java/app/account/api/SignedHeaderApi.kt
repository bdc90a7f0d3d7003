/*
 * Adds token to the QueryBuildingApi headers, so JSON-bodied requests also carry it, and token
 * must be set first.
 */
package app.account.api

import params.CommonParams

class SignedHeaderApi : QueryBuildingApi() {

    var token:String? = null

    override fun getHeader(): MutableMap<String, String> {
        val header = super.getHeader()
        CommonParams.addToken(header,token)
        return header
    }
}
