/*
 * Posts upload status callbacks onto the main thread through one shared Handler, so listeners run
 * on the UI thread whichever thread reports. Each method queues a task and returns at once, and a
 * null listener makes the posted task do nothing. Callbacks arrive in the order they were posted.
 */
package com.pelnemex.common.oss.helper

import android.os.Handler
import android.os.Looper
import com.pelnemex.common.oss.data.ResultData
import com.pelnemex.common.oss.upload.CompleteHandler
import com.pelnemex.common.oss.upload.ProgressHandler

object ProgressNotifyUtil {

    /**
     * Bound to the main Looper when this object is first used.
     */
    private val looperHandler = object : Handler(Looper.getMainLooper()){}

    @JvmStatic
    fun onComplete(statusListener: CompleteHandler?){
        looperHandler.post{
            statusListener?.onComplete()
        }
    }

    @JvmStatic
    fun onError(statusListener: CompleteHandler?, errorCode:Int, errorMsg: String?){
        looperHandler.post{
            statusListener?.onError(errorCode, errorMsg)
        }
    }

    @JvmStatic
    fun onFailure(statusListener: ProgressHandler?, errorCode:Int, errorMsg: String?){
        looperHandler.post{
            statusListener?.onFailure(errorCode, errorMsg)
        }
    }

    @JvmStatic
    fun onProgress(statusListener: ProgressHandler?,Id: Int,current: Long, max: Long){
        looperHandler.post{
            statusListener?.onProgress(Id,current,max)
        }
    }

    @JvmStatic
    fun onSuccess(statusListener: ProgressHandler?,Id: Int,result:ResultData?){
        looperHandler.post{
            statusListener?.onSuccess(Id,result)
        }
    }

}
