/*
 * Shares one or several local files with other apps. Each path becomes a content URI through a
 * FileProvider, is put in a send or send-multiple intent typed by the resolver's MIME type, and is
 * offered in a chooser titled with a file name. Both methods return false, starting nothing, on a
 * null context or empty input, and return true once the chooser is started.
 */
package com.pelnemex.documentscan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileShareUtils {

    public static boolean shareFiles(Context context, List<String> filePath) {

        String name;
        if (filePath == null || filePath.size() == 0) {
            return false;
        }

        if (context == null) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();

        for (String path: filePath) {
            // An empty entry anywhere in the list aborts the whole share, even when earlier paths
            // were valid, and nothing has been started yet.
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            Uri uri = FileProvider.getUriForFile(context, "com.pelnemex.documentscan.fileProvider",
                    new File(path));
            uris.add(uri);
        }
        // The chooser title is the last path's final segment; for example, "/sdcard/scan/b.pdf"
        // gives "b.pdf".
        String[] split = filePath.get(filePath.size() - 1).split(File.separator);
        name = split[split.length - 1];
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // Only the first URI's MIME type is looked up, and the whole intent is labelled with it.
        String fileType = context.getContentResolver().getType(uris.get(0));
        Log.d("WxFileUtil", "shareFile fileType:" + fileType + "uri:" + uris.get(0)
            + "path:" + filePath.get(0));
        intent.setType(fileType);
        context.startActivity(Intent.createChooser(intent, name));
        return true;

    }

    public static boolean shareFile(Context context, String filePath) {

        String name;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (context == null) {
            return false;
        }

        File pdfFile = new File(filePath);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider authority.
        Uri pdfUri = FileProvider.getUriForFile(context, "com.pelnemex.documentscan.fileProvider", pdfFile);
        name = pdfFile.getName();

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);

        String fileType = context.getContentResolver().getType(pdfUri);
        Log.d("WxFileUtil", "shareFile fileType:" + fileType + "uri:" + pdfUri + "path:" + filePath);
        intent.setType(fileType);
        context.startActivity(Intent.createChooser(intent, name));
        return true;
    }
}
