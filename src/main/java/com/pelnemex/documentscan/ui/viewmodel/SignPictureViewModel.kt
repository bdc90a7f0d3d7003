/*
 * Keeps a base bitmap and a list of signatures, and renders the signatures onto that bitmap.
 * addSignature replaces any entry with the same signId, then redraws and posts the result to
 * signedBitmap. Nothing is drawn until baseBitmap is set.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.utils.ScanBitmapUtils

class SignPictureViewModel(application: Application) : AndroidViewModel(application) {

    var baseBitmap: Bitmap? = null
    val signRects = ArrayList<SignatureDataBean>()
    val signedBitmap = MutableLiveData<Bitmap>()
    val selectedSignData = MutableLiveData<SignatureDataBean>()
    val editedSignData = MutableLiveData<SignatureDataBean>()
    var strokeWidth = 15

    /**
     * 将签名绘制到底图并将处理结果发送到 signedBitmap
     */
    fun drawSignatures() {
        val base = baseBitmap ?: return
        Log.d("SignPictureViewModel", "signInBitmap signRectListSize:${signRects.size}")
        val mutable = ScanBitmapUtils.drawSignaturesOnBitmap(base, signRects)
        signedBitmap.postValue(mutable)
    }

    /**
     * 添加或更新签名数据
     */
    fun addSignature(data: SignatureDataBean) {
        // Dropping entries with the same signId first means an edited signature replaces its old
        // copy and is not drawn twice. The updated entry moves to the end of the list.
        signRects.removeAll { it.signId == data.signId }
        signRects.add(data)
        drawSignatures()
    }
}
