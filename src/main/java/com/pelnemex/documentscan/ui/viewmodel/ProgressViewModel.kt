/*
 * Holds a single integer progress value as LiveData, on the AppViewModel base.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel

class ProgressViewModel(app: Application): AppViewModel(app) {

    val progress: MutableLiveData<Int> = MutableLiveData()


}
