/*
 * Posts a form to the old account API for the register page. The reply is split into a parsed
 * result and a State.
 */
package lib.base.account.api

import androidx.lifecycle.MutableLiveData
import lib.account.core.api.OldAccountApi
import lib.base.network.state.State

/** A request of the old register page; [type] 1 is a phone registration, 4 an email one. */
class AccountRequest {
    var type = 0

    fun <T> post(path: String, params: Map<String, String>, type: Class<T>, liveData: MutableLiveData<T>, state: MutableLiveData<State>) {
        state.postValue(State.Loading)
        OldAccountApi.post(path, params) { http, status, message, data ->
            val result = OldAccountApi.parse(data, type)
            // Success needs HTTP 200, body status 200 and data that parses as type. A transport
            // failure arrives as a Failure with -1 for both codes.
            if (http == 200 && status == 200 && result != null) {
                liveData.postValue(result)
                state.postValue(State.Success)
            } else {
                state.postValue(State.Failure(http, status, message))
            }
        }
    }
}
