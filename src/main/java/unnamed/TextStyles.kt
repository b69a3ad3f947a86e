package unnamed

import dk.tallazo.tv2regionerne.core_ui.textStyle.BaseStyleRepository
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyle
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleRepository
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType

/**
 * The app's text styles, read from the assets through AppResources.context on first use.
 */
object TextStyles {
    @JvmField
    val provider: BaseStyleRepository = TextStyleRepository().apply { init(AppResources.context) }

    val current: BaseStyleRepository get() = provider

    /**
     * For types that have a style; UNDEFINED has none and throws.
     */
    fun getTextStyle(type: TextStyleType): TextStyle = provider.getTextStyle(type)!!
}
