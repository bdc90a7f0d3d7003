/*
 * Holds the login Boolean that UserActivity posts from a background thread and observes.
 */
package com.pelnemex.documentscan.user

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel

class UserViewModel(app: Application) : AppViewModel(app) {
    val loginState = MutableLiveData<Boolean>()

}
