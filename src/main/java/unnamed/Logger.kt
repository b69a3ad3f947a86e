package unnamed

import timber.log.Timber

/**
 * The app's log, written through Timber.
 */
object Logger {
    val instance = this

    fun log(message: String) = Timber.w(message)

    fun e(error: Throwable, message: String) = Timber.e(error, message)
}
