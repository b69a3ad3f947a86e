package unnamed

/**
 * One column of a two-column cell (CellLayout).
 */
class ColumnSpec
