package lib.account.core.ui.country

/** Calling codes of the old account pages; the mainland pages start with +86. */
object CountryData {
    const val defaultCountryCode = "+86"

    /** One country of the picker: its [name], calling [code] ("+86") and [region] ("CN"). */
    open class CountryModel(@JvmField val name: String, @JvmField val code: String, @JvmField val region: String?) {
        val displayName: String get() = name
        val countryCode: String get() = code
    }
}
