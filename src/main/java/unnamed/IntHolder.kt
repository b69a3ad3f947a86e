package unnamed

/**
 * An Int that a lambda or another object can change.
 */
class IntHolder(var value: Int = 0)
