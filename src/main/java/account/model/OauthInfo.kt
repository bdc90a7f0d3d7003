/*
 * Describes one OAuth link by state, nickname, id and provider, as a mutable value whose equals
 * and hashCode both cover all four fields, so changing a field after using an instance as a set
 * member or map key changes its hash.
 */
package account.model

class OauthInfo {
    var state: String? = null
    var nickname: String? = null
    var oauthId: Long = 0
    var provider: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OauthInfo) return false

        if (this.state != other.state) return false
        if (this.nickname != other.nickname) return false
        if (this.oauthId != other.oauthId) return false
        if (this.provider != other.provider) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.state?.hashCode() ?: 0
        result = result * 31 + (this.nickname?.hashCode() ?: 0)
        // oauthId is a non-null Long, so it hashes directly, while the nullable strings fall back
        // to 0.
        result = result * 31 + this.oauthId.hashCode()
        return result * 31 + (this.provider?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "OauthInfo(state=" + this.state + ", nickname=" + this.nickname + ", oauthId=" + this.oauthId + ", provider=" + this.provider + ")"
    }
}
