package com.pelnemex.documentscan.camera

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class MediaSelectionCallback(
    private val successCallback: (List<String>) -> Unit,
    private val cancelCallback: (() -> Unit)?,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(list: ArrayList<LocalMedia>?) {
        val dataList = mutableListOf<String>()
        list?.forEach {
            // The sandbox copy is preferred and the real path is the fallback; items with neither are dropped, and the
            // callback still fires even with an empty list.
            val path = it?.sandboxPath ?: it?.realPath
            if (path.isNullOrEmpty()) {
                return@forEach
            }
            dataList.add(path)
        }
        successCallback.invoke(dataList)
    }

    override fun onCancel() {
        cancelCallback?.invoke()
    }
}
