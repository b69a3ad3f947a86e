package unnamed

import dk.tallazo.tv2regionerne.core_ui.R

/**
 * The brand colours, read from the resources on first use.
 */
object DefaultColors {
    @JvmField
    val light: Lazy<Int> = lazy { AppResources.color(R.color.system_light_text_brand_primary) }

    @JvmField
    val dark: Lazy<Int> = lazy { AppResources.color(R.color.system_dark_text_brand_primary) }
}
