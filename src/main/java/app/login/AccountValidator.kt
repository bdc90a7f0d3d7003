package app.login

import java.util.Locale
import privacy.PrivacyManager

/**
 * Region and input checks of the account screens. Mainland China users have phone accounts
 * (captcha or password login, one-key login); everyone else has email accounts.
 */
object AccountValidator {
    private val PHONE = Regex("^1[3-9]\\d{9}$")
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    /** Mainland China: Chinese language with the CN region. */
    @JvmStatic
    fun isMainland(): Boolean {
        val locale = Locale.getDefault()
        return locale.language == "zh" && locale.country == "CN"
    }

    @JvmStatic
    fun isCnLogin() = isMainland()

    @JvmStatic
    fun isChinaMainland() = isMainland()

    /** Accounts are phone numbers (mainland) rather than emails. */
    @JvmStatic
    fun isPhone() = isMainland()

    @JvmStatic
    fun isPhoneModeEnabled() = isMainland()

    @JvmStatic
    fun isPhoneLoginMode() = isMainland()

    @JvmStatic
    fun isPhoneSupported() = isMainland()

    @JvmStatic
    fun isEmailMode() = !isMainland()

    /** One-key (operator) login is offered to mainland users when the app enables it. */
    @JvmStatic
    fun isOneKeyLoginEnabled() = isMainland() && PrivacyManager.instance.isOneKeyEnabled

    /** A mainland mobile number: 11 digits starting 13-19. */
    @JvmStatic
    fun isPhone(account: String?) = account != null && PHONE.matches(account.trim())

    @JvmStatic
    fun isValidPhone(account: String?) = isPhone(account)

    @JvmStatic
    fun isPhoneNumber(account: String?) = isPhone(account)

    @JvmStatic
    fun isEmail(account: String?) = account != null && EMAIL.matches(account.trim())

    /** A phone number or an email address. */
    @JvmStatic
    fun isValid(account: String?) = isPhone(account) || isEmail(account)

    @JvmStatic
    fun isValidAccount(account: String?) = isValid(account)
}
