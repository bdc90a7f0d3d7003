/*
 * Forwards pen and note events from one preview page's drawing view into the owning binder's
 * shared view model, tagging them with the page position given at construction. Confirming and
 * removing notes also edits the page's PreviewData note list in place and asks the adapter to
 * redraw that row. Other events only post LiveData values for observers. The note list is cast to
 * MutableList, so it must really be mutable for add and remove to succeed.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.PointF
import android.util.Log
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.utils.PreviewData
import com.pelnemex.documentscan.utils.notifyItemChangedSafely

/**
 * 预览条目上的笔迹和便签事件监听
 *
 */
class NoteItemDrawListener(private val owner: SmartScanPreviewViewBinder, private val position: Int, private val selectedNotes: PreviewData):NoteDrawView.NoteDrawListener {

    /**
     * 记录一条完成的笔迹，并刷新可撤销列表和计数。
     *
     * @param pathModel 笔迹的路径模型
     */
    override fun onPenPathFinished(pathModel: NoteDrawView.DrawPenPathModel) {
        // Stamping the page position ties the stroke to this page once it sits in the shared list.
        pathModel.index = position
        owner.viewModel.drawPenList.add(pathModel)
        // cachedList is rebuilt as a full copy of drawPenList, and the counter posted below is its
        // size minus one, so after the first stroke it reads 0.
        owner.viewModel.cachedList.clear()
        owner.viewModel.cachedList.addAll(owner.viewModel.drawPenList)
        owner.viewModel.toggleLiveData.postValue(true)
        owner.viewModel.counterLiveData.postValue(owner.viewModel.cachedList.size - 1)
    }

    /**
     * 在界面确认操作后，发送一个布尔值事件，并清除当前的便签，同时将确认的便签添加到选中的便签列表中。
     *
     * @param bean 确认的便签
     */
    override fun onNoteConfirmed(bean: NoteDataBean) {
        Log.d(owner.tag, "onNoteSure bean:$bean")
        owner.viewModel.boolEvent.postValue(true)
        owner.viewModel.noteBean = null
        owner.viewModel.boolEvent.postValue(true)
        (selectedNotes.noteList as MutableList<NoteDataBean>).add(bean)
        owner.adapter.notifyItemChangedSafely(position)
    }

    /**
     * 处理便签点击事件，将当前便签发送到便签事件中，并清除当前的便签。
     *
     * @param bean 点击的便签
     */
    override fun onNoteClicked(bean: NoteDataBean) {
        Log.d(owner.tag, "clickSelectedNoteBean")
        owner.viewModel.noteBean = null
        owner.viewModel.noteEvent.postValue(bean)
    }

    /**
     * 当选择一个笔记时，更新ViewModel中的数据，并根据当前模式决定是执行单一笔记操作还是多笔记操作。
     *
     * @param bean 选中的笔记数据
     */
    override fun onNoteSelected(bean: NoteDataBean) {
        Log.d(owner.tag, "onSelectedNoteBean bean:$bean")
        owner.viewModel.run {
            if (singleMode) {
                // 如果是单一笔记模式，直接设置笔记点事件的值
                pointEvent.postValue(Pair(position, PointF()))
            } else {
                // 如果不是单一笔记模式，设置布尔事件为false，更新笔记事件，并根据选中笔记列表更新适配器
                boolEvent.postValue(false)
                noteEvent.postValue(bean)
                // A note is removed and its row refreshed only if it is already in the page list;
                // otherwise nothing more happens.
                if (selectedNotes.noteList.contains(bean)) {
                    (selectedNotes.noteList as MutableList<NoteDataBean>).remove(bean)
                    owner.adapter.notifyItemChangedSafely(position)
                }
            }
        }
    }

    /**
     * 删除一个笔记时的回调方法，更新ViewModel中的数据，并将笔记从选中列表中移除。
     *
     * @param bean 被删除的笔记对象。
     */
    override fun onNoteDeleted(bean: NoteDataBean) {
        owner.viewModel.noteBean = null
        owner.viewModel.boolEvent.postValue(true)
        if (selectedNotes.noteList.contains(bean)) {
            (selectedNotes.noteList as MutableList<NoteDataBean>).remove(bean)
            owner.adapter.notifyItemChangedSafely(position)
        }
    }

    /**
     * 处理点击未选择的笔记时的事件。
     * 当用户点击在笔记区域外的位置时，这个方法会被调用。它的作用是更新ViewModel中的数据，
     * 以便UI可以响应这个点击事件。
     *
     * @param pointF 点击的位置的坐标。
     */
    override fun onBlankTapped(pointF: PointF) {
        Log.d(owner.tag, "clickOther")
        // Unlike the single-mode branch of onNoteSelected, which posts an empty PointF, this posts
        // the real tap coordinates.
        owner.viewModel.pointEvent.postValue(Pair(position, pointF))
    }


}
