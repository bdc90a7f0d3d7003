/*
 * Callback for one-key login steps: success gives a pre-token, failure a code such as those below.
 */
package com.pelnemex.onekeyjni.onekeysdk

interface OneKeyLoginCallback {

    fun onSuccess(preToken: String)

    fun onFailure(code: Int, msg: String?)

    companion object {

        const val CODE_INIT_ERROR = 1001;
        const val CODE_PREPARE_ERROR = 1002;
        const val CODE_PERMISSION_ERROR = 1003;
        const val CODE_CANCEL = 1011;

    }

}
