package unnamed

/**
 * The settings component as module pages name it: it grew into SettingsComponent.
 */
typealias ModulePageSettingsComponent = SettingsComponent
