/*
 * Displays a web page inside the account flow. initVariables reads the page title and address from
 * the launching intent. initView sets the title bar and installs a client that shows the progress
 * bar while a page loads and hides it when loading finishes, and initData starts loading the
 * address. Back press and the left icon both leave through AccountTransitions. No path lets a
 * certificate error through: the load is cancelled and a dialog reports the failure.
 */
package com.pelnemex.account.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.pelnemex.account.databinding.ActivityAccountPolicyBinding;
import com.pelnemex.documentscan.R;

import lib.account.core.AccountTransitions;

import org.jetbrains.annotations.NotNull;

public class AccountPolicyActivity extends BaseAccountActivity<ActivityAccountPolicyBinding> {
    private String mTitle;
    private String mUrl;
    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";

    @Override
    public void initStatusBar() {
        int color = ContextCompat.getColor(this, R.color.account_white);
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void initVariables(@NotNull Intent intent) {
        // Missing extras leave these fields null, and they are used as they are for the title text
        // and the loaded address.
        mTitle = intent.getStringExtra(TITLE_KEY);
        mUrl = intent.getStringExtra(URL_KEY);
    }

    private View.OnClickListener leftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finishWithAnimation();
        }
    };

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    public boolean isFitSystem() {
        return true;
    }

    private void finishWithAnimation() {
        AccountTransitions.finishActivity(this);
    }

    @Override
    public boolean isStatusBarDark() {
        return true;
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        // Loads whatever address initVariables stored. The progress bar reacts only if initView
        // has already installed PolicyWebViewClient when this runs.
        viewBinding.fwvWebView.loadUrl(mUrl);
    }

    @Override
    public void initView() {
        viewBinding.includeAccountTitle.ivLeft.setOnClickListener(leftListener);
        viewBinding.includeAccountTitle.tvRight.setVisibility(View.INVISIBLE);
        viewBinding.includeAccountTitle.tvTitle.setVisibility(View.VISIBLE);
        viewBinding.includeAccountTitle.tvTitle.setText(mTitle);
        viewBinding.fwvWebView.setWebViewClient(new PolicyWebViewClient());

    }

    @Override
    public void initViewModel() {

    }

    public class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including pages reached by following links inside the
            // view, so the bar hides after each load.
            viewBinding.pbProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            viewBinding.pbProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    //针对ssl error处理，弹框提示证书校验失败，随后取消本次加载
                    AlertDialog.Builder builder = new AlertDialog.Builder(AccountPolicyActivity.this);
                    // The message is a fixed English string rather than a string resource, while
                    // the buttons use account_sure and account_cancel.
                    builder.setMessage("SSL Certificate Verification Failed");
                    // Both buttons cancel, so neither choice lets the page continue past the
                    // certificate error.
                    builder.setPositiveButton(R.string.account_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton(R.string.account_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            handler.cancel();
                        }
                    });
                    // Releasing the back key cancels the load and dismisses the dialog, and
                    // returns true to consume the event. Other keys return false and get default
                    // handling.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    // This cancel runs right after show() returns and before any button is
                    // pressed, so the load is already stopped while the dialog is visible. The
                    // button and back-key handlers then cancel again.
                    handler.cancel();
        }
    }
}
