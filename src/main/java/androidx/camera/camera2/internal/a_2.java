package androidx.camera.camera2.internal;

/** String-building helper shared by the screens' path code: appends two parts and returns the text. */
public final class a_2 {
    private a_2() {
    }

    public static String a(StringBuilder builder, String a, String b) {
        builder.append(a).append(b);
        return builder.toString();
    }
}
