package links

import com.pelnemex.documentscan.R
import privacy.PrivacyManager

/** The app's service terms and privacy policy, linked from the one-key pages. */
object TermsLinks {
    val termsUrl: String get() = PrivacyManager.appContext.getString(R.string.account__url_terms)
    val privacyUrl: String get() = PrivacyManager.appContext.getString(R.string.account__url_privacy)
    val serviceTermsUrl get() = termsUrl
    val privacyPolicyUrl get() = privacyUrl
}
