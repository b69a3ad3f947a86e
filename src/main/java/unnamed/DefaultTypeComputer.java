package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/** Computes the default type of the built-in class named by the annotation. */
public final class DefaultTypeComputer extends Lambda implements Function0 {
    public final LazyJavaResolverContext context;
    public final LazyAnnotation annotation;

    public DefaultTypeComputer(LazyJavaResolverContext context, LazyAnnotation annotation) {
        super(0);
        this.context = context;
        this.annotation = annotation;
    }

    @Override
    public Object invoke() {
        // Looks up the built-in class by the annotation's fqName through the module's built-ins;
        // checkNotNullExpressionValue receives the result and the expression text before it is returned.
        SimpleType type = this.context.getModule().getBuiltIns().getBuiltInClassByFqName(this.annotation.fqName).getDefaultType();
        Intrinsics.checkNotNullExpressionValue(type, "c.module.builtIns.getBui\u2026qName(fqName).defaultType");
        return type;
    }
}
