/*
 * Gives Java access to a native library named pdfengine through one shared instance. The static
 * block tries once, when the class initializes, to load the library. getInstance creates the
 * instance lazily only if that load succeeded, so callers get null when the library is missing.
 * Every method other than getInstance is native, so what each one does, and which calls must come
 * first, is decided inside the library.
 */
package com.pelrofen.pdfengine;

import android.content.Context;

public class PDF_Engine {
    public static PDF_Engine instance = null;
    public static boolean libraryLoaded = false;

    static {
        try {
            System.loadLibrary("pdfengine");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
            e.printStackTrace();
        }
    }

    public static PDF_Engine getInstance() {
        // instance stays null while libraryLoaded is false. Once created, the same object is
        // returned on every later call.
        if (instance == null && libraryLoaded) {
            instance = new PDF_Engine();
        }
        return instance;
    }

    public native void addNote(String str, float f10, float f11, float f12, float f13);

    public native int createCanvas(Context context, String str, float f10, float f11);

    public native void drawImage(String str, float f10, float f11, float f12, float f13, float f14);

    public native void drawLine(float f10, float f11, float f12, float f13);

    public native void drawRect(float f10, float f11, float f12, float f13);

    public native void drawText(String str, float f10, float f11, float f12, int i10);

    public native float[] getCharBox(char c10);

    public native float getCharHeight(char c10);

    public native float getCharWidth(char c10);

    public native float getStringWidth(String str);

    public native int getTrimStringNum(String str, float f10);

    public native int initEngine(Context context, String str);

    public native String loadFont(String str, boolean z5);

    public native void newPage();

    public native void newPage(float f10, float f11);

    public native void releaseCanvas();

    public native void releaseSImage(int i10);

    public native int save2PdfFile();

    public native int setDefaultFont(String str);

    public native void setFillColor(int i10);

    public native int setFont(String str, float f10);

    public native void setLineWidth(float f10);

    public native void setLogLevel(int i10);

    public native void setPPI(float f10);

    public native int setPassword(String str, String str2);

    public native int setProperties(String str, String str2, String str3, String str4, String str5, String str6);

    public native void setStrokeColor(int i10);

    public native void setTextRenderingMode(int i10);
}
