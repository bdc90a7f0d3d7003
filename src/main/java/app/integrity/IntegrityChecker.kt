/*
 * Asks ModelManager to classify a text with the integrity-detect task and reports an issue
 * whenever the predicted label differs from "none". Errors at either level are handed to
 * ErrorGuard. After an outer error the method returns false. When the guard disables this object
 * at entry, it also returns false.
 */
package app.integrity

import com.facebook.appevents.ml.ModelManager
import crashguard.ErrorGuard

object IntegrityChecker {

    @JvmField
    var initialized: Boolean = false
    @JvmField
    var modelLoaded: Boolean = false

    fun hasIntegrityIssue(text: String): Boolean {
        if (ErrorGuard.isDisabled(this))
            return false

        try {
            // stays null when the prediction step is disabled or fails
            var label: String? = null
            if (!ErrorGuard.isDisabled(this)) {
                try {
                    // The model receives a 30-element float vector filled with zeros alongside the
                    // text.
                    val inputValues = FloatArray(30)
                    for (i in inputValues.indices) {
                        inputValues[i] = 0f
                    }
                    val result: Array<String>? = ModelManager.predict(
                        ModelManager.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(inputValues),
                        arrayOf(text)
                    )
                    // A null prediction array is treated as label "none", so no issue is reported.
                    label = result?.get(0) ?: "none"
                } catch (e: Throwable) {
                    ErrorGuard.report(e, this)
                }
            }

            return "none" != label
        } catch (e: Throwable) {
            ErrorGuard.report(e, this)
        }

        return false
    }

}
