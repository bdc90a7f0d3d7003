package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Actions of the Compose home, shared by the activity, its home view and the scan sheet (all
 * scoped to the activity): the shown tab, the tool whose camera is asked for (a ToolType
 * ordinal) and the request to pick pictures from the album.
 */
class ActionViewModel : ViewModel() {
    /** 0 the home (documents) tab, 1 the tools tab. */
    val tabIndex = MutableLiveData<Int>()

    /** The ToolType ordinal of the tool to open; each post starts the camera permission flow. */
    val toolTypeIndex = MutableLiveData<Int>()

    /** Each post starts the album permission flow, then the picker. */
    val albumEvent = MutableLiveData<Int>()

    fun updatePosition(index: Int) {
        tabIndex.value = index
    }
}
