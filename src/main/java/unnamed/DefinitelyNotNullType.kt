/*
 * Wraps a simple type so that it always reports itself as not marked nullable, while every other
 * query goes to the wrapped `original`. Instances come only from `makeDefinitelyNotNull`, which
 * filters types by constructor kind, then runs a nullability check, and stores the simple-type
 * form of the input. Each rebuilding method creates a new wrapper that carries the same `nullable`
 * flag.
 */
package unnamed

class DefinitelyNotNullType private constructor(val original: SimpleType, val nullable: Boolean) : DelegatingSimpleType(), NotNullTypeParameter, SpecialType {

    public override fun getDelegate(): SimpleType {
        return original
    }

    override val isMarkedNullable: Boolean
        get() {
            return false
        }

    override fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType {
        return DefinitelyNotNullType(delegate, nullable)
    }

    override fun prepareReplacement(replacement: UnwrappedType): UnwrappedType {
        // The replacement takes the stored `nullable` flag, not the wrapper's own not-null
        // reading.
        return TypeUtils.withNullability(replacement.unwrap(), nullable)
    }

    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType {
        // Requesting nullability drops the wrapper and returns `original` made nullable.
        // Requesting non-null keeps this instance.
        return if (newNullability) original.makeNullableAsSpecified(newNullability) else this
    }

    override fun replaceAnnotations(newAnnotations: Annotations): SimpleType {
        return DefinitelyNotNullType(original.replaceAnnotations(newAnnotations), nullable)
    }

    override val isMarkedNullableStub: Boolean
        get() {
            return original.constructor() is TypeVariableConstructor || original.constructor().declarationDescriptor is ClassDescriptor
        }

    override fun toString(): String {
        return "$original!!"
    }

    companion object {
        fun makeDefinitelyNotNull(type: KotlinType, nullable: Boolean): DefinitelyNotNullType? {
            // An input that is already wrapped comes back unchanged, so wrappers never nest.
            if (type is DefinitelyNotNullType) return type
            if (!(type.constructor() is TypeVariableConstructor
                    || type.constructor().declarationDescriptor is ClassDescriptor
                    || type is FlexibleType || type is IntersectionType)){
                return null
            }
            // Intersections, and class types when `nullable` is true, qualify only if reported
            // nullable. All other types qualify when the checker finds no not-null supertype from
            // the lower bound.
            val isItSafeToCheck: Boolean = if (type is IntersectionType) {
                NullabilityUtils.isNullable(type)
            } else if (nullable && type.constructor().declarationDescriptor is ClassDescriptor) {
                NullabilityUtils.isNullable(type)
            } else {
                val context = TypeCheckingContext(false, true, typeChecker = NewKotlinTypeChecker)
                !NullabilityChecker.hasNotNullSupertype(context, FlexibleTypes.toSimpleType(type), CheckerPolicy.Supertypes.LowerBound)
            }
            return if (!isItSafeToCheck) {
                null
            } else {
                if (type is SubtypeMarker) {
                    assert(type.lowerBound.constructor() == type.upperBound.constructor())
                }
                DefinitelyNotNullType(FlexibleTypes.toSimpleType(type), nullable)
            }
        }
    }

}
