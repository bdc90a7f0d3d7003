/*
 * Holds a single page count as LiveData, on the AppViewModel base.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel

class PageCountViewModel(app: Application): AppViewModel(app) {

    val count: MutableLiveData<Int> = MutableLiveData()


}
