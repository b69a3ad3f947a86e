/*
 * Fragment pager adapter that maps navigation tabs onto HostFragment pages. After tabs is
 * replaced, notifyDataSetChanged rebuilds the fragment list. It reuses the previous fragment of
 * any tab with an equal data hash and selects the new tab whose ui hash matches the tab previously
 * at currentPosition. It then reports the selected tab through callback. setPrimaryItem keeps
 * currentFragment and currentPosition in step with the pager, while getItemId and getItemPosition
 * let the pager keep, move or drop existing fragments across rebuilds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("WrongConstant")
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public List<HostFragment> fragments;
    public List<NavigationTab> tabs;
    public List<NavigationTab> previousTabs;
    public HostFragment currentFragment;
    public int currentPosition;
    public Function1<? super NavigationTab, Unit> callback;

    public MainPagerAdapter(FragmentManager fragmentManager) {
        // In this behavior, setPrimaryItem drives lifecycles through a transaction: RESUMED for the
        // new page, STARTED for the old one.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // All three lists start as one empty list, so there are no pages until tabs is set and
        // notifyDataSetChanged runs.
        List fragments = Collections.emptyList();
        this.tabs = fragments;
        this.previousTabs = fragments;
        this.fragments = fragments;
        // A shared no-op callback means notifyDataSetChanged can invoke it before any real
        // callback is assigned.
        this.callback = NoOpTabCallback.INSTANCE;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes fragments, which notifyDataSetChanged builds with one entry per tab.
        return this.fragments.get(position);
    }

    // A fragment keeps its id when a refresh moves it, so the pager finds it again under its tag.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(this.fragments.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabs.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        List<HostFragment> fragments = this.fragments;
        Intrinsics.checkNotNullParameter(fragments, "$this$indexOf");
        // PagerAdapter's default keeps every page where it was; this gives a kept fragment's new
        // index so the pager can move it.
        int indexOf = fragments.indexOf(object);
        // POSITION_NONE reports a fragment that is no longer part of the adapter
        return indexOf == -1 ? POSITION_NONE : indexOf;
    }

    @Override
    public void notifyDataSetChanged() {
        try {
            ArrayList arrayList = new ArrayList();
            for (NavigationTab tab : tabs) {
                // Reuse the fragment of a tab whose data did not change
                Iterator<NavigationTab> previous = this.previousTabs.iterator();
                // Index of the first previous tab with the same data hash, or -1; previous hashes
                // [7, 9] and a tab hashing 9 give 1. fragments still holds the old list here,
                // aligned with previousTabs.
                int previousIndex = 0;
                while (true) {
                    if (!previous.hasNext()) {
                        previousIndex = -1;
                        break;
                    }
                    if (previous.next().dataHashCode() == tab.dataHashCode()) {
                        break;
                    }
                    previousIndex++;
                }
                if (previousIndex == -1) {
                    Pair[] pairs = new Pair[3];
                    pairs[0] = new Pair<>("arg_page_url", tab.getUrl());
                    pairs[1] = new Pair<>("arg_page_type", tab.getType());
                    pairs[2] = new Pair<>("arg_page_title", tab.getTitle());
                    // An unmatched tab gets a new HostFragment carrying its url, type and title as
                    // arguments.
                    HostFragment fragment = HostFragment.class.newInstance();
                    fragment.setArguments(BundleKt.bundleOf(pairs));
                    Intrinsics.checkNotNullExpressionValue(fragment, "T::class.java.newInstanc\u2026nts = bundleOf(*params) }");
                    arrayList.add(fragment);
                    continue;
                }
                arrayList.add(this.fragments.get(previousIndex));
            }
            // The new selection is the first new tab whose ui hash matches the tab previously at
            // currentPosition; with no previous tabs or no match it falls back to 0.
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
            // Both lists are swapped in before super.notifyDataSetChanged so the pager's
            // getItemPosition calls see the new fragments.
            this.fragments = arrayList;
            this.previousTabs = this.tabs;
            super.notifyDataSetChanged();
            // The callback gets the selected tab on every rebuild, but the tracker is told only
            // when its index differs from currentPosition; a selected tab moving from index 2 to 0
            // triggers both.
            if (!this.tabs.isEmpty()) {
                this.callback.invoke(this.tabs.get(i));
                if (this.currentPosition != i) {
                    NavigationTracker.INSTANCE.onTabChanged(this.tabs.get(i));
                }
            }
        } catch (Throwable throwable) {
            // Class.newInstance can throw checked exceptions, and this lets them leave a method
            // that declares none.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Only a change of primary fragment updates the stored position; repeated calls for the
        // same page leave it alone.
        if (this.currentFragment != object) {
            this.currentFragment = (HostFragment) object;
            this.currentPosition = position;
        }
        super.setPrimaryItem(container, position, object);
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked at run time, so the throwable passes through as it
        // is while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
