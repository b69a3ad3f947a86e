package dk.tallazo.tv2regionerne.core_ui.base

/**
 * What a screen shows: its content, a loading panel, an error panel or an alternate panel.
 */
enum class State {
    CONTENT,
    LOADING,
    ERROR,
    ALTERNATE,
}
