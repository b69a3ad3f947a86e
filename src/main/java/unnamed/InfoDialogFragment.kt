/*
 * Fills dialog_info from its arguments. onViewCreated picks the theme passed under "theme", or the
 * app's current theme when that argument is absent or not a Theme. It paints the background in
 * that theme's colour, then hands each of the three texts to show, which sets the text, the
 * visibility and the base colour.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * An info action's dialog (arguments title, subtitle, description and theme): the three texts,
 * each hidden when missing, in the colours of the theme.
 */
class InfoDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // The safe cast turns a missing or mistyped argument into the fallback instead of an
        // exception.
        val theme = args.getSerializable("theme") as? Theme ?: ThemeColors.currentTheme()
        view.setBackgroundColor(ThemeColors.getThemeColor(theme))
        show(view, R.id.info_title, args.getString("title"), theme)
        show(view, R.id.info_subtitle, args.getString("subtitle"), theme)
        show(view, R.id.info_description, args.getString("description"), theme)
    }

    private fun show(root: View, id: Int, text: String?, theme: Theme) {
        // requireViewById throws if the layout lacks the id, instead of returning null.
        ViewCompat.requireViewById<TextView>(root, id).apply {
            this.text = text
            visibleIf(text != null)
            setTextColor(ThemeColors.resolveBaseColor(theme))
        }
    }
}
