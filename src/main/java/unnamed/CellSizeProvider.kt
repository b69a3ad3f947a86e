package unnamed

/**
 * Sizes the cells of a module grid by their flags: a cell's size and the smallest size any cell
 * gets, in pixels.
 */
abstract class CellSizeProvider<F> {
    abstract fun getHeight(cellContext: CellContext<F>): Int

    abstract fun getWidth(cellContext: CellContext<F>): Int

    abstract fun getMinHeight(): Int

    abstract fun getMinWidth(): Int

    /**
     * What a cell is sized by: its flags.
     */
    class CellContext<F>(@JvmField val flags: Flags<F>)

    class Flags<F>(private val values: Set<F>) {
        fun has(flag: F): Boolean = flag in values
    }
}
