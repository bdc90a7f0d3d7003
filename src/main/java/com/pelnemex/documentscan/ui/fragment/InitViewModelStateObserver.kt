/*
 * Observer for State changes that ignores every value, null included.
 */
package com.pelnemex.documentscan.ui.fragment

import com.zhy.http.okhttp.model.State

internal object InitViewModelStateObserver : (State?) -> Unit {
    override fun invoke(state: State?) {
        //状态变化无需处理
    }
}
