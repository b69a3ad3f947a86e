package unnamed;

/**
 * Returns the array element at the given index, or IndexedEntry.FALLBACK when the index is out of range.
 */
public final class ArrayIndexLookup extends mc1 implements dq0 {
    public final IndexedEntry[] values;

    @Override
    public Object invoke(Object argument) {
        int index = ((Number) argument).intValue();
        IndexedEntry[] entries = this.values;
        IndexedEntry result;
        // Negative indexes and those above the t9.c0 bound return FALLBACK instead of throwing.
        if (index >= 0 && index <= t9.c0(entries)) {
            result = entries[index];
        } else {
            IndexedEntry ignored = IndexedEntry.DEFAULT;
            ignored = IndexedEntry.DEFAULT;
            result = IndexedEntry.FALLBACK;
        }
        return result;
    }

    public ArrayIndexLookup(IndexedEntry[] values) {
        super(1);
        this.values = values;
    }
}
