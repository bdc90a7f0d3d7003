package auth

/**
 * Where the account service lives and how its token is sent.
 */
object AuthHelper {
    private const val ENDPOINT = "https://account.api-service.example"

    /** The account service's base address (requests are redirected by the HTTP layer when set). */
    @JvmStatic
    fun getEndpoint(): String = ENDPOINT

    /** The Authorization header value for a user token. */
    @JvmStatic
    fun addBearer(token: String?): String = "Bearer ${token.orEmpty()}"
}
