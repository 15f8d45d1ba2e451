// Stands in for kotlin.jvm.internal.Intrinsics (e.j.b.f_2): delegates to kotlin-stdlib.
package e.j.b;

import kotlin.jvm.internal.Intrinsics;

public class f_2 {
    /** {@code !!}: throws when {@code value} is null. */
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Throws when the Java call {@code expression} gave null. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when parameter {@code name} is null. */
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Throws: lateinit property {@code name} was read before it was set. */
    public static void i(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
