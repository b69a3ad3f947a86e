/*
 * Represents a Java annotation as an AnnotationDescriptor. The constructor settles fqName, the
 * source element, the first argument and the IDE-external flag, while the type is deferred. The
 * type comes from a DefaultTypeComputer, which reads fqName back from this object, handed to the
 * storage manager's createLazyValue; getType reads it through StorageHelpers with the PROPERTIES
 * reference. A null javaAnnotation gives NO_SOURCE, no first argument and a false flag.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/** An annotation model for a Java annotation whose type is computed lazily. */
public class LazyAnnotation implements AnnotationDescriptor, PossiblyExternalAnnotationDescriptor {
    /**
     * A one-element array holding the Kotlin property reference for type; getType passes
     * PROPERTIES[0] to StorageHelpers.getValue together with the lazy value.
     */
    public static final KProperty[] PROPERTIES = new KProperty[] {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LazyAnnotation.class), "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))};
    public final NotNullLazyValue lazyType;
    public final FqName fqName;
    public final JavaAnnotationArgument firstArgument;
    public final SourceElement source;
    public final boolean isIdeExternalAnnotation;

    public LazyAnnotation(LazyJavaResolverContext c, JavaAnnotation javaAnnotation, FqName fqName) {
        // A null fqName throws here, before any field is set.
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // fqName must be set before the lazy value captures this, because DefaultTypeComputer
        // reads it when the type is computed.
        this.fqName = fqName;
        JavaAnnotationArgument firstArgument = null;
        SourceElement annotationSource;
        if (javaAnnotation == null) {
            annotationSource = null;
        } else {
            // Reached only with a Java annotation, and the factory's result may still be null.
            annotationSource = c.getComponents().getSourceElementFactory().source(javaAnnotation);
        }
        // Without a Java annotation, or when no source is found, this becomes SourceElement.NO_SOURCE,
        // never null.
        this.source = annotationSource == null ? SourceElement.NO_SOURCE : annotationSource;
        // Nothing is computed yet; the built-in class lookup runs when getType first reads the
        // lazy value.
        this.lazyType = c.getStorageManager().createLazyValue(new DefaultTypeComputer(c, this));
        if (javaAnnotation != null) {
            Collection<JavaAnnotationArgument> arguments = javaAnnotation.getArguments();
            // A null argument collection leaves firstArgument null, and so does an empty one,
            // because firstOrNull returns null.
            if (arguments != null) {
                firstArgument = CollectionsKt.firstOrNull(arguments);
            }
        }
        this.firstArgument = firstArgument;
        // False whenever there is no Java annotation; otherwise it is read from the annotation
        // once, here.
        this.isIdeExternalAnnotation = javaAnnotation != null && javaAnnotation.isIdeExternalAnnotation();
    }

    @Override
    public Map<Name, ConstantValue<?>> getAllValueArguments() {
        // Every instance returns the shared EmptyValueMap.INSTANCE, whatever arguments the Java
        // annotation has, including firstArgument.
        return EmptyValueMap.INSTANCE;
    }

    @Override
    public FqName getFqName() {
        return this.fqName;
    }

    @Override
    public KotlinType getType() {
        // The cast to SimpleType matches what DefaultTypeComputer returns.
        return (SimpleType) StorageHelpers.getValue(this.lazyType, PROPERTIES[0]);
    }

    @Override
    public boolean isIdeExternalAnnotation() {
        return this.isIdeExternalAnnotation;
    }

    @Override
    public SourceElement getSource() {
        return this.source;
    }

}
