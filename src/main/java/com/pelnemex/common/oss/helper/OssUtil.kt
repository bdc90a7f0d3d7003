/*
 * Prepares OSS uploads by choosing file names and by building callback query strings and the JSON
 * body for authorization requests. When no name can be derived, the fallback is a random UUID with
 * a .unknown suffix. Upload lists are split into chunks of at most ten, and toAuthJson sends only
 * the first chunk's names.
 */
package com.pelnemex.common.oss.helper

import android.text.TextUtils
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.network.UrlUtil
import com.pelnemex.common.oss.data.PutRequestModel
import com.pelnemex.common.storage.FileUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

object OssUtil {

    private const val MAX_PER_BATCH = 10
    @JvmStatic
    fun getFileName(filePath: String): String {
        var name = FileUtil.getNameFromFilepath(filePath)
        if (TextUtils.isEmpty(name)) {
            name = UUID.randomUUID().toString() + ".unknown"
        }
        return name
    }

    @JvmStatic
    fun getFileExtension(filePath: String): String {
        // Takes everything from the last dot onward, so "a/b.c/file" yields ".c/file" and a path
        // with no dot yields an empty string.
        val index: Int = filePath.lastIndexOf('.')
        return if (index > -1) {
            filePath.substring(index, filePath.length)
        } else {
            ""
        }
    }

    @JvmStatic
    fun createRandomFileName(extensionName: String): String {
        val ext = if (TextUtils.isEmpty(extensionName)) {
            ".unknown"
        } else {
            if (extensionName.startsWith(".")) extensionName else ".$extensionName"
        }
        return UUID.randomUUID().toString() + ext
    }

    @JvmStatic
    fun addCustomParams(callbackBody: String, customParams: Map<String, String>?): String {
        if (customParams == null || customParams.isEmpty()) {
            return callbackBody
        }
        // Each pair is appended as &key=value. Only the value is URL-encoded, and keys go in as
        // given.
        val tempStr = StringBuilder(callbackBody)
        for (entryParam in customParams.entries) {
            tempStr.apply {
                append("&")
                append(entryParam.key)
                append("=")
                append(UrlUtil.urlEncode(entryParam.value))
            }
        }
        return tempStr.toString()
    }

    @JvmStatic
    fun renameDuplicates(fileName: String, existingFileNameList: List<String>):String{
        var name = fileName
        var index = 1
        // Builds each candidate from the original name's parts with a rising counter until one is
        // not in the list, so suffixes never stack.
        while (existingFileNameList.contains(name)) {
            name = FileUtil.getNameFromFilename(fileName) + " (" +
                    index + ")." + FileUtil.getExtFromFilename(fileName)
            index++
        }
        return name
    }

    @JvmStatic
    fun captureUserId(roleId:String?):String?{
        if (!roleId.isNullOrEmpty()) {
            // Returns the second comma-separated part, so "a,b,c" gives "b". A single part gives
            // null.
            var result = roleId.split(",")
            if(result.size>1){
                return result[1]
            }
        }
        return null
    }

    @JvmStatic
    fun toAuthJson(requestModelList:List<PutRequestModel>):String{
        // The list must be non-empty, and only its first ten models are included.
        val list = getBatches(requestModelList)[0]
        return JsonObject().apply {
            add("filenames", JsonArray().apply { list.forEach {
                        model ->
                    add(model.fileName)
                }
            })
            addProperty("product_id", AppConfig.meta().proId)
        }.toString()
    }

    @JvmStatic
    fun getBatches(requestModelList: List<PutRequestModel>): List<List<PutRequestModel>> {
        return requestModelList.chunked(MAX_PER_BATCH)
    }
}
