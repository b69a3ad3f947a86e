package unnamed

/**
 * The background and text colours of a table row.
 */
data class RowColors(val background: Int, val text: Int)
