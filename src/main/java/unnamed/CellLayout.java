package unnamed;

/**
 * Value type for a two-column cell. Equality and hash both use the two column specs.
 */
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
        if (!ParamChecks.areEqual(this.primaryColumn, layout.primaryColumn)) return false;
        if (!ParamChecks.areEqual(this.secondaryColumn, layout.secondaryColumn)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Gives primary * 31 + secondary. Both columns must be non-null here.
        return this.secondaryColumn.hashCode() + (this.primaryColumn.hashCode() * 31);
    }

    @Override
    public String toString() {
        return StringBuilders.startWith("CellLayout(primaryColumn=").append(primaryColumn).append(", secondaryColumn=").append(secondaryColumn).append(')').toString();
    }

}
