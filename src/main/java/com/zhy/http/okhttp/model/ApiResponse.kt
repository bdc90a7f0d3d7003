package com.zhy.http.okhttp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 接口统一回包格式的封装
 */
data class ApiResponse<T>(
    @b_2("status")
    val status: Int,
    @b_2("message")
    val message: String?,
    @b_2("data")
    val data: T?
)
