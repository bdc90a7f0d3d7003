/*
 * Paging metadata plus one page of items.
 */
package com.zhy.http.okhttp.model

/**
 * 描述:分页公共信息的封装
 */
data class CommonPage<E>(
    val total: Int,
    var curPage: Int,
    var pageCount: Int,
    val items: List<E>?
) {
    /**
     * Example: total 45, pageCount 20; page 2 gives 40 < 45, true; page 3 gives 60, false.
     */
    fun hasMore(): Boolean {
        return total > curPage * pageCount
    }
}
