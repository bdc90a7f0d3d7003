package android.support.v4.media;

/** String-building helpers shared by the screens' path code. */
public final class b_2 {
    private b_2() {
    }

    public static StringBuilder h(String start) {
        return new StringBuilder(start);
    }

    public static void o(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
