package unnamed;

/** Computes the default type of the built-in class named by the annotation. */
public final class DefaultTypeComputer extends LambdaBase implements NoArgFunction {
    public final ResolveContext context;
    public final LazyAnnotation annotation;

    public DefaultTypeComputer(ResolveContext context, LazyAnnotation annotation) {
        super(0);
        this.context = context;
        this.annotation = annotation;
    }

    @Override
    public Object invoke() {
        // Looks up the built-in class by the annotation's fqName through the module's built-ins;
        // checkExpression receives the result and the expression text before it is returned.
        PlainType type = this.context.module().builtIns().getBuiltInClassByFqName(this.annotation.fqName).getDefaultType();
        ParamChecks.checkExpression(type, "c.module.builtIns.getBui\u2026qName(fqName).defaultType");
        return type;
    }
}
