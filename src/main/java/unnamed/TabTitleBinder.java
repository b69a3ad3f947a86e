package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class TabTitleBinder implements com.google.android.material.tabs.c.b {
    public final List titles;

    @Override
    // com.google.android.material.tabs.c.b
    public final void a(TabLayout.g tab, int position) {
        // Both branches look up the title by tab position. A null list or a null title for that
        // position leaves the tab untouched.
        switch (mode) {
            case 0:
                List list = this.titles;
                if (list != null) {
                    String str = (String) hv.f0(list, position);
                    if (str != null) {
                        tab.a(str);
                        return;
                    }
                    return;
                }
                return;
            default:
                List list2 = this.titles;
                if (list2 != null) {
                    String str2 = (String) hv.f0(list2, position);
                    if (str2 != null) {
                        tab.a(str2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public final int mode;

    /**
     * The int argument is stored as mode, not as a position.
     */
    public TabTitleBinder(List list, int tab) {
        this.mode = tab;
        this.titles = list;
    }
}
