/*
 * Runs one picture-to-document OCR job as a Runnable for OcrViewModel. It builds a TaskPipeline
 * with an optional crop step followed by PDF, upload, OCR creation, progress polling and download
 * steps, then stores it in owner.task. It runs the pipeline with OcrViewModel.TaskCallback. Every
 * exception is caught here and turned into an error State on owner.stateLiveData, with a code for
 * each exception type.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.accounts.NetworkErrorException
import android.content.Context
import android.util.Log
import app.task.CheckProgressTask
import app.task.CreateOcrWordTask
import app.task.CropImagesTask
import app.task.DownloadTask
import app.task.ImageToPDFTask
import app.task.ListToStringTask
import app.task.OcrWordResultToDownListTask
import app.task.StringToListTask
import app.task.TaskPipeline
import app.task.UploadFilesTask
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.task.TaskCancelException
import com.zhy.http.okhttp.model.State
import kotlin.jvm.internal.Ref
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo

class OcrPictureTask(
    private val owner: OcrViewModel,
    private val withImages: Boolean,
    private val languageList: List<LanguageSelectBean>,
    private val cropList: List<CropSingleModel>,
    private val context: Context
) : Runnable {

    override fun run() {
        Log.d("OcrViewModel", "ocrPictureToWord start")
        // cancelOcr runs before the new pipeline is created and stored in owner.task.
        owner.cancelOcr()
        try {
            // Starts empty, and only the callback receives it.
            val nextEditUrls = Ref.ObjectRef<OcrTaskProgressInfo.EditResult?>()
            val pipeline = TaskPipeline().apply {
                if (withImages) {
                    tasks.add(CropImagesTask())
                }
                tasks.add(ImageToPDFTask())
                tasks.add(StringToListTask())// 将字符串转换为list
                tasks.add(UploadFilesTask())
                tasks.add(ListToStringTask())// 将list转换为字符串
                tasks.add(CreateOcrWordTask(owner.joinLanguageCodes(languageList)))//创建ocr文档
                tasks.add(CheckProgressTask(1, false))
                tasks.add(OcrWordResultToDownListTask())
                tasks.add(DownloadTask())
            }
            owner.task = pipeline
            // With cropping, the first step gets the CropSingleModel list. Without it, the first
            // step gets only their path strings, matching the steps added above.
            val files = if (withImages) {
                cropList
            } else {
                cropList.map { it.path }
            }
            pipeline.run(files, OcrViewModel.TaskCallback(cropList, nextEditUrls, context, languageList, owner))

        } catch (e: TaskCancelException) {
            // Both cancel exception types share code -1000.
            Logger.e(e, "OcrViewModel UserCancelException")
            owner.stateLiveData.postValue(
                State.error(-1000, -1000, e.message)
            )
        } catch (e: OcrViewModel.UserCancelException) {
            Logger.e(e, "OcrViewModel UserCancelException")
            owner.stateLiveData.postValue(
                State.error(-1000, -1000, e.message)
            )
        }catch (e: NetworkErrorException) {
            // The message is read as a number for the second code. For example, "404" gives 404,
            // and a non-numeric or null message gives 0.
            Logger.e(e, "OcrViewModel NetworkErrorException")
            owner.stateLiveData.postValue(
                State.error(-100, e.message?.toIntOrNull() ?: 0, e.message)
            )
        }
        catch (e: Exception) {
            // Any other exception posts -1. This catch must stay last, after the narrower types.
            Logger.e(e, "OcrViewModel ocrPictureToWordOrExcel")
            owner.stateLiveData.postValue(State.error(-1, -1, e.message))
        }
    }
}
