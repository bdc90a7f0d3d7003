package com.pelnemex.documentscan.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnemex.documentscan.ui.fragment.MainBannerFragment

/** State of the XML home page: its banner pages and whether the user is VIP. */
class HomeViewModel : ViewModel() {
    val bannerLiveData = MutableLiveData<List<MainBannerFragment.BannerItem>>()
    val vipStateLiveData = MutableLiveData<Boolean>()
}
