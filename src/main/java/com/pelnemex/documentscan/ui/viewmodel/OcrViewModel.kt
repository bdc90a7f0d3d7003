/*
 * Runs OCR jobs over scanned pages and exposes their progress, state and finished document as
 * LiveData. Word jobs go to an OcrPictureTask and handwriting to an OcrUploadTask. Excel and
 * handwriting-text jobs use a TaskPipeline built by runPipeline. Only one pipeline is kept in
 * task: building a new one cancels the last, and cancelOcr flags both it and its current step.
 * TaskCallback turns a pipeline's final [wordPath, txtPath] list, plus the edit info caught from
 * CheckProgressTask, into a MyDocumentBean.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.alibaba.fastjson.JSON
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.utils.shell.ShellEggConfig
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.task.TaskException
import com.zhy.http.okhttp.model.State
import kotlin.jvm.internal.Ref
import app.task.TaskListener
import app.task.TaskPipeline
import task.OcrUploadTask
import app.task.CheckProgressTask
import app.task.CropImagesTask
import app.task.DownImagesAndCombineTask
import app.task.DownloadTask
import app.task.ExcelOcrListTask
import app.task.ExcelResultToTaskIdTask
import app.task.HandTxtOcrListTask
import app.task.OcrHandTxtResultTask
import app.task.OcrResultToDownTask
import app.task.UploadFilesTask

class OcrViewModel(app: Application): AndroidViewModel(app) {

    private val application = app

    val documentLiveData = MutableLiveData<MyDocumentBean>()

    val stateLiveData = MutableLiveData<State>()

    val progressLiveData = MutableLiveData<Float>()

    /** The finished OCR document. */
    val ocrResult: LiveData<MyDocumentBean> get() = documentLiveData

    /** The message of a failed OCR run. */
    val ocrError: LiveData<String?> = stateLiveData.map { (it as? State.Error)?.errorMessage }

    /** True while OCR runs. */
    val ocrLoading: LiveData<Boolean> = stateLiveData.map { it is State.Loading }

    /**
     * The running pipeline, replaced by each runPipeline call; null until the first one.
     */
    var task: TaskPipeline?=null

    init {
        // Debug builds pass 2 instead of 3 as the first pool argument.
        ThreadManager.getCustomPool(if (ShellEggConfig.isDebugModel()) 2 else 3, 50, 5L)
    }


    fun ocrPictureToWord(context:Context, cropList: List<CropSingleModel>, languageList:List<LanguageSelectBean>, withImage: Boolean){
        // A second request while the state is Loading only shows a toast and starts nothing.
        if(stateLiveData.value is State.Loading){
            Log.d("OcrViewModel","ocrPictureToWord is loading")
            ToastUtil.showSafe(application, R.string.lightpdf__link_analyzing_error_retry)
            return
        }
        // Loading and zero progress are posted before the work is queued, so observers reset
        // first.
        stateLiveData.postValue(State.loading())
        progressLiveData.postValue(0f)
        ThreadManager.getSinglePool("ocrPictureToWord").execute(
            OcrPictureTask(this, withImage, languageList, cropList, context)
        )
    }

    val context: Context get() = application

    /** The PDF the last OCR run built from its pages (ImageToPDFTask's output). */
    val pdfPath = MutableLiveData<String>()

    /** Setting it true cancels the running OCR, like cancelOcr(). */
    var cancelled: Boolean
        get() = task?.cancelled == true
        set(value) {
            // Setting false does nothing; the getter reads the pipeline's flag and is false when
            // no pipeline exists.
            if (value) cancelOcr()
        }

    /** Line B's name for ocrPictureToWord. */
    fun startWordOcr(context: Context, cropList: List<CropSingleModel>, languageList: List<LanguageSelectBean>, withImage: Boolean) =
        ocrPictureToWord(context, cropList, languageList, withImage)

    /**
     * OCR of already cropped pages: "docx" runs the Word pipeline (result in documentLiveData, as
     * ocrPictureToWord), "xlsx" the Excel one. languages is a comma-separated list of codes.
     */
    fun startOcr(activity: Context, paths: List<String>, fmt: String, languages: String = "en") {
        val cropList = paths.map { CropSingleModel(it) }
        // E.g. "en,,fr" splits into three parts, drops the blank one and gives two beans whose
        // three fields all hold the code.
        val languageList = languages.split(",").filter { it.isNotBlank() }.map { LanguageSelectBean(it, it, it) }
        // Only the exact "xlsx" picks Excel; any other fmt takes the Word path. Excel runs with
        // withImages false, so pages go in as path strings and are not cropped again.
        if (fmt == "xlsx") {
            stateLiveData.postValue(State.loading())
            progressLiveData.postValue(0f)
            ThreadManager.getSinglePool("ocrPictureToExcel").execute { runOcrToExcel(cropList, languageList, activity, false) }
        } else {
            ocrPictureToWord(activity, cropList, languageList, false)
        }
    }

    /** What an OCR run makes: Word text, an Excel workbook or handwriting text pages. */
    enum class OcrType { TXT, EXCEL, HANDWRITE }

    /** OCR of already cropped pages into what [ocrType] names (handwriting runs on its own pool thread). */
    fun startOcrWithType(activity: Context, paths: List<String>, languages: String, ocrType: OcrType) {
        when (ocrType) {
            OcrType.EXCEL -> startOcr(activity, paths, "xlsx", languages)
            // Handwriting skips runPipeline here and hands the paths and languages to an
            // OcrUploadTask on the pool.
            OcrType.HANDWRITE -> ThreadManager.getSinglePool("ocrPictureToWordOrExcel")
                .execute(OcrUploadTask(this, paths, "", activity, languages))
            OcrType.TXT -> startOcr(activity, paths, "docx", languages)
        }
    }

    /** Handwriting to text pages: crop, upload, OCR each page, write the .txt pages. Runs on the caller's thread. */
    fun runOcrToTxt(languageList: List<LanguageSelectBean>, cropList: List<CropSingleModel>, context: Context, withImages: Boolean = true) {
        // The input must match the first task: with images CropImagesTask receives the
        // CropSingleModel list, without them UploadFilesTask receives plain path strings.
        runPipeline(TxtExportCallback(cropList, context, languageList, this)) {
            if (withImages) tasks.add(CropImagesTask())
            tasks.add(UploadFilesTask())
            tasks.add(HandTxtOcrListTask(joinLanguageCodes(languageList)))
            tasks.add(OcrHandTxtResultTask())
        }.invoke(if (withImages) cropList else cropList.map { it.path })
    }

    /** Pages to one Excel workbook: upload, OCR each page, combine, download. Runs on the caller's thread. */
    fun runOcrToExcel(cropList: List<CropSingleModel>, languageList: List<LanguageSelectBean>, context: Context, withImages: Boolean = true) {
        // Passes an empty Ref.ObjectRef for the listener to hold edit info during the run.
        runPipeline(WordExportCallback(cropList, true, Ref.ObjectRef(), context, languageList, this)) {
            if (withImages) tasks.add(CropImagesTask())
            tasks.add(UploadFilesTask())
            tasks.add(ExcelOcrListTask(joinLanguageCodes(languageList)))
            tasks.add(DownImagesAndCombineTask())
            tasks.add(ExcelResultToTaskIdTask())
            tasks.add(CheckProgressTask(3, false))
            tasks.add(OcrResultToDownTask())
            tasks.add(DownloadTask())
        }.invoke(if (withImages) cropList else cropList.map { it.path })
    }

    /** Builds a pipeline, keeps it as the running task and returns a runner that reports failures in stateLiveData. */
    private fun runPipeline(listener: TaskListener, build: TaskPipeline.() -> Unit): (Any) -> Unit {
        // Cancels any earlier pipeline before task is replaced; afterwards cancelOcr could no
        // longer reach it.
        cancelOcr()
        val pipeline = TaskPipeline().apply(build)
        task = pipeline
        // Nothing runs until the returned function is called, and then on the caller's thread.
        return { input ->
            try {
                pipeline.run(input, listener)
            } catch (e: UserCancelException) {
                stateLiveData.postValue(State.error(-1000, -1000, e.message))
            } catch (e: Exception) {
                stateLiveData.postValue(State.error(-1, -1, e.message))
            }
        }
    }

    fun cancelOcr(){
        // Flags the pipeline and its current step; does nothing when no pipeline was built.
        task?.let {
            it.cancelled = true
            it.currentTask?.cancelled = true
        }
    }

    fun joinLanguageCodes(list: List<LanguageSelectBean>): String {
        // E.g. codes en and fr give "en,fr".
        return list.joinToString(",") { it.language }
    }

    /**
     * Listener for a Word OCR pipeline. editResult is shared between onTaskDone and onResult, so
     * CheckProgressTask must report before the final result arrives.
     */
    internal class TaskCallback(
        private val cropList: List<CropSingleModel>,
        private val editResult: Ref.ObjectRef<OcrTaskProgressInfo.EditResult?>,
        private val context: Context,
        private val languageList: List<LanguageSelectBean>,
        private val viewModel: OcrViewModel
    ) : TaskListener {
        override fun onProgress(progress: Float) {
            viewModel.progressLiveData.postValue(progress)
        }

        override fun onTaskDone(taskName: String, result: Any) {
            if(taskName=="CheckProgressTask" && result is OcrTaskProgressInfo){
                editResult.element=result.next?.edit
            }
            // Forwards the PDF path from ImageToPDFTask to pdfPath.
            if (taskName == "ImageToPDFTask" && result is String) {
                viewModel.pdfPath.postValue(result)
            }
        }

        /**
         * Cancel and error end the run by throwing instead of posting, so the caller's catch
         * decides the posted state; runPipeline maps this one to -1000.
         */
        override fun onCancel() {
            throw UserCancelException()
        }

        override fun onError(message: String) {
            throw TaskException(message)
        }

        override fun onResult(result: Any) {
            // Waits 1.5 s on the pipeline thread before reading the result.
            Thread.sleep(1500)
            var wordPath:String
            var txtPath:String
            // A non-list result returns without posting success, leaving the state at Loading.
            if(result !is List<*>) return
            run {
                // Index 0 must be the Word path and index 1 the text path. A missing or non-string
                // entry throws, e.g. a one-element list fails on txtPath.
                wordPath=result.getOrNull(0) as? String ?: throw TaskException("wordPath is null")

                txtPath=result.getOrNull(1) as? String ?: throw TaskException("txtPath is null")
            }
            val imagePathList=cropList.map {
                it.path
            }
            // Null when no CheckProgressTask result carried a next edit, which fails the run.
            val nextEditUrl = editResult.element ?:throw TaskException("nextEditUrl is null")

            // Both image-list fields get the same paths, and the edit info is stored as JSON text.
            val bean=MyDocumentBean(
                1,
                MyDocumentBean.stringListToJson(imagePathList),
                MyDocumentBean.stringListToJson(imagePathList),
                txtPath,
                wordPath,
                JSON.toJSONString(nextEditUrl),
                MyDocumentBean.buildDefaultName(context,1, null),
                updateTime = System.currentTimeMillis(),
                createTime = System.currentTimeMillis(),
                languageList = MyDocumentBean.languageListToJson(languageList),
                cropModelJson = MyDocumentBean.cropModelsToJson(cropList),
            )
            // The document is posted before success, in that order.
            viewModel.documentLiveData.postValue(bean)
            viewModel.stateLiveData.postValue(State.success())
        }

    }
    /**
     * Fixed message, which runPipeline copies into the -1000 error.
     */
    internal class UserCancelException : Exception() {
        override val message: String?
            get() = "user cancel"
    }


}
