/*
 * Shows the first-run terms consent dialog and decides when it, or the update dialog, should
 * appear. TermsFlags rules out the "chn-googleplay" category and non-Chinese regions, then reads a
 * stored flag. Both policy names are loaded once, when the class loads. onCreate puts the names
 * into the body text, colours each one and attaches its clickable span, and sets up agree and
 * exit.
 */
package app.terms;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import com.pelnemex.common.LocalEnvUtil;
import com.pelnemex.common.function.DeviceInfoUtil;
import com.pelnemex.documentscan.MyApplication;
import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.databinding.DialogTermsBinding;
import com.blankj.utilcode.util.SPUtils;

public final class TermsDialog extends BaseDialog<TermsDialog> {
    public static final int accentColor;

    static {
        accentColor = Color.parseColor("#579CFF");
    }

    public static final class TermsFlags {
        // Only shown for the Chinese region outside the Google Play channel, until the flag is cleared
        public static boolean shouldShowTermsDialog(Context context) {
            if ("chn-googleplay".equals(DeviceInfoUtil.getAppMetaData(context, "category"))) {
                return false;
            }
            if (!LocalEnvUtil.isCN()) {
                return false;
            }
            return SPUtils.getInstance().getBoolean("key_flag_show_terms_dialog", true);
        }

        /**
         * Same two checks, but this flag defaults to false, so the update dialog appears only
         * after something stores true under its key.
         */
        public static boolean shouldShowTermsUpdateDialog(Context context) {
            if ("chn-googleplay".equals(DeviceInfoUtil.getAppMetaData(context, "category"))) {
                return false;
            }
            if (!LocalEnvUtil.isCN()) {
                return false;
            }
            return SPUtils.getInstance().getBoolean("key_flag_show_terms_update_dialog", false);
        }
    }

    public static final String termsOfServiceText;
    public static final String privacyPolicyText;

    static {
        // Read from the application context when the class first loads, so the holder in
        // MyApplication must already have a context by then, and the texts are not read again
        // afterwards.
        termsOfServiceText = MyApplication.contextHolder.getContext().getString(R.string.not_translate_terms_of_service_full);
        privacyPolicyText = MyApplication.contextHolder.getContext().getString(R.string.not_translate_privacy_policy_full);
    }

    public interface TermsListener {
        void onConfirm();
    }

    public Context context;
    public TermsListener listener;

    public TermsDialog(Context context, TermsListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Title, the text with both policy names as links, agree and exit. Agree clears the first-run
     * flag before the listener runs; exit ends the process.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogTermsBinding binding = DialogTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.terms_dialog_title);
        // Both names are passed as format arguments, so they appear word for word in the text and
        // can be found by a search.
        String text = context.getString(R.string.terms_dialog_content, termsOfServiceText, privacyPolicyText);
        SpannableString spanned = new SpannableString(text);
        // The terms name is found by its first occurrence and the privacy name by its last; a name
        // that is not found gives -1, and link then leaves that text plain.
        link(spanned, text.indexOf(termsOfServiceText), termsOfServiceText.length(), new TermsLinkSpan(this));
        link(spanned, text.lastIndexOf(privacyPolicyText), privacyPolicyText.length(), new PrivacyLinkSpan(this));
        binding.tvContent.setText(spanned);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgree.setText(R.string.terms_dialog_agree);
        binding.tvAgree.setOnClickListener(v -> {
            // The flag is stored before dismiss and the callback, so shouldShowTermsDialog returns
            // false from then on, whatever onConfirm does.
            SPUtils.getInstance().put("key_flag_show_terms_dialog", false);
            dismiss();
            listener.onConfirm();
        });
        binding.tvExit.setText(R.string.exit);
        binding.tvExit.setOnClickListener(ExitClickListener.instance);
    }

    private static void link(SpannableString text, int start, int length, Object span) {
        // A start of -1 would make setSpan throw an IndexOutOfBoundsException, so a missing name
        // is skipped instead.
        if (start < 0) {
            return;
        }
        // Two spans cover the same range, one for colour and one for taps. For example, start 10
        // and length 16 cover indices 10 to 25, and EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside them.
        text.setSpan(new ForegroundColorSpan(accentColor), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(span, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
