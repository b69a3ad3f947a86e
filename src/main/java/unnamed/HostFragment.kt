package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import dk.tallazo.tv2regionerne.shared_entities.R

/**
 * A tab's page of the main screen (arguments arg_page_url, arg_page_type, arg_page_title). Its
 * child fragment manager holds the pages opened in the tab, in the content frame.
 */
class HostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.content }

    /**
     * The selected tab's page takes the back presses, so back leaves the pages opened in it.
     */
    override fun onResume() {
        super.onResume()
        parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
    }

    /**
     * A module page tab shows its page as the tab's first page, which is not on the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        if (childFragmentManager.findFragmentById(R.id.content) != null || args.getSerializable("arg_page_type") != NavigationTab.Type.MODULE_PAGE) return
        val page = ModulePageFragment().apply { arguments = bundleOf(ModulePageFragment.ARG_PAGE_URL to args.getString("arg_page_url")) }
        childFragmentManager.beginTransaction().add(R.id.content, page).commitNow()
    }
}
