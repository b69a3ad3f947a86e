package unnamed

import androidx.databinding.ObservableField

/**
 * An observable field for events: every set notifies, also when it sets the value the field
 * already holds, so the same event can be sent again.
 */
class EventField<T>(value: T?) : ObservableField<T>(value) {
    override fun set(value: T?) {
        if (value == get()) notifyChange() else super.set(value)
    }
}
