/*
 * Clickable span over the terms-of-service name. A tap opens the terms page through
 * WebPageLauncher, picking the Chinese-region or global URL by checking LocalEnvUtil.isCN() when
 * the tap happens. The underline is removed, so TermsDialog's colour span alone marks the link.
 */
package app.terms;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelnemex.common.LocalEnvUtil;
import com.pelnemex.documentscan.R;

import web.WebPageLauncher;

public final class TermsLinkSpan extends ClickableSpan {
    public final TermsDialog dialog;

    public TermsLinkSpan(TermsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        int titleResId = R.string.key_Mine_service;
        String title = dialog.context.getString(titleResId);
        if (LocalEnvUtil.isCN()) {
            // As in PrivacyLinkSpan, the dialog's context must be an Activity for this cast.
            WebPageLauncher.open((Activity) dialog.context, title, "https://cn-site.example/scanner-terms?isapp=1", false);
        } else {
            WebPageLauncher.open((Activity) dialog.context, title, "https://global-site.example/scanner-terms?isapp=1", false);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Because super is not called, ClickableSpan's default link colour and underline are
        // skipped, and the colour comes from the ForegroundColorSpan over the same range.
        ds.setUnderlineText(false);
    }
}
