/*
 * Holds a user's nickname, telephone, email and linked OAuth entries, and gives value equality
 * with a matching hash over all four fields.
 */
package account.model

class BindingInfo {
    var nickname: String? = null
    var telephone: String? = null
    var email: String? = null
    /**
     * The list is compared element by element in order, so the same entries in a different order
     * make two objects unequal.
     */
    var oauths: List<OauthInfo?>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BindingInfo) return false

        if (this.nickname != other.nickname) return false
        if (this.telephone != other.telephone) return false
        if (this.email != other.email) return false
        if (this.oauths != other.oauths) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, which fits equals treating two nulls as equal.
        var result = this.nickname?.hashCode() ?: 0
        result = result * 31 + (this.telephone?.hashCode() ?: 0)
        result = result * 31 + (this.email?.hashCode() ?: 0)
        return result * 31 + (this.oauths?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BindingInfo(nickname=" + this.nickname + ", telephone=" + this.telephone + ", email=" + this.email + ", oauths=" + this.oauths + ")"
    }
}
