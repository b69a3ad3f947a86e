package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dk.tallazo.tv2regionerne.shared_entities.R
import java.util.Collections
import java.util.WeakHashMap

/**
 * Opens pages in the selected tab's page.
 */
object FragmentTransactions {
    private val followed: MutableSet<FragmentManager> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Puts fragment into the tab's content frame on the back stack, with the shared element when
     * there is a view for it; leaving a page gives the tab back the theme of the page below.
     */
    @JvmStatic
    @JvmOverloads
    fun addFragment(manager: FragmentManager, fragment: Fragment, sharedElement: Pair<View?, String>? = null) {
        if (followed.add(manager)) {
            manager.addOnBackStackChangedListener { ThemeManager.onBackStackChanged(manager.backStackEntryCount) }
        }
        val transaction = manager.beginTransaction().replace(R.id.content, fragment).addToBackStack(null)
        val (view, name) = sharedElement ?: (null to null)
        if (view != null && name != null) {
            view.transitionName = name
            transaction.addSharedElement(view, name)
        }
        transaction.commit()
    }
}
