/*
 * Describes ApiResponse with given type arguments at runtime, so reflection-based parsers can read
 * the unified wrapper when the payload type is known only as a Type.
 */
package com.zhy.http.okhttp.api

import com.zhy.http.okhttp.model.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 以ApiResponse为原始类型的参数化类型
 */
class ApiResponseType(private val typeArguments: Array<Type>) : ParameterizedType {
    private val rawType: Class<*> = ApiResponse::class.java

    override fun getActualTypeArguments(): Array<out Type> {
        return this.typeArguments
    }

    /**
     * Null because ApiResponse is a top-level class, not nested in another type.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return this.rawType
    }
}
