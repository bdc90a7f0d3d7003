/*
 * Holds the country picker's list and its current choice. The list is read from CountryCodes and
 * rewrapped as CountryModel, and the choice sits in two mutable fields that any caller can set.
 * currentCountry falls back to the device locale when nothing is chosen.
 */
package lib.account.core.data.country

import android.content.Context
import app.account.report.CountryCodes
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/** The country picker's list and its current choice. */
object CountryAreaData {
    class CountryModel(name: String, code: String, region: String?) :
        lib.common.account.ui.helper.CountryCodeHelper.CountryModel(name, code, region)

    @JvmField
    var selectedCode: String? = null

    @JvmField
    var selectedCountry: CountryModel? = null

    @JvmStatic
    fun loadCountries(context: Context): List<CountryModel> =
        CountryCodes.loadCountries(context).map { CountryModel(it.name, it.code, it.countryCode) }

    /** The chosen country, else the device's own. */
    @JvmStatic
    fun currentCountry(): CountryModel = selectedCountry ?: Locale.getDefault().let {
        // For the locale region "CN" this builds the code "+86"; libphonenumber gives 0 for a
        // region it doesn't know, which makes "+0".
        CountryModel(it.displayCountry, "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(it.country), it.country)
    }
}
