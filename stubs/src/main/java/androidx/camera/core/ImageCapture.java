// Stand-in for CameraX's ImageCapture (CameraX is not served here). A capture writes the picture found
// at the path that the system property "camera.scene" names (the file is copied as it is); without the
// property it writes a plain white 1080x1440 JPEG. The callback runs on the executor given.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Size;
import androidx.camera.core.imagecapture.TakePictureRequest;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final String SCENE_PROPERTY = "camera.scene";
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    /** Recorded only: the stand-in camera has no flash. */
    private int flashMode = FLASH_MODE_OFF;

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    private final Size targetResolution;

    ImageCapture(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        TakePictureRequest request = new TakePictureRequest(callback);
        boolean attached = isBound();
        executor.execute(() -> {
            try {
                // An unbound capture fails here with ERROR_CAPTURE_FAILED, whereas CameraX reports
                // a use case that is not bound to a camera as ERROR_INVALID_CAMERA.
                if (!attached) {
                    throw new ImageCaptureException(ImageCaptureException.ERROR_CAPTURE_FAILED, "Not bound to a valid Camera", null);
                }
                writeScene(options.getFile());
                TakePictureRequest.b(request, new OutputFileResults(Uri.fromFile(options.getFile())));
            } catch (ImageCaptureException e) {
                TakePictureRequest.a(request, e);
            }
        });
    }

    /** Writes the scene picture (or a white page) to file. */
    private static void writeScene(File file) throws ImageCaptureException {
        String scene = System.getProperty(SCENE_PROPERTY);
        try {
            if (scene != null) {
                Files.copy(new File(scene).toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return;
            }
            // The white page is always 1080x1440 and the target resolution set on the builder is
            // never read, whereas CameraX chooses the output size from the target resolution and
            // the sizes the camera supports.
            Bitmap white = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
            white.eraseColor(Color.WHITE);
            try (OutputStream out = new FileOutputStream(file)) {
                white.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException | RuntimeException e) {
            throw new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO, "Failed to write the capture to " + file, e);
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        private final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class Builder {
        private Size resolution;

        public Builder setTargetResolution(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(resolution);
        }
    }
}
