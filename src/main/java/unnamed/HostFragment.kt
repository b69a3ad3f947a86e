package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import dk.tallazo.tv2regionerne.shared_entities.R

/**
 * A tab's page of the main screen (arguments arg_page_url, arg_page_type, arg_page_title). Its
 * child fragment manager holds the pages opened in the tab, in the content frame.
 */
class HostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.content }
}
