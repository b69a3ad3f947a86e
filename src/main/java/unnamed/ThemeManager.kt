package unnamed

import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * The theme the screens show now.
 */
object ThemeManager {
    @JvmField
    val currentTheme = ObservableField(Theme.LIGHT)
}
