package com.pelnemex.documentscan.camera

import com.luck.picture.lib.entity.LocalMedia

class MediaSelectionCallback(
    private val successCallback: (List<String>) -> Unit,
    private val cancelCallback: (() -> Unit)?,
) : gb.k_2<LocalMedia?> {
    override fun a(list: ArrayList<LocalMedia?>?) {
        val dataList = mutableListOf<String>()
        list?.forEach {
            // j is preferred and d is the fallback; items with neither are dropped, and the
            // callback still fires even with an empty list.
            val path = it?.j ?: it?.d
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
