package unnamed

import androidx.lifecycle.LifecycleObserver

/**
 * A view model that follows its screen's lifecycle.
 */
interface ScreenLifecycleObserver : LifecycleObserver
