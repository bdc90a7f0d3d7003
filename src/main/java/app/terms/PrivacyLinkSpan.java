/*
 * Clickable span over the privacy-policy name in the terms text. A tap opens the privacy page
 * through WebPageLauncher with the localized title, and drawing removes the underline.
 */
package app.terms;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelnemex.documentscan.R;

import web.WebPageLauncher;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final TermsDialog dialog;

    public PrivacyLinkSpan(TermsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        int titleResId = R.string.key_Mine_privacy;
        String title = dialog.context.getString(titleResId);
        // The dialog's context must be an Activity or the cast throws. Unlike the terms link, one
        // URL is used for every region.
        WebPageLauncher.open((Activity) dialog.context, title, "https://cn-site.example/scanner-privacy?isapp=1", false);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
