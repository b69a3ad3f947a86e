package unnamed;

import java.util.Collection;
import java.util.Map;

/** An annotation model for a Java annotation whose type is computed lazily. */
public class LazyAnnotation implements AnnotationModel, ExternalAnnotationModel {
    /**
     * Property reference for "type", handed to StorageHelpers.getValue when lazyType is read.
     */
    public static final PropertyRef[] PROPERTIES = new PropertyRef[] {Reflections.property1(new PropertyRefImpl(Reflections.kotlinClass(LazyAnnotation.class), "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))};
    public final StoredValue lazyType;
    public final QualifiedName fqName;
    public final AnnotationArgument superType;
    public final SourceInfo source;
    public final boolean fromJava;

    public LazyAnnotation(ResolveContext c, JavaAnnotationData javaAnnotation, QualifiedName fqName) {
        ParamChecks.checkParameter(fqName, "fqName");
        this.fqName = fqName;
        AnnotationArgument firstArgument = null;
        SourceInfo annotationSource;
        if (javaAnnotation == null) {
            annotationSource = null;
        } else {
            annotationSource = ((ResolverComponents) c.components).sourceFactory.source(javaAnnotation);
        }
        // Without a Java annotation, or when no source is found, this becomes SourceInfo.NONE,
        // never null.
        this.source = annotationSource == null ? SourceInfo.NONE : annotationSource;
        // The type is not resolved here; DefaultTypeComputer computes it through the storage's
        // lazy value.
        this.lazyType = c.storage().createLazyValue(new DefaultTypeComputer(c, this));
        if (javaAnnotation != null) {
            Collection<AnnotationArgument> arguments = javaAnnotation.getArguments();
            if (arguments != null) {
                // Only the first argument is kept; it stays null when there are no arguments or no
                // annotation.
                firstArgument = CollectionHelpers.firstOrNull(arguments);
            }
        }
        this.superType = firstArgument;
        // False when there is no annotation.
        this.fromJava = javaAnnotation != null && javaAnnotation.isFromJava();
    }

    @Override
    public Map<SimpleName, ArgumentValue<?>> getAllValueArguments() {
        // Always the same empty map, whatever arguments the annotation has.
        return EmptyValueMap.INSTANCE;
    }

    @Override
    public QualifiedName getFqName() {
        return this.fqName;
    }

    @Override
    public TypeModel getType() {
        return (PlainType) StorageHelpers.getValue(this.lazyType, PROPERTIES[0]);
    }

    @Override
    public boolean isFromJava() {
        return this.fromJava;
    }

    @Override
    public SourceInfo getSourceElement() {
        return this.source;
    }

}
