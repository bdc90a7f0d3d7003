/*
 * Decides the starting language selection and hands it to the view model. The language list is
 * always fetched first, with forceRefresh passed through. A non-empty selection from the caller
 * then wins. Otherwise only the first fetched language is selected, or nothing is selected when
 * the fetch returns an empty list.
 */
package com.pelnemex.documentscan.scanner

import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.utils.LanguageUtils

class LanguageListLoader(
    private val forceRefresh: Boolean,
    private val selectedList: List<LanguageSelectBean>,
    private val viewModel: LanguageTitleViewModel
) : Runnable {

    /**
     * 实现 Runnable 接口的 run 方法，用于异步加载语言列表并更新视图模型
     */
    override fun run() {
        // 调用 LanguageUtils 获取语言列表
        val languageList = LanguageUtils.getLanguageList(forceRefresh)
        // A new list is built on each run, so the view model never receives selectedList itself,
        // only a copy of its elements.
        val selectedLanguageList = mutableListOf<LanguageSelectBean>()
        // 检查是否有已选中的语言列表
        if (selectedList.isNotEmpty()) {
            // 如果有已选中的语言列表，将其添加到新列表中
            selectedLanguageList.addAll(selectedList)
            // 通过视图模型更新已选中的语言列表
            viewModel.updateSelectedList(selectedLanguageList)
        } else {
            // 如果没有已选中的语言列表，从获取的语言列表中取第一个作为默认选中项
            val selectedLanguageResult = languageList.getOrNull(0)

            if (selectedLanguageResult == null) {
                // 如果没有第一个元素，则更新空的已选中语言列表
                viewModel.updateSelectedList(selectedLanguageList)
            } else {
                // 如果有第一个元素，将其添加到已选中语言列表中
                selectedLanguageList.add(selectedLanguageResult)
                // 通过视图模型更新已选中的语言列表
                viewModel.updateSelectedList(selectedLanguageList)
            }
        }
    }
}
