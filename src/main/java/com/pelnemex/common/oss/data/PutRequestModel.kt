package com.pelnemex.common.oss.data

/** One file to upload: its local path, the name it is stored under and its place in the upload. */
data class PutRequestModel(
    val filePath: String,
    val fileName: String,
    val index: Int = 0
)
