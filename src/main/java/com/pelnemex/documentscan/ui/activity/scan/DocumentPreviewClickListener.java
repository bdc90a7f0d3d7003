/*
 * Forwards a click to a static handler on either ExcelPreviewActivity2 or TxtPreviewActivity,
 * together with the MyDocumentBean captured at construction.
 */
package com.pelnemex.documentscan.ui.activity.scan;

import android.view.View;

import com.pelnemex.documentscan.base.BaseViewBindingActivity;
import com.pelnemex.documentscan.bean.MyDocumentBean;

public final class DocumentPreviewClickListener implements View.OnClickListener {

    public final int mode;

    public final BaseViewBindingActivity activity;

    /**
     * The document is handed unchanged to the chosen handler on each click.
     */
    public final MyDocumentBean bean;

    public DocumentPreviewClickListener(BaseViewBindingActivity baseViewBindingActivity, MyDocumentBean myDocumentBean, int i2) {
        this.mode = i2;
        this.activity = baseViewBindingActivity;
        this.bean = myDocumentBean;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity is cast per mode. Mode 0 needs an ExcelPreviewActivity2 and runs
        // onShareClick, and any other mode needs a TxtPreviewActivity and runs onTitleClick. A
        // mismatched pair throws ClassCastException.
        switch (this.mode) {
            case 0:
                ExcelPreviewActivity2.onShareClick((ExcelPreviewActivity2) this.activity, this.bean, view);
                break;
            default:
                TxtPreviewActivity.onTitleClick((TxtPreviewActivity) this.activity, this.bean, view);
                break;
        }
    }
}
