package attrs

import com.pelnemex.documentscan.R

/** The attribute sets of the account text widgets (see res/values/account.xml). */
object StyleableAttrs {
    @JvmField
    val textViewAlign: IntArray = R.styleable.TextViewAlign

    @JvmField
    val textViewPlus: IntArray = R.styleable.TextViewPlus
}
