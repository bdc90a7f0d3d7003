package com.pelnemex.documentscan.scanner

import android.app.Application
import android.graphics.PointF
import android.os.Looper
import androidx.camera.core.imagecapture.k_2
import androidx.camera.core.processing.d_2
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.utils.PreviewData
import com.zhy.http.okhttp.model.State
import app.livedata.SingleLiveEvent
import viewmodel.AppViewModel

/**
 * Shared state for the smart-scan preview: pages, function mode, note and pen settings.
 */
class SmartScanPreviewViewModel(val app: Application) : AppViewModel(app) {

    /** Unsaved changes: the same value as toggleLiveData, which Save's state follows. */
    var isDirty: Boolean
        get() = toggleLiveData.value == true
        set(value) {
            if (Looper.myLooper() == Looper.getMainLooper()) toggleLiveData.value = value
            else toggleLiveData.postValue(value)
        }

    var noteBean: NoteDataBean? = null

    var cursor = 0

    var colorIndex = 0

    var singleMode = false

    val pagesLiveData = MutableLiveData<List<PreviewData>>()

    val funcModeLiveData = MutableLiveData<Int>()

    val toggleLiveData = MutableLiveData<Boolean>()

    val stateLiveData = MutableLiveData<State>()

    /** The page-rendering state (loading while the pages are drawn into files). */
    val loadingStateLiveData: MutableLiveData<State> get() = stateLiveData

    /** True while signatures were changed and not yet saved. */
    var loading = false

    val pendingList = arrayListOf<Any>()

    val pointEvent = SingleLiveEvent<Pair<Int,PointF>>()

    val boolEvent = SingleLiveEvent<Boolean>()

    val noteEvent = SingleLiveEvent<NoteDataBean>()

    /**
     * Read by adapter position with getOrNull, so a shorter list leaves later pages without a
     * range.
     */
    val pageRanges = arrayListOf<SmartScanPreviewActivity.PageOffsetRange>()

    //额外数据
    val extraList = arrayListOf<NoteDataBean>()

    var paintSize = 10

    val drawPenList = arrayListOf<NoteDrawView.DrawPenPathModel>()

    fun setFuncModel(mode:Int){
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and quick repeated calls can deliver only the last.
        funcModeLiveData.postValue(mode)
    }

    val cachedList = arrayListOf<NoteDrawView.DrawPenPathModel>()

    val counterLiveData = MutableLiveData<Int>()

    /** Loads the document's pages with their notes and signatures (on the calling thread). */
    fun loadPreviewData(bean: MyDocumentBean) {
        k_2(bean, this, 9).run()
    }

    /** Keeps the text and pen colours chosen last, read back by loadPreviewData. */
    fun saveCache() {
        SpUtils.putInt(app, "add_text_color_index", cursor)
        SpUtils.putInt(app, "draw_pen_color_index", colorIndex)
    }

    fun saveImages(list: List<PreviewData>,callback:(List<String>) -> Unit){
        // Runs on the short pool, off the calling thread; the callback gets the resulting strings.
        ThreadManager.getShortPool().execute(d_2(this, callback, list, 1))
    }

}
