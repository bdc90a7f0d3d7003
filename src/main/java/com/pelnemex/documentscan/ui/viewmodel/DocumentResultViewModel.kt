package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import binder.FilterItemBinder
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.utils.ScanBitmapUtils
import com.pelrofen.scanner.ScannerEngine
import com.zhy.http.okhttp.model.State
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * The scan result screen's pages: the filter chosen for each page (pageFilters, a position in
 * filterItems), each page's filtered picture (pageEffects), the signatures placed on each page
 * (signatureMap) and the finished page images for sharing, saving or OCR (shareImages).
 */
class DocumentResultViewModel(app: Application) : AndroidViewModel(app) {

    val pageFilters = HashMap<Int, Int>()

    val pageEffects = LinkedHashMap<Int, PageEffect>()

    val filterItems = MutableLiveData<List<FilterItemBinder.FilterItem>>()

    val selectedFilter = MutableLiveData<Int>()

    val requestState = MutableLiveData<State>()

    val signatureMap = MutableLiveData<MutableMap<Int, MutableList<SignatureDataBean>>>(LinkedHashMap())

    val shareImages = MutableLiveData<List<String>>()

    val canScroll = MutableLiveData(true)

    /** Page [index]'s picture at [path], with its stored filter applied when first made. */
    fun pageEffect(index: Int, path: String): PageEffect = pageEffects.getOrPut(index) {
        PageEffect(path).also { it.applyFilter(MODES.getOrElse(pageFilters[index] ?: 0) { ScannerEngine.MODE_NONE }) }
    }

    /** For a stored document, its signatures by page. */
    fun loadDocument(bean: MyDocumentBean?) {
        bean ?: return
        ThreadManager.getShortPool().execute {
            val map = LinkedHashMap<Int, MutableList<SignatureDataBean>>()
            AppDataBase.instance.signatureDao().queryByDocumentId(bean.id).forEach {
                map.getOrPut(it.pathIndex) { ArrayList() }.add(it)
            }
            signatureMap.postValue(map)
        }
    }

    /** Builds the filter menu: one small preview of [bitmap] per filter, labelled with [names]. */
    fun loadFilterPreviews(bitmap: Bitmap, names: Array<String>) {
        ThreadManager.getShortPool().execute {
            val scale = 160f / maxOf(bitmap.width, bitmap.height, 1)
            val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
            filterItems.postValue(MODES.mapIndexed { i, mode -> FilterItemBinder.FilterItem(mode, names.getOrElse(i) { "" }, enhance(small, mode)) })
        }
    }

    /** Places the signature image at [path] on page [index], in the lower right of the page (any thread). */
    fun addSignature(index: Int, path: String) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val width = PAGE_WIDTH / 3
        val height = if (options.outWidth > 0) width * options.outHeight / options.outWidth else width / 2
        val map = signatureMap.value ?: LinkedHashMap()
        val list = map.getOrPut(index) { ArrayList() }
        list.add(
            SignatureDataBean(
                path, File(path).parent, (PAGE_WIDTH - width - PAGE_WIDTH / 20).toFloat(), (PAGE_HEIGHT - height - PAGE_HEIGHT / 20).toFloat(),
                width, height, PAGE_WIDTH, PAGE_HEIGHT, 0, list.size.toLong(), 0f, index, null
            )
        )
        signatureMap.postValue(map)
    }

    /** Writes every page with its filter and signatures as a JPEG, then posts their paths in order. */
    fun generateShareImages(paths: List<String>) {
        requestState.postValue(State.loading())
        ThreadManager.getShortPool().execute {
            try {
                val dir = File(getApplication<Application>().filesDir, "result").apply { mkdirs() }
                val out = paths.mapIndexed { i, path ->
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(path, options)
                    BitmapUtil.computeOptions(options, 2000, 2000)
                    options.inJustDecodeBounds = false
                    var page = BitmapFactory.decodeFile(path, options) ?: throw IllegalStateException("can't read $path")
                    page = enhance(page, MODES.getOrElse(pageFilters[i] ?: 0) { ScannerEngine.MODE_NONE })
                    page = ScanBitmapUtils.drawSignaturesOnBitmap(page, signatureMap.value?.get(i) ?: emptyList())
                    val file = File(dir, "page_${System.currentTimeMillis()}_$i.jpg")
                    FileOutputStream(file).use { page.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    file.absolutePath
                }
                requestState.postValue(State.success())
                shareImages.postValue(out)
            } catch (e: Exception) {
                requestState.postValue(State.error(-1, -1, e.message))
            }
        }
    }

    /** One page's picture with a filter applied. */
    class PageEffect(private val path: String) {
        val bitmap = MutableLiveData<Bitmap>()

        fun applyFilter(mode: Int) {
            ThreadManager.getShortPool().execute {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, options)
                BitmapUtil.computeOptions(options, 1600, 1600)
                options.inJustDecodeBounds = false
                BitmapFactory.decodeFile(path, options)?.let { bitmap.postValue(enhance(it, mode)) }
            }
        }
    }

    companion object {
        /** The enhance mode of each filter position (R.array.arrays_enhance), as the export reads a stored index (ExportPdfDialog.enhancePages). */
        val MODES = intArrayOf(ScannerEngine.MODE_AUTO, ScannerEngine.MODE_ENHANCE, ScannerEngine.MODE_NONE, ScannerEngine.MODE_GRAY, ScannerEngine.MODE_BLACK_WHITE)

        /** The size signatures are placed in (their layout units). */
        const val PAGE_WIDTH = 1000
        const val PAGE_HEIGHT = 1414

        /** The bitmap with the scanner engine's enhance [mode] applied (MODE_NONE: unchanged). */
        fun enhance(src: Bitmap, mode: Int): Bitmap {
            if (mode == ScannerEngine.MODE_NONE) return src
            val data = ByteArrayOutputStream().also { src.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            val context = ScannerEngine.initThreadContext()
            val image = ScannerEngine.decodeImageData(data, 0)
            try {
                if (ScannerEngine.enhanceImageS(context, image, mode) != 0) return src
                val bytes = ScannerEngine.encodeImageToMemory(image, 95, true) ?: return src
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: src
            } finally {
                ScannerEngine.releaseImageS(image)
                ScannerEngine.destroyThreadContext(context)
            }
        }
    }
}
