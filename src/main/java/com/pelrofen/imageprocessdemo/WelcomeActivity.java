/*
 * Shows a clickable text that launches ImageScannerActivity and, when that activity reports
 * success, offers to open the saved image. Each click increments clickCount, updates the label,
 * and builds an intent carrying the image path, mode, maximum size, data directory and save path
 * extras. It then starts the scanner with request code 1001. onActivityResult reacts only to that
 * same code with RESULT_OK, reads the save path from the returned intent, and shows a dialog whose
 * open button hands the file to an app that can view images.
 */
package com.pelrofen.imageprocessdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.b_2;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.documentscan.R;

import java.io.File;
import java.util.Objects;

public class WelcomeActivity extends Activity {
    /**
     * The count is kept only in this instance and not saved in the bundle, so it starts at zero
     * again when the activity is recreated.
     */
    public int clickCount = 0;

    @Override
    public final void onActivityResult(int i, int i2, final Intent intent) {
        if (i2 == RESULT_OK && i == 1001) {
            final String stringExtra = intent.getStringExtra(ImageScannerActivity.EXTRA_SAVE_PATH);
            // An absent or empty save path shows no dialog at all.
            if (!TextUtils.isEmpty(stringExtra)) {
                new AlertDialog.Builder(this).setTitle(R.string.a_label_save).setMessage(stringExtra).setNegativeButton(R.string.a_label_cancel, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.a_label_open, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Uri fromFile = Uri.fromFile(new File(stringExtra));
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("android.intent.extra.STREAM", fromFile);
                        intent2.setDataAndType(fromFile, "image/*");
                        // When no installed app handles the intent, startActivity throws and a
                        // short toast is shown instead.
                        try {
                            WelcomeActivity.this.startActivity(intent2);
                        } catch (Exception e) {
                            Toast.makeText(WelcomeActivity.this, R.string.a_msg_not_available_application, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create().show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.cui_welcome_activity);
        final TextView textView = (TextView) findViewById(R.id.clickme_id);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WelcomeActivity.this.clickCount++;
                textView.setText(WelcomeActivity.this.getResources().getString(R.string.click_me_again) + WelcomeActivity.this.clickCount);
                Objects.requireNonNull(WelcomeActivity.this);
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, ImageScannerActivity.class);
                intent.putExtra(ImageScannerActivity.EXTRA_IMAGE_PATH, "");
                intent.putExtra(ImageScannerActivity.EXTRA_MODE, 0);
                intent.putExtra(ImageScannerActivity.EXTRA_MAX_SIZE, 1600);
                // Both paths extend the external storage root with File.separator pieces. sb
                // becomes the save path extra, and sb2, built down to cardinfo and company folders
                // under Android/data, becomes the data directory extra.
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                StringBuilder builder = b_2.h(absolutePath);
                String separator = File.separator;
                b_2.o(builder, separator, "", separator, "");
                String sb = androidx.camera.camera2.internal.a_2.a(builder, separator, "");
                StringBuilder builder2 = new StringBuilder();
                builder2.append(absolutePath);
                builder2.append(separator);
                builder2.append("Android");
                builder2.append(separator);
                builder2.append("data");
                b_2.o(builder2, separator, "com.pelrofen.BizCardReader", separator, "files");
                b_2.o(builder2, separator, "cardinfo", separator, "company");
                String sb2 = androidx.camera.camera2.internal.a_2.a(builder2, separator, "");
                intent.putExtra(ImageScannerActivity.EXTRA_DATA_DIR, sb2);
                intent.putExtra(ImageScannerActivity.EXTRA_SAVE_PATH, sb);
                WelcomeActivity.this.startActivityForResult(intent, 1001);
            }
        });
    }
}
