/*
 * Confirm-dialog callback: confirming broadcasts a "ChangeDataList" event and marks the camera
 * activity's view model as changed, while cancelling does nothing.
 */
package com.pelnemex.documentscan.camera

import app.click.ConfirmCallback
import com.pelnemex.common.event.LiveEventBus

class DataChangeCallback(private val activity: CameraActivity) : ConfirmCallback {
    override fun onCancel() {
    }

    override fun onConfirm() {
        LiveEventBus.get().with("ChangeDataList").postValue(null)
        activity.viewModel.dataChanged.postValue(true)
    }

}
