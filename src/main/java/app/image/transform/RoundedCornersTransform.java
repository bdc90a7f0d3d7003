/*
 * Glide bitmap transformation that center-crops an image to the requested size and redraws it with
 * rounded corners. The corner radius is scaled by screen density. The radius feeds the disk cache
 * key, equals and hashCode, so instances with the same radius share cached results and ones with
 * different radii do not.
 */
package app.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Fixed identifier bytes hashed first into the cache key, which separates this transform's
     * entries from those of other transformations.
     */
    public static final byte[] ID_BYTES = "com.pelnemex.documentscan.myglide.GlideRoundTransform".getBytes(Key.CHARSET);

    public int radius = 0;

    public RoundedCornersTransform() {
        this(4);
    }

    /**
     * Converts dp to pixels with the system display density and truncates. At density 2.75 and 4
     * dp the radius is 11 px; at density 1.5 and 3 dp it is 4 px.
     */
    public RoundedCornersTransform(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int densidy = (int) (displayMetrics.density * dp);
        this.radius = densidy;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes, so each radius yields a distinct cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof RoundedCornersTransform &&
                radius == ((RoundedCornersTransform) object).radius;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, and the rounded rectangle
        // then fills that size.
        final Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Reuses a pooled bitmap of matching size when one is free, and otherwise allocates one.
        // ARGB_8888 gives the result an alpha channel for the corners left undrawn.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The shader fills the rounded shape with the cropped bitmap's own pixels. The rectangle
        // matches the bitmap size, so CLAMP never has to stretch edge pixels inward.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    /**
     * Example: radius 8 gives 535 * 31 - 1690297301 = -1690280716. Equal radii always give equal
     * hashes, which matches equals.
     */
    @Override
    public final int hashCode() {
        // Combines the radius with a fixed hash for this transform
        return (radius + 527) * 31 - 1690297301;
    }
}
