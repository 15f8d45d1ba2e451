// Stands in for kotlin.text.StringsKt (e.n.h): contains and split with default arguments, delegating to kotlin-stdlib.
package e.n;

import java.util.List;

import kotlin.text.StringsKt;

public class h {
    /** {@code contains(text, other, ignoreCase)}; the callers pass the defaults' own value (false) with {@code defaults}. */
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** {@code split(text, delimiters, ignoreCase, limit)}; the callers pass the defaults' own values (false, 0) with {@code defaults}. */
    public static List<String> g(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaults) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
