/*
 * Lists the text style kinds and turns a style name from data into one of them. Apart from
 * UNDEFINED, getByName can return only eight of the constants, so the others are reachable only by
 * direct reference in code.
 */
package dk.tallazo.tv2regionerne.core_ui.textStyle

import timber.log.Timber

enum class TextStyleType {
    HEADER_0, HEADER_1, HEADER_2, HEADER_3, TITLE_MODULE, QUOTE, NAME_AREA, LABEL, BODY_1, BODY_2, TITLE_1, TITLE_2, TITLE_3, CTA_PRIMARY, CTA_SECONDARY, LINK, CAPTION_1, CAPTION_2, CAPTION_3, LIST_TITLE,
    DESCRIPTION, DEFAULT_REGULAR, DEFAULT_BOLD, DEFAULT_MEDIUM, UNDEFINED;

    companion object {
        /**
         * Only the eight names listed are recognised, matched exactly and case-sensitively. Any
         * other name is logged through Timber and yields UNDEFINED.
         */
        fun getByName(name: String): TextStyleType {
            when (name) {
                "h0" -> return HEADER_0
                "h1" -> return HEADER_1
                "h2" -> return HEADER_2
                "h3" -> return HEADER_3
                "label" -> return LABEL
                "quote" -> return QUOTE
                "title_module" -> return TITLE_MODULE
                "name_area" -> return NAME_AREA
            }
            
            // Logs a new exception instead of throwing, so an unknown name never stops the caller;
            // the name itself is not included in the log.
            Timber.e(IllegalArgumentException("Unexpected text style name"))
            return UNDEFINED
        }
    }
}
