package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * A module that shows its items one or a few at a time in the module's theme. A change of theme
 * goes to updateThemeFlags once the subclass registers themeCallback.
 */
abstract class BaseCarouselViewModel(style: Style) : ModuleViewModel(style) {
    @JvmField
    val themeField = ObservableField(style.theme)

    @JvmField
    val themeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = updateThemeFlags()
    }

    abstract override fun pause()

    abstract override fun resume()

    abstract fun updateThemeFlags()

    abstract fun createViewState(): ModuleViewState

    abstract fun getMaxItemHeight(): Int

    abstract fun getImageUrls(): List<String>
}
