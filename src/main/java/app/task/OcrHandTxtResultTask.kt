/*
 * Writes the recognized lines of each incoming OcrTaskProgressInfo to its own new .txt file,
 * ending every line with a newline. It returns the absolute paths in input order. Cancellation is
 * checked before each result and before each line, and use closes the stream when a cancel leaves
 * a file partway through.
 */
package app.task

import android.util.Log
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.utils.createScanFile
import java.io.FileOutputStream

class OcrHandTxtResultTask:OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "OcrHandTxtResultTask"
    override val weight: Float
        get() = 1.5f

    override fun execute(data: Any?): Any {
        data as List<OcrTaskProgressInfo>
        Log.d("OcrHandTxtResultTask", "executeTask data:$data")
        val resultData = ArrayList<String>()
        data.forEachIndexed { index, element ->
            if (cancelled) {
                throw TaskCancelException("task cancel")
            }
            Thread.sleep(100)
            // A null file from createScanFile aborts the step with TaskException.
            val createScanFile = createScanFile(".txt") ?: throw TaskException("create txt file error")
            Log.d("OcrHandTxtResultTask", "saveTxt txtFile:${createScanFile}")
            //将ocr 识别结果写入到txt 文件中
            Log.d("OcrHandTxtResultTask", "saveTxt ocrFileBean first line:${element.result.lines.getOrNull(0) }")
            FileOutputStream(createScanFile).use { fos ->
            val lines = element.result
            val lineSize = lines?.lines?.size ?: 0
            lines?.lines?.forEachIndexed { _index, line ->
                if (cancelled) {
                    throw TaskCancelException("task cancel")
                }
                fos.write(line.toByteArray())
                fos.write("\n".toByteArray())
                //自定义进度，每写入一行更新一次
                listener?.onProgress(index * 95f / data.size + _index * 100f/lineSize*95f/data.size/100)
            }
            }
            resultData.add(createScanFile.absolutePath)
        }
        listener?.onProgress(100f)
        return resultData
    }
}
