package unnamed;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@SuppressLint("WrongConstant")
public final class NavigationTabAdapter extends BaseFragmentPagerAdapter {
    public List<PageFragment> fragments;
    public List<NavigationTab> tabs;
    public List<NavigationTab> previousTabs;
    public PageFragment currentFragment;
    public int currentPosition;
    public SingleArgFunction<? super NavigationTab, UnitResult> onTabSelected;

    public NavigationTabAdapter(FragmentManager fragmentManager) {
        // In behavior 1, setPrimaryItem drives lifecycles through a transaction: RESUMED for the
        // new page, STARTED for the old one.
        super(fragmentManager, 1);
        // All lists start as one shared empty list, so getCount is 0 until tabs is assigned.
        EmptyListImpl fragments = EmptyListImpl.INSTANCE;
        this.tabs = fragments;
        this.previousTabs = fragments;
        this.fragments = fragments;
        this.onTabSelected = NoOpTabCallback.INSTANCE;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        ParamChecks.checkNotNullParameter(obj, "object");
        List<PageFragment> fragments = this.fragments;
        ParamChecks.checkNotNullParameter(fragments, "$this$indexOf");
        int indexOf = fragments.indexOf(obj);
        // -2 reports a fragment that is no longer part of the adapter
        return indexOf == -1 ? -2 : indexOf;
    }

    /**
     * Call after assigning tabs. Rebuilds the fragment list and reselects the tab matching the
     * previously current one.
     */
    @Override
    public void notifyDataSetChanged() {
        try {
            ArrayList arrayList = new ArrayList();
            for (NavigationTab tab : tabs) {
                // Reuse the fragment of a tab whose data did not change
                Iterator<NavigationTab> previous = this.previousTabs.iterator();
                int previousIndex = 0;
                while (true) {
                    if (!previous.hasNext()) {
                        previousIndex = -1;
                        break;
                    }
                    // Tabs match on dataHashCode. When codes are equal, the first previous tab
                    // wins.
                    if (previous.next().dataHashCode() == tab.dataHashCode()) {
                        break;
                    }
                    previousIndex++;
                }
                if (previousIndex == -1) {
                    ValuePair[] pairs = new ValuePair[3];
                    pairs[0] = new ValuePair<>("arg_page_url", tab.getUrl());
                    pairs[1] = new ValuePair<>("arg_page_type", tab.getType());
                    pairs[2] = new ValuePair<>("arg_page_title", tab.getTitle());
                    // An unmatched tab gets a new PageFragment carrying its url, type and title as
                    // arguments.
                    Object fragment = PageFragment.class.newInstance();
                    ((androidx.fragment.app.k) fragment).k0(Bundles.of(Arrays.copyOf(pairs, 3)));
                    ParamChecks.checkNotNullExpressionValue(fragment, "T::class.java.newInstanc\u2026nts = bundleOf(*params) }");
                    arrayList.add((androidx.fragment.app.k) fragment);
                    continue;
                }
                arrayList.add(this.fragments.get(previousIndex));
            }
            int i = -1;
            if (!this.previousTabs.isEmpty()) {
                Iterator<NavigationTab> it = this.tabs.iterator();
                i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (it.next().uiHashCode() == this.previousTabs.get(this.currentPosition).uiHashCode()) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (i == -1) {
                i = 0;
            }
            // Swapped in before super.notifyDataSetChanged, so getItemPosition answers from the
            // new list.
            this.fragments = arrayList;
            this.previousTabs = this.tabs;
            super.notifyDataSetChanged();
            if (!this.tabs.isEmpty()) {
                // The callback runs on every refresh with tabs. Tracking happens only when the
                // selected index changed.
                this.onTabSelected.invoke(this.tabs.get(i));
                if (this.currentPosition != i) {
                    NavigationTracker.INSTANCE.onTabChanged(this.tabs.get(i));
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions, such as those from newInstance, pass through without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        ParamChecks.checkNotNullParameter(viewGroup, "container");
        ParamChecks.checkNotNullParameter(obj, "object");
        // currentPosition follows the primary fragment so the next refresh can find the selected
        // tab.
        if (this.currentFragment != obj) {
            this.currentFragment = (PageFragment) obj;
            this.currentPosition = i;
        }
        androidx.fragment.app.k fragment = (androidx.fragment.app.k) obj;
        androidx.fragment.app.k current = this.currentPrimaryItem;
        // Only one fragment is primary at a time. In behavior 1, both lifecycle changes share one
        // pending transaction, created on first need.
        if (fragment != current) {
            if (current != null) {
                current.n0(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        this.currentTransaction = new androidx.fragment.app.a(this.fragmentManager);
                    }
                    this.currentTransaction.e(this.currentPrimaryItem, androidx.lifecycle.d.c.STARTED);
                } else {
                    this.currentPrimaryItem.q0(false);
                }
            }
            fragment.n0(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    this.currentTransaction = new androidx.fragment.app.a(this.fragmentManager);
                }
                this.currentTransaction.e(fragment, androidx.lifecycle.d.c.RESUMED);
            } else {
                fragment.q0(true);
            }
            this.currentPrimaryItem = fragment;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
