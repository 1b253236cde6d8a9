package androidx.compose.ui.graphics;

/**
 * String joins used by several classes (the name is the one their calls use).
 */
public final class d_2 {
    private d_2() {
    }

    public static String k(String a, String b) {
        return a + b;
    }

    public static String l(String a, String b, String c) {
        return a + b + c;
    }

    public static String n(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
