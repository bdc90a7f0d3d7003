package com.pelnemex.documentscan.base

/**
 * Exception thrown when you try to use a [IPresenter] not attached to a [IBaseView]
 */
internal class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before" +
        " requesting data to the IPresenter")
