package unnamed

/**
 * A view model that an item layout binds.
 */
interface ItemViewModel
