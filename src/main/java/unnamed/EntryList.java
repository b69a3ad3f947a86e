/*
 * Presents the map's flat keysAndValues array as a list of immutable entries, where entry n pairs
 * array slot 2n with slot 2n+1.
 */
package unnamed;

import java.util.AbstractMap;

public final class EntryList extends com.google.android.gms.internal.cast.l {
    public final ArrayBackedMap map;

    public EntryList(ArrayBackedMap map) {
        super();
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        com.google.android.gms.internal.cast.g.a(index, 0, "index");
        // Entry 3, for example, reads slots 6 and 7.
        int i = index + index;
        Object[] array = this.map.keysAndValues;
        return new AbstractMap.SimpleImmutableEntry<>(array[i], array[i + 1]);
    }

    public final int size() {
        return 0;
    }
}
