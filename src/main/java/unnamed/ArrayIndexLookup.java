package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the array element at the given index, or IndexedEntry.FALLBACK when the index is out of range.
 */
public final class ArrayIndexLookup extends Lambda implements Function1 {
    public final IndexedEntry[] values;

    @Override
    public Object invoke(Object argument) {
        int index = ((Number) argument).intValue();
        IndexedEntry[] entries = this.values;
        IndexedEntry result;
        // Negative indexes and those above the last index return FALLBACK instead of throwing.
        if (index >= 0 && index <= ArraysKt.getLastIndex(entries)) {
            result = entries[index];
        } else {
            result = IndexedEntry.FALLBACK;
        }
        return result;
    }

    public ArrayIndexLookup(IndexedEntry[] values) {
        super(1);
        this.values = values;
    }
}
