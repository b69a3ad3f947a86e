package unnamed;

import java.util.List;
import java.util.Set;

public final class RouteSets implements ItemSets {
    public final List<GroupItem> listItems;
    public final Set<GroupItem> setItems;
    public final List<GroupItem> otherItems;

    /**
     * The passed collections are kept as given, so changes made by the caller or through the
     * getters are shared.
     */
    public RouteSets(List<GroupItem> dataItems, Set<GroupItem> set, List<GroupItem> diffDataItems, Set<GroupItem> diffSetItems) {
        this.listItems = dataItems;
        this.setItems = set;
        this.otherItems = diffDataItems;
    }

    @Override
    public Set<GroupItem> getSetItems() {
        return setItems;
    }

    @Override
    public List<GroupItem> getListItems() {
        return listItems;
    }

    @Override
    public List<GroupItem> getOtherItems() {
        return otherItems;
    }
}
