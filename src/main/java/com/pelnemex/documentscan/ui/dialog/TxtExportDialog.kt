package com.pelnemex.documentscan.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DialogFragmentExportTxtBinding
import com.dratalor.commondata.VipDataManager

class TxtExportDialog(private val txtList: List<String>, private val imageList: List<String>, private val txtMap: MutableMap<String, String>, private val folderPath: String) : BaseExportDialogFragment() {
    private lateinit var viewBinding: DialogFragmentExportTxtBinding

    var pageCount = 0
    var truncated = false

    @WorkerThread
    fun createBigBitmap(list: List<String>): Bitmap {
        pageCount = 0
        val runtime = Runtime.getRuntime()
        val usedMemorySize = runtime.totalMemory() - runtime.freeMemory()
        val memory = runtime.maxMemory() - usedMemorySize
        var width = 0
        var height = 0
        list.forEach { path ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            if (options.outWidth > width) {
                width = options.outWidth
            }
        }
        val maxHeight = (memory / width / 4).toInt()

        list.forEach { path ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val tempHeight = height + options.outHeight
            if (tempHeight > maxHeight) {
                truncated = true
            } else {
                pageCount++
                height = tempHeight
            }
        }
        Log.d("test", "createBigBitmapContainAllPath memory:$memory allHeight:$height")
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogFragmentExportTxtBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (txtList.size > 1) {
            viewBinding.tvTxtShare.setText(R.string.document_scanner__share_one_txt)
            viewBinding.tvImageShare.setText(R.string.document_scanner__share_one_image)
        }

        val vipInfo = VipDataManager.getInstance().currentData
        if (vipInfo != null && vipInfo.status == 1) {
            viewBinding.ivVipImage.visibility = View.GONE
            viewBinding.ivVipImage2.visibility = View.GONE
        } else if (imageList.size <= 1) {
            viewBinding.ivVipImage2.visibility = View.GONE
        }

        viewBinding.llShareAsImage.setOnClickListener {
        }
        viewBinding.llShareAsTxt.setOnClickListener {
        }
    }
}
