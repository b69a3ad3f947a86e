/*
 * Module source for a primary column that yields at most one item, built from its ColumnModule.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class PrimaryColumnSource extends ModuleSource {
    public PrimaryColumnSource(ModuleScope scope, ColumnModule module) {
        super(scope, module);
    }

    @Override
    public List<ColumnItem> getItems() {
        // The mode's ordinal picks the output: 0 builds the item with false, 1 with true, and any
        // other ordinal gives an empty list.
        int ordinal = ((ColumnModule) this.module).mode.ordinal();
        return ordinal != 0 ? ordinal != 1 ? EmptyList.INSTANCE : CollectionsKt.listOf(ColumnItemFactory.create((ColumnModule) this.module, true)) : CollectionsKt.listOf(ColumnItemFactory.create((ColumnModule) this.module, false));
    }
}
