/*
 * Wraps a SimpleType so it always reports itself as marked nullable, whatever the delegate
 * reports. Other behaviour comes from DelegatingSimpleTypeImpl.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType;
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class TrueFlagDelegate extends DelegatingSimpleTypeImpl {

    public TrueFlagDelegate(SimpleType delegate) {
        super(delegate);
    }

    @Override
    public DelegatingSimpleType replaceDelegate(SimpleType delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        // Rewrapping keeps this subclass, so isMarkedNullable stays true for the new delegate.
        return new TrueFlagDelegate(delegate);
    }

    @Override
    public boolean isMarkedNullable() {
        // This is a fixed true: wrapping a non-null type makes it read as nullable.
        return true;
    }
}
