package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public abstract class ValueWrapper<T> {

    public final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }

    abstract public KotlinType getType(ModuleDescriptor module);

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Only the wrapped values are compared, so wrappers of different subclasses holding equal
        // values are equal. Null and objects that are not wrappers are never equal.
        if (!(o instanceof ValueWrapper) || !Intrinsics.areEqual(getValue(), ((ValueWrapper) o).getValue())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T value = getValue();
        // A null value hashes to 0.
        return (value == null) ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        T value = getValue();
        // A null value prints as "null".
        return String.valueOf(value);
    }
}
