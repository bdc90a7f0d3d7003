/*
 * A long press outside select mode turns the mode on, selects the row and consumes the event.
 * Inside select mode it returns false and does nothing.
 */
package app.document

import android.view.View
import com.pelnemex.documentscan.bean.MyDocumentBean

class ItemLongClickListener(
    val adapter: DocumentItemAdapter,
    val item: MyDocumentBean
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        with(adapter) {
            if (!viewModel.isSelectMode()) {
                viewModel.selectMode.postValue(1)
                viewModel.toggleSelection(item)
                return true
            }
            return false
        }
    }

}
