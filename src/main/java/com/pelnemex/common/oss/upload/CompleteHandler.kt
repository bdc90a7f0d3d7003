package com.pelnemex.common.oss.upload

/** The end of a whole upload. */
interface CompleteHandler {
    fun onComplete()
    fun onError(errorCode: Int, errorMsg: String?)
}
