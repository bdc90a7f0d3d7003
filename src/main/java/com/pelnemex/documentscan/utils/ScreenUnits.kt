/*
 * Scales a design size based on a 375-wide screen to device pixels: at 1080px wide, 20 gives 58.
 */
package com.pelnemex.documentscan.utils

import com.pelnemex.common.business.api.AppConfig
import kotlin.math.roundToInt

//把设计稿单位，即以375dp/pt为实际屏幕宽度的固定值，转换相关dp/pt为实际像素值
fun Int.designUnitsToPx(): Int {
    //根据设计图内的一个值计算出对应dp/pt在本机的px值
    val pxValue = AppConfig.screen().screenWidth * this * 1.0f / 375
    return pxValue.roundToInt()
}
