package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref

/**
 * A TabLayout over a ViewPager2, the tabs titled by position.
 */
object TabBindings {
    /**
     * Binds the tabs once the pager has been laid out with its adapter (DispatchRunnable kind 6);
     * without an adapter then, nothing is bound.
     */
    @JvmStatic
    fun TabLayout.setPager(pager: ViewPager2, tabs: List<String>?) {
        val pagerRef = Ref.ObjectRef<ViewPager2>()
        pagerRef.element = pager
        post {
            if (pagerRef.element.adapter != null) {
                bindTabs(this, pagerRef, tabs)
            }
        }
    }

    @JvmStatic
    fun bindTabs(tabLayout: TabLayout, pagerRef: Ref.ObjectRef<ViewPager2>, tabs: List<String>?) {
        TabLayoutMediator(tabLayout, pagerRef.element, TabTitleBinder(tabs, 0)).attach()
    }
}
