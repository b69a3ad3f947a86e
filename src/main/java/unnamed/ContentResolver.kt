package unnamed

interface ContentResolver : ub1 {
    /**
     * Resolves the [request].
     */
    public fun resolve(request: o31): Outcome

    /**
     * Resolves the specified [tag].
     */
    public fun resolveAll(tag: tt): Outcome

    sealed class Outcome {

        /**
         * Only a Success carries a value; an Empty outcome yields null here.
         */
        fun getValue(): rb1? = (this as? Success)?.value

        class Success(val value: rb1, bytes: ByteArray, cacheSize: Int) : Outcome()

        class Empty : Outcome()
    }
}
