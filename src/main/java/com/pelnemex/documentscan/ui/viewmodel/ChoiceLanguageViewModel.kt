/*
 * Holds the state of a language picker: the chosen languages, a short title built from them, the
 * full language list and rotation angles per page. updateSelectedList and loadLanguages publish
 * through postValue, so they can be called from any thread. rotateImages only reads rotations, so
 * callers must fill that map before calling it.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.utils.LanguageUtils
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.ui.viewmodel.event.PageEvent
import java.io.File

class ChoiceLanguageViewModel(application: Application) : AndroidViewModel(application) {

    var pendingChange = false
    
    val title: MutableLiveData<String> = MutableLiveData()
    val languages: MutableLiveData<List<LanguageSelectBean>> = MutableLiveData()
    
    /**
     * Volatile, so a list set on one thread is seen by readers on another. updateSelectedList
     * swaps in a whole new list and never mutates the old one.
     */
    @Volatile
    var selectedList: List<LanguageSelectBean> = emptyList()

    val state = MutableLiveData<PageEvent>()
    
    // 每页的旋转角度，key 为页索引
    val rotations = LinkedHashMap<Int, Int>()

    /**
     * 按记录的角度旋转图片并另存为新文件，不修改原图
     * @param pathList 原始图像路径列表
     * @return 处理后的图片路径列表
     */
    fun rotateImages(pathList: List<String>): List<String> {
        // rotations is never null, so this is an emptiness check. With no recorded angles the
        // input list comes back unchanged and no files are written.
        if (rotations.isNullOrEmpty()) return pathList
        val rotatedList = mutableListOf<String>()
        pathList.forEachIndexed { index, path ->
            val total = rotations[index]
            // The position in pathList is used as the key into rotations, so the output keeps the
            // same size and order. Example: paths [a, b] with rotations {1: 90} gives [a,
            // rotate_<millis>.png].
            if (total != null && total != 0) {
                val b = BitmapFactory.decodeFile(path)
                // The copy goes under FileUtil.rootFolderPath, named from the current time in
                // milliseconds.
                val f = File(FileUtil.rootFolderPath, "rotate_" + System.currentTimeMillis() + ".png")
                val rtb = BitmapUtil.rotateBitmap(b, total, false)
                BitmapUtil.saveBitmap(rtb, f.absolutePath)
                rotatedList.add(f.absolutePath)
            } else {
                rotatedList.add(path)
            }
        }
        return rotatedList
    }
    
    fun updateSelectedList(list: List<LanguageSelectBean>) {
        this.selectedList = list
        // At most three short names are shown. Five selections [en, fr, de, es, it] give "en, fr,
        // de..."; three or fewer are joined with no suffix, and an empty list gives "".
        val text = if (selectedList.size > 3) {
            selectedList.subList(0, 3).joinToString(", ") { it.shortName } + "..."
        } else {
            selectedList.joinToString(", ") { it.shortName }
        }
        title.postValue(text)
    }

    fun loadLanguages(isMultiSelect: Boolean) {
        val languageList = LanguageUtils.getLanguageList(isMultiSelect)
        languages.postValue(languageList)
    }
}
