package unnamed

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager
import java.util.WeakHashMap

/**
 * Tab bars that follow a pager.
 */
object TabLayoutBindings {
    private val mediators = WeakHashMap<TabLayout, TabLayoutMediator>()

    /**
     * Attaches tabs to the auto-scrolling pager with the id pagerId beside them: a tab per item,
     * titled from titles when given. The pager's extra page, which repeats the first item, gets
     * no tab. Nothing happens until the pager has its adapter.
     */
    @JvmStatic
    fun setupTabs(tabs: TabLayout, pagerId: Int, titles: List<String>?) {
        val autoScrollPager = (tabs.parent as? View)?.findViewById<View>(pagerId) as? AutoScrollViewPager ?: return
        val pager = autoScrollPager.binding.viewPager
        if (pager.adapter == null) return
        mediators.remove(tabs)?.detach()
        val mediator = TabLayoutMediator(tabs, pager, false) { tab, position ->
            titles?.getOrNull(position)?.let { tab.text = it }
        }
        mediator.attach()
        mediators[tabs] = mediator
        val itemCount = autoScrollPager.viewModel?.itemCount ?: return
        while (tabs.tabCount > itemCount) {
            tabs.removeTabAt(tabs.tabCount - 1)
        }
    }
}
