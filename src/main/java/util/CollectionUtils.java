/*
 * A stateless static helper; the copy is an ArrayList in the collection's iteration order.
 */
package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    /** A new list holding the collection's items, so the caller may iterate while it changes. */
    public static <T> List<T> copyToList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }
}
