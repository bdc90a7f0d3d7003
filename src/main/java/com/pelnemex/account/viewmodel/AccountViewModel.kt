/*
 * Holds a login token and user id for account screens; both start null.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import base.AppViewModel

class AccountViewModel(app: Application) : AppViewModel(app) {

    var token: String? = null
    var userId: String? = null

}
