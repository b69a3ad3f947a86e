package unnamed;

import java.util.List;

/**
 * Groups one field per kind of metadata element, each typed by the proto message and the value
 * kept for it, plus the shared extensionRegistry. All of them are set once in the constructor.
 */
public class ProtoExtensions
{
    public final kotlin.reflect.jvm.internal.impl.protobuf.f extensionRegistry;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<ClassProto, List<AnnotationProto>> classAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<FunctionProto, List<AnnotationProto>> functionAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<PropertyProto, List<AnnotationProto>> propertyAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, List<AnnotationProto>> propertyGetterAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, List<AnnotationProto>> propertySetterAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, List<AnnotationProto>> constructorAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<EnumEntryProto, List<AnnotationProto>> enumEntryAnnotations;
    /**
     * compileTimeValue holds a single argument value per member, not a list like the annotation
     * fields.
     */
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, AnnotationProto.Argument.Value> compileTimeValue;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<TypeProto, List<AnnotationProto>> typeAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<TypeParameterProto, List<AnnotationProto>> typeParameterAnnotations;
    public final kotlin.reflect.jvm.internal.impl.protobuf.h.f<ValueParameterProto, List<AnnotationProto>> valueParameterAnnotations;
    
    /**
     * Arguments are positional and several share a type. The getter, setter and constructor
     * parameters are all MemberProto to annotation-list fields, so swapping two of them still
     * compiles but attaches the annotations to the wrong element kind.
     */
    public ProtoExtensions(final kotlin.reflect.jvm.internal.impl.protobuf.f extensionRegistry,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<PackageProto, Integer> packageNameExtension,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<ClassProto, List<AnnotationProto>> classAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<FunctionProto, List<AnnotationProto>> functionAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<PropertyProto, List<AnnotationProto>> propertyAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, List<AnnotationProto>> propertyGetterAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, List<AnnotationProto>> propertySetterAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, List<AnnotationProto>> constructorAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<EnumEntryProto, List<AnnotationProto>> enumEntryAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<MemberProto, AnnotationProto.Argument.Value> compileTimeValue,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<TypeProto, List<AnnotationProto>> typeAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<TypeParameterProto, List<AnnotationProto>> typeParameterAnnotations,
            final kotlin.reflect.jvm.internal.impl.protobuf.h.f<ValueParameterProto, List<AnnotationProto>> valueParameterAnnotations) {
        this.extensionRegistry = extensionRegistry;
        this.classAnnotations = classAnnotations;
        this.functionAnnotations = functionAnnotations;
        this.propertyAnnotations = propertyAnnotations;
        this.propertyGetterAnnotations = propertyGetterAnnotations;
        this.propertySetterAnnotations = propertySetterAnnotations;
        this.constructorAnnotations = constructorAnnotations;
        this.enumEntryAnnotations = enumEntryAnnotations;
        this.compileTimeValue = compileTimeValue;
        this.typeAnnotations = typeAnnotations;
        this.typeParameterAnnotations = typeParameterAnnotations;
        this.valueParameterAnnotations = valueParameterAnnotations;
    }
}
