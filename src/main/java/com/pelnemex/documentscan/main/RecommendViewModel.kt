/*
 * Builds the fixed content for the recommend screens as pairs of drawable and string resource ids
 * wrapped in RecommendActivity.FunctionItemDesc. getPageInfo maps a page number to a
 * PageContentModel whose function list comes from getPageFunctions with the same number, so the
 * two methods must treat page numbers the same way. getBuyPages builds a separate list whose
 * length depends on the query language. The class keeps no state, and each call builds new lists.
 */
package com.pelnemex.documentscan.main

import viewmodel.AppViewModel
import android.app.Application
import com.pelnemex.common.LanguageUtil

/**
 * Passes the Application straight to AppViewModel and declares no fields of its own.
 */
class RecommendViewModel(app: Application) : AppViewModel(app) {

    /**
     * Returns four items, plus a fifth only when the query language is exactly "cn". For example,
     * any other value gives a list of size 4. The list is created fresh on each call, so changing
     * it does not affect later calls.
     */
    fun getBuyPages(): MutableList<RecommendActivity.FunctionItemDesc> {
        val list = mutableListOf<RecommendActivity.FunctionItemDesc>()
        list.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_buy_page_1, com.pelnemex.documentscan.R.string.document_scanner__recommend_buy_page_function_1))
        list.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_buy_page_2, com.pelnemex.documentscan.R.string.document_scanner__recommend_buy_page_function_2))
        list.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_buy_page_3, com.pelnemex.documentscan.R.string.document_scanner__recommend_buy_page_function_3))
        list.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_buy_page_4, com.pelnemex.documentscan.R.string.document_scanner__recommend_buy_page_function_4))
        // The comparison is exact string equality, so "CN" would not add the fifth item.
        if (LanguageUtil.getQueryLanguage()=="cn") {
            list.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_buy_page_5, com.pelnemex.documentscan.R.string.document_scanner__recommend_buy_page_function_5))
        }
        return list
    }

    /**
     * 获取每页信息
     */
    fun getPageInfo(page: Int): RecommendActivity.PageContentModel {
        // Pages 1 and 2 pass null as the second and fourth arguments. Any other number, including
        // 0, negative numbers or anything above 2, gets the first_page resources with all four
        // arguments set. For example, getPageInfo(5) builds the same content as getPageInfo(0).
        return when (page) {
            1 -> RecommendActivity.PageContentModel(com.pelnemex.documentscan.R.string.document_scanner__recommend_second_page_welcome, null, getPageFunctions(page), null)
            2 -> RecommendActivity.PageContentModel(com.pelnemex.documentscan.R.string.document_scanner__recommend_third_page_welcome, null, getPageFunctions(page), null)
            else -> RecommendActivity.PageContentModel(com.pelnemex.documentscan.R.string.document_scanner__recommend_first_page_welcome, com.pelnemex.documentscan.R.string.document_scanner__recommend_first_page_welcome_desc, getPageFunctions(page), com.pelnemex.documentscan.R.string.document_scanner__recommend_first_page_function_more)
        }
    }

    /**
     * 获取每页功能
     */
    fun getPageFunctions(page: Int): List<RecommendActivity.FunctionItemDesc> {
        // A new list is built per call, and each branch adds exactly three items, so every page
        // number yields three functions.
        val functions = mutableListOf<RecommendActivity.FunctionItemDesc>()
        
        // These branches must match the ones in getPageInfo: unmatched page numbers fall into else
        // here as well and get the first_page items.
        when (page) {
            1 -> {
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_second_page_1, com.pelnemex.documentscan.R.string.document_scanner__recommend_second_page_function_1))
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_second_page_2, com.pelnemex.documentscan.R.string.document_scanner__recommend_second_page_function_2))
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_second_page_3, com.pelnemex.documentscan.R.string.document_scanner__recommend_second_page_function_3))
            }
            2 -> {
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_third_page_1, com.pelnemex.documentscan.R.string.document_scanner__recommend_third_page_function_1))
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_third_page_2, com.pelnemex.documentscan.R.string.document_scanner__recommend_third_page_function_2))
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_third_page_3, com.pelnemex.documentscan.R.string.document_scanner__recommend_third_page_function_3))
            }
            else -> {
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_first_page_1, com.pelnemex.documentscan.R.string.document_scanner__recommend_first_page_function_1))
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_first_page_2, com.pelnemex.documentscan.R.string.document_scanner__recommend_first_page_function_2))
                functions.add(RecommendActivity.FunctionItemDesc(com.pelnemex.documentscan.R.drawable.document_scanner__recommond_first_page_3, com.pelnemex.documentscan.R.string.document_scanner__recommend_first_page_function_3))
            }
        }
        return functions
    }

}
