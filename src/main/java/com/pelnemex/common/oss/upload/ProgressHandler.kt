package com.pelnemex.common.oss.upload

import com.pelnemex.common.oss.data.ResultData

/** Progress of an upload of several files; index is the file's place in the list. */
interface ProgressHandler {
    fun onProgress(index: Int, curSize: Long, totalSize: Long)
    fun onSuccess(index: Int, data: ResultData?)
    fun onFailure(index: Int, cause: String?)
}
