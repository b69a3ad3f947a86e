/*
 * Ten int slots plus a bitmask whose bit i records that slot i has been set, so an unset slot can
 * be told from one holding zero. merge copies only the other buffer's set slots, overwriting the
 * values held here.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SlotBuffer {
    public final int[] values = new int[10];

    public int mask;

    // Value of slot 7, or 65535 when that slot was never set.
    public final int getSlotSevenOrDefault() {
        return (this.mask & 128) != 0 ? this.values[7] : 65535;
    }

    public final void merge(SlotBuffer other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int index = 0; index < 10; index++) {
            boolean isSet = ((1 << index) & other.mask) != 0;
            if (isSet) {
                set(index, other.values[index]);
            }
        }
    }

    /**
     * An index outside 0 to 9 is ignored without error; returns this so calls can be chained.
     */
    public final SlotBuffer set(int index, int value) {
        if (index >= 0) {
            int[] values = this.values;
            if (index < values.length) {
                this.mask = (1 << index) | this.mask;
                values[index] = value;
            }
        }
        return this;
    }
}
