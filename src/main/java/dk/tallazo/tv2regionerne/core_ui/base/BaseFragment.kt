package dk.tallazo.tv2regionerne.core_ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A page shown in a tab; the pages opened on top of the tab's first page are on the back stack.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Back to the tab's first page.
     */
    fun navigateBack() {
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
