/*
 * Declares lookups that turn a request or a tag into an Outcome, which is either Success carrying
 * a KotlinJvmBinaryClass or Empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.KotlinMetadataFinder

interface ContentResolver : KotlinMetadataFinder {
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
         * Returns the class only for Success, so Empty yields null.
         */
        fun getValue(): KotlinJvmBinaryClass? = (this as? Success)?.value

        class Success(val value: KotlinJvmBinaryClass, bytes: ByteArray, cacheSize: Int) : Outcome()

        class Empty : Outcome()
    }
}
