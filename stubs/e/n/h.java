// Stands in for kotlin.text.StringsKt (e.n.h): contains and split with default arguments, delegating to kotlin-stdlib.
package e.n;

import java.util.List;

import kotlin.text.StringsKt;

public class h {
    /** {@code contains(text, other, ignoreCase)}; bit 2 of {@code defaults} means ignoreCase takes its default, false. */
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return StringsKt.contains(text, other, (defaults & 2) == 0 && ignoreCase);
    }

    /** {@code split(text, delimiters, ignoreCase, limit)}; bits 2 and 4 of {@code defaults} mean false and 0. */
    public static List<String> g(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaults) {
        return StringsKt.split(text, delimiters, (defaults & 2) == 0 && ignoreCase, (defaults & 4) == 0 ? limit : 0);
    }
}
