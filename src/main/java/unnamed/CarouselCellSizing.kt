package unnamed

/**
 * The view state of a carousel row.
 */
class CarouselCellSizing : ModuleViewState()
