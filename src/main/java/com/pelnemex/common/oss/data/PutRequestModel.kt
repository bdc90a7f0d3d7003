package com.pelnemex.common.oss.data

/** One file to upload: its local path and the name it is stored under. */
data class PutRequestModel(
    val filePath: String,
    val fileName: String
)
