package unnamed

import dk.tallazo.tv2regionerne.R
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * Binds each cell of a table row to table_cell under variable 6.
 */
object CellBindings {
    @JvmField
    val itemBinding = OnItemBind<TableViewModel.TableCellViewModel> { itemBinding, _, _ -> itemBinding.set(6, R.layout.table_cell) }
}
