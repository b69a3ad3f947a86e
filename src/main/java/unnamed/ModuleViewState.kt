package unnamed

/**
 * The view state that a module's view model creates for its row (createViewState).
 */
abstract class ModuleViewState
