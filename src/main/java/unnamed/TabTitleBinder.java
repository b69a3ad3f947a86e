/*
 * Tab configuration strategy for TabLayoutMediator that labels each tab with the title at its
 * position in the titles list.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final List titles;

    @Override
    // TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Every mode value takes the same steps, so mode does not change the label.
        switch (mode) {
            case 0:
                List list = this.titles;
                if (list != null) {
                    // getOrNull gives null for a position outside the list. With 3 titles and
                    // position 5, the tab keeps its current text, as it also does when titles is
                    // null.
                    String str = (String) CollectionsKt.getOrNull(list, position);
                    if (str != null) {
                        tab.setText(str);
                        return;
                    }
                    return;
                }
                return;
            default:
                List list2 = this.titles;
                if (list2 != null) {
                    String str2 = (String) CollectionsKt.getOrNull(list2, position);
                    if (str2 != null) {
                        tab.setText(str2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public final int mode;

    public TabTitleBinder(List list, int mode) {
        this.mode = mode;
        this.titles = list;
    }
}
