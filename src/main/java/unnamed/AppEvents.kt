package unnamed

import io.reactivex.subjects.PublishSubject

/**
 * Events for the whole app, such as an action to carry out; the main view model passes them on to
 * its screen.
 */
object AppEvents {
    val stream: PublishSubject<Any> = PublishSubject.create()
}
