package unnamed

/**
 * An Int that animation listeners and other objects share and update.
 */
class IntHolder(var value: Int = 0)

/**
 * A Boolean that animation listeners share and update.
 */
class BooleanHolder {
    var value = false
}
