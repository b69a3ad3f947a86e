package dk.tallazo.tv2regionerne

import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * Robolectric makes this in place of TV2App: each test starts the app afresh.
 */
class TestTV2App : TV2App() {
    override fun onCreate() {
        stopKoin()
        Timber.uprootAll()
        super.onCreate()
    }
}
