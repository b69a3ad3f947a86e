/*
 * Value holder pairing the column specs of a cell's primary and secondary columns, with value
 * equality, a matching hash and a readable string form. The nested Flag types mark a cell as tall,
 * narrow or wide.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CellLayout {
    public final ColumnSpec primaryColumn;
    public final ColumnSpec secondaryColumn;

    public CellLayout(ColumnSpec primaryColumnSettings, ColumnSpec secondaryColumnSettings) {
        this.primaryColumn = primaryColumnSettings;
        this.secondaryColumn = secondaryColumnSettings;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CellLayout)) return false;
        CellLayout layout = (CellLayout) other;
        // Intrinsics.areEqual counts two null columns as equal and otherwise defers to the
        // column's equals.
        if (!Intrinsics.areEqual(this.primaryColumn, layout.primaryColumn)) return false;
        if (!Intrinsics.areEqual(this.secondaryColumn, layout.secondaryColumn)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the hashes as primary * 31 + secondary, so swapping the two columns usually
        // changes the hash.
        return this.secondaryColumn.hashCode() + (this.primaryColumn.hashCode() * 31);
    }

    /**
     * A cell's size flags, read by GridCellSizing.
     */
    public abstract static class Flag {
        /**
         * A private constructor keeps subclasses inside CellLayout; each of the three shown is a
         * singleton reached through INSTANCE.
         */
        private Flag() {
        }

        public static final class Tall extends Flag {
            public static final Tall INSTANCE = new Tall();
        }

        public static final class Narrow extends Flag {
            public static final Narrow INSTANCE = new Narrow();
        }

        public static final class Wide extends Flag {
            public static final Wide INSTANCE = new Wide();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("CellLayout(primaryColumn=").append(primaryColumn).append(", secondaryColumn=").append(secondaryColumn).append(')').toString();
    }

}
