package accountparams

import params.CommonParams

/**
 * Parameters and headers of the account APIs (login, bind, validate).
 */
object AccountParams {

    @JvmStatic
    fun addDefaults(params: MutableMap<String, String>) {
        CommonParams.addDefaults(params)
    }

    /** The user's token as the Authorization header. */
    @JvmStatic
    fun addHeaders(header: MutableMap<String, String>, token: String?) = CommonParams.addToken(header, token)
}
