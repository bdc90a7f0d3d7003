package util;

import android.os.AsyncTask;
import android.util.Log;

import com.pelrofen.scanner.ScannerEngine;

import java.io.File;
import java.io.FileOutputStream;

import preview.AutoCropPreviewActivity;

/**
 * Saves a captured JPEG in a new photo file, first cut to the detected card when the screen needs
 * the cropped image (EXTRA_BOOL_NEED_CROPIMAGE) and a card is found; then ends the session.
 */
public class PictureSaveTask extends AsyncTask<Void, Void, File> {
    private static final String TAG = "PictureSaveTask";
    private final CropSession session;
    private final byte[] data;

    public PictureSaveTask(CropSession session, byte[] data) {
        this.session = session;
        this.data = data;
    }

    @Override
    protected File doInBackground(Void... voids) {
        File file = ScanFiles.INSTANCE.createPhotoFile();
        if (file == null || data == null) {
            return null;
        }
        try {
            boolean crop = !(session.activity instanceof AutoCropPreviewActivity)
                    || ((AutoCropPreviewActivity) session.activity).needCropImage;
            if (crop) {
                ScannerEngine engine = ScannerEngine.INSTANCE;
                int context = engine.initThreadContext();
                int image = engine.decodeImageData(data, 1024);
                int[] corners = new int[8];
                try {
                    if (image > 0 && engine.detectImageS(context, image, corners, 0) == 0
                            && engine.trimImageS(context, image, corners, 0, 0) == 0
                            && engine.encodeImageS(image, file.getAbsolutePath(), 95, true) == 0) {
                        return file;
                    }
                } finally {
                    engine.releaseImageS(image);
                    engine.destroyThreadContext(context);
                }
            }
            // No card found (or no crop wanted): the picture is kept as taken.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "saving the picture failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        session.finish(file);
    }
}
