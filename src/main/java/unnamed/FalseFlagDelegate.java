/*
 * Wraps a SimpleType and reports it as not marked nullable, whatever the delegate reports. Other
 * behaviour comes from DelegatingSimpleTypeImpl.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType;
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class FalseFlagDelegate extends DelegatingSimpleTypeImpl {

    public FalseFlagDelegate(SimpleType delegate) {
        super(delegate);
    }

    @Override
    public DelegatingSimpleType replaceDelegate(SimpleType delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        // Rewrapping keeps this subclass, so isMarkedNullable stays false.
        return new FalseFlagDelegate(delegate);
    }

    @Override
    public boolean isMarkedNullable() {
        // This is a fixed false: a wrapped nullable type still reads as not nullable.
        return false;
    }
}
