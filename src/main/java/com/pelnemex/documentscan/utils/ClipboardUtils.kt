/*
 * Copies non-empty text to the system clipboard as a plain-text clip, then shows a toast
 * confirming the copy.
 */
package com.pelnemex.documentscan.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R

object ClipboardUtils {
    /**
     * 复制文本内容到剪贴板，并显示成功提示
     *
     * @param context 上下文环境，用于访问系统服务。
     * @param value 需要复制到剪贴板的文本内容，为null或空字符串时不做处理。
     */
    fun copyToClipboard(context: Context, value: String?) {
        if (value == null || value.isEmpty()) {
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", value)
        // Replaces any existing clip; the toast is shown only after this call returns.
        clipboard.setPrimaryClip(clip)
        ToastUtil.showSafe(context, context.getString(R.string.key_text_had_copy_txt))
    }
}
