/*
 * Crops each CropSingleModel's image to a new file in list order and returns the resulting paths,
 * reporting percent progress along the way.
 */
package app.task

import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.utils.ScanCropUtils

class CropImagesTask : OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "CropImagesTask"

    override fun execute(data: Any?): Any {
        val corpModels = data as List<CropSingleModel>
        val results = mutableListOf<String>()
        listener?.onProgress(0f)
        try {
            var progress = 0
            corpModels.forEach {
                progress++
                if (cancelled) {
                    throw TaskCancelException("user cancel!")
                }
                val path: String? =
                    ScanCropUtils.cropImageToFile(it.path, it.rotation, it.corners, it.filterIndex)
                        ?: throw TaskException("CropImagesTask cropImagePlane error path is null")
                results.add(path!!)
                // Capped below 100 so that 100 is sent only once all crops are done; with 3 images
                // the values are 33.3, 66.7 and 99, then 100.
                var percent = progress * 100f / corpModels.size
                if (percent > 99f) {
                    percent = 99f
                }
                listener?.onProgress(percent)
            }
            listener?.onProgress(100f)
            return results
        }catch (e:Exception){
            e.printStackTrace()
            throw e
        }
    }

    override val weight: Float get() = 2f
}
