package com.pelnemex.documentscan.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the mine page: 0 signed out, 1 signed in without VIP, 2 VIP. */
class UserCenterViewModel : ViewModel() {
    val vipState = MutableLiveData<Int>()
}
