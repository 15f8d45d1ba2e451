// Stands in for kotlin.collections.ArrayAsCollection (e.g.b_2): an array seen as a read-only collection.
package e.g;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public class b_2<T> extends AbstractCollection<T> {
    private final T[] values;

    /** {@code isVarargs}: the array came from a vararg call; it is read, never changed, either way. */
    public b_2(T[] values, boolean isVarargs) {
        this.values = values;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }
}
