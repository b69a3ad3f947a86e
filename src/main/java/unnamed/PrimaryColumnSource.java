package unnamed;

import java.util.List;

public final class PrimaryColumnSource extends ModuleSource {
    public PrimaryColumnSource(ModuleScope scope, ColumnModule module) {
        super(scope, module);
    }

    @Override
    public List<ColumnItem> getItems() {
        // Mode ordinal 0 yields one item built with false, and 1 yields one built with true. Any
        // other mode yields no items.
        int ordinal = ((ColumnModule) this.module).mode.ordinal();
        return ordinal != 0 ? ordinal != 1 ? EmptyListImpl.INSTANCE : CollectionsKtThrowers.listOf(ColumnItemFactory.create((ColumnModule) this.module, true)) : CollectionsKtThrowers.listOf(ColumnItemFactory.create((ColumnModule) this.module, false));
    }
}
