package com.pelrofen.nativelib;

import android.graphics.Bitmap;

import com.pelrofen.scanner.ScannerEngine;

/**
 * Card detection on camera preview frames (NV21), done with the scanner engine: the luminance
 * plane (the first w * h bytes) becomes a grey bitmap whose page corners the engine finds.
 */
public class MultiCardCrop {

    /** Longest side of the frame copy the corners are searched at. */
    private static final int DETECT_SIZE = 640;

    /**
     * Fills out[0..7] with the card's corners x0,y0..x3,y3 (top-left, top-right, bottom-right,
     * bottom-left) in frame pixels and returns 0; returns -1 and leaves out as it was when no card
     * stands out or the frame is shorter than w * h.
     */
    public static int DetectMultiCard(byte[] nv21, int w, int h, int[] out) {
        if (nv21 == null || w <= 0 || h <= 0 || nv21.length < w * h || out.length < 8) {
            return -1;
        }
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xFF;
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap grey = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        int[] corners = ScannerEngine.INSTANCE.detectCorners(grey, DETECT_SIZE);
        grey.recycle();
        if (corners == null) {
            return -1;
        }
        System.arraycopy(corners, 0, out, 0, 8);
        return 0;
    }

    /** The native library's memory release: nothing is held between frames here. */
    public static void ReleaseMemory() {
    }
}
