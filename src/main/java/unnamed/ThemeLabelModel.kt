package unnamed

import android.view.View
import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * A label in the current theme's text colour, tappable when it has an onClick.
 */
class ThemeLabelModel(@JvmField val text: String?, @JvmField val onClick: View.OnClickListener?) {
    @JvmField
    val textTheme: ObservableField<Theme> = ThemeManager.currentTheme
}
