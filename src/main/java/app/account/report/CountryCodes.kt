package app.account.report

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The countries of the country picker with their calling codes, named in the user's language.
 */
object CountryCodes {

    /** One country: its display [name], calling [code] ("+86") and region [countryCode] ("CN"). */
    class CountryEntry(@JvmField val name: String, @JvmField val code: String, @JvmField val countryCode: String?)

    private var countries: List<CountryEntry>? = null

    /** Every region that has a calling code, sorted by name. */
    @JvmStatic
    fun loadCountries(context: Context): List<CountryEntry> {
        countries?.let { return it }
        val util = PhoneNumberUtil.getInstance()
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        val list = util.supportedRegions.map { region ->
            CountryEntry(Locale("", region).getDisplayCountry(locale), "+" + util.getCountryCodeForRegion(region), region)
        }.sortedBy { it.name }
        countries = list
        return list
    }

    @JvmStatic
    fun getCountries(context: Context): MutableList<CountryEntry> = ArrayList(loadCountries(context))
}
