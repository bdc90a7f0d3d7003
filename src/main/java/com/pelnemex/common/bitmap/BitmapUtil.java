package com.pelnemex.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Sets inSampleSize for a decode whose bounds are already in options, so that the result is
     * no smaller than reqWidth x reqHeight, and turns inJustDecodeBounds off.
     */
    public static BitmapFactory.Options computeOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return options;
    }

    /** Options to decode the file at about reqWidth x reqHeight. */
    public static BitmapFactory.Options computeSampleSize(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return computeOptions(options, reqWidth, reqHeight);
    }

    /** The file decoded at about width x height and turned upright by its EXIF angle; null if unreadable. */
    public static Bitmap getThumbnail(String path, int width, int height) {
        if (path == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(path, computeSampleSize(path, width, height));
        if (bitmap == null) return null;
        int angle = readPictureAngle(path);
        return angle == 0 ? bitmap : rotateBitmap(bitmap, angle, true);
    }

    /**
     * The file decoded with its longer side at most maxSize, optionally turned upright by its EXIF
     * angle and copied to a mutable bitmap (for drawing on a Canvas).
     */
    public static Bitmap createBitmapByP(String path, int maxSize, boolean mutable, boolean rotate) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, computeSampleSize(path, maxSize, maxSize));
        if (bitmap == null) return null;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            float scale = maxSize / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        if (rotate) {
            int angle = readPictureAngle(path);
            if (angle != 0) bitmap = rotateBitmap(bitmap, angle, true);
        }
        if (mutable && !bitmap.isMutable()) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = copy;
        }
        return bitmap;
    }

    /** The clockwise rotation in degrees (0, 90, 180, 270) that the file's EXIF orientation asks for. */
    public static int readPictureAngle(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap turned by degrees clockwise; recycle frees the source once a new bitmap was made. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean recycle) {
        Bitmap rotated = rotateBitmap(bitmap, (float) degrees);
        if (recycle && rotated != bitmap && bitmap != null) bitmap.recycle();
        return rotated;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves as PNG when the path ends in .png, otherwise as JPEG, at full quality. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return saveBitmap(bitmap, path, 100, format);
    }
}
