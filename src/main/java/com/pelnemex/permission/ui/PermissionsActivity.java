/*
 * Requests whichever permissions from the launch intent are not yet granted, then closes itself.
 * onCreate reads the permission array and two flags from the extras, then either finishes at once
 * or calls requestPermissions with request code 0. The answer arrives in
 * onRequestPermissionsResult. If every permission was granted, the activity finishes, setting
 * result 0 when startType is set. On any denial it shows a non-cancelable dialog offering exit or
 * settings when showSecondDialog is set, and otherwise just finishes. The flags are kept in fields
 * so the callback sees the values onCreate read.
 */
package com.pelnemex.permission.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelnemex.common.PermissionsChecker;
import com.pelnemex.documentscan.R;

import permission.ExitClickListener;
import permission.SettingsClickListener;

public class PermissionsActivity extends AppCompatActivity {

    public boolean startType = false;
    public boolean showSecondDialog = false;


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PermissionsActivity", "onCreate");
        // Without the permission extra, or with an empty array, the activity finishes without
        // asking for anything.
        if (getIntent() != null && getIntent().hasExtra("com.pelnemex.extra.permission")) {
            String[] permissions = getIntent().getStringArrayExtra("com.pelnemex.extra.permission");
            if (permissions == null || permissions.length == 0) {
                finish();
                return;
            }
            startType = getIntent().getBooleanExtra("com.pelnemex.extra.start_type", false);
            showSecondDialog = getIntent().getBooleanExtra("com.pelnemex.extra.show_second_dialog", false);
            // A null result is taken to mean nothing is lacking. Only the lacking permissions are
            // passed to the system request.
            String[] deniedPermissions = PermissionsChecker.getLackPermission(getApplicationContext(), permissions);
            if (deniedPermissions != null) {
                ActivityCompat.requestPermissions(this, deniedPermissions, 0);
            } else {
                if (startType) {
                    // Result code 0 is set only when startType is true. Otherwise the caller
                    // receives the default result.
                    setResult(0);
                }
                finish();
            }
            return;
        }
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return this one. onCreate does not
        // run again for it.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 with all grants counts as success. Any other code, or a single
        // denial, takes the else branch.
        if (requestCode == 0
                && PermissionsChecker.hasAllPermissionsGranted(grantResults)) {
            if (startType) {
                setResult(0);
            }
            finish();
        } else {
            if (showSecondDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permission_title);
                builder.setMessage(R.string.help_text);
                builder.setNegativeButton(R.string.exit, new ExitClickListener(this));
                builder.setPositiveButton(R.string.settings, new SettingsClickListener(this));
                // Back cannot dismiss this dialog, so the user has to pick exit or settings.
                builder.setCancelable(false);
                builder.show();
            } else {
                finish();
            }
        }
    }

}
