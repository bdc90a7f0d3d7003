/*
 * Works as a zero-argument function that gives the CreationExtras used to build a ViewModel,
 * computing them on each call and storing nothing between calls.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 返回创建 ViewModel 时的额外参数
 *
 * 参数说明：
 * - extrasProducer: 可选，提供自定义的创建参数；为空或返回空时使用默认值
 * - activity: 关联的ComponentActivity，用于获取默认的创建参数
 */
internal class RecommendExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : (() -> CreationExtras) {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
