/*
 * Groups an ExtensionRegistryLite with protobuf extension descriptors that attach annotation
 * lists, plus one compile-time constant value, to Kotlin metadata messages such as classes,
 * functions, properties, enum entries, types and parameters. Every value arrives through the
 * constructor and is stored in a public final field without checks, so an instance never changes
 * after construction and null arguments stay null. The registry is what protobuf parsing uses to
 * recognise extensions, and each descriptor is the key for reading the values attached to one kind
 * of element.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public class ProtoExtensions
{
    /**
     * Protobuf parsing needs this registry for the extensions below to be recognised when messages
     * are read.
     */
    public final ExtensionRegistryLite extensionRegistry;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotations;
    /**
     * The getter, setter and constructor descriptors, and compileTimeValue, are keyed on
     * MemberProto rather than on a specific ProtoBuf message type.
     */
    public final GeneratedMessageLite.GeneratedExtension<MemberProto, List<ProtoBuf.Annotation>> propertyGetterAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<MemberProto, List<ProtoBuf.Annotation>> propertySetterAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<MemberProto, List<ProtoBuf.Annotation>> constructorAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotations;
    /**
     * The only descriptor here whose value is a single annotation argument Value rather than a
     * list of annotations.
     */
    public final GeneratedMessageLite.GeneratedExtension<MemberProto, ProtoBuf.Annotation.Argument.Value> compileTimeValue;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotations;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> valueParameterAnnotations;
    
    /**
     * Parameters follow the field order, so swapping two arguments of the same generic type, such
     * as the MemberProto ones, still compiles but stores the wrong descriptor.
     */
    public ProtoExtensions(final ExtensionRegistryLite extensionRegistry,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageNameExtension,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotations,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotations,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotations,
            final GeneratedMessageLite.GeneratedExtension<MemberProto, List<ProtoBuf.Annotation>> propertyGetterAnnotations,
            final GeneratedMessageLite.GeneratedExtension<MemberProto, List<ProtoBuf.Annotation>> propertySetterAnnotations,
            final GeneratedMessageLite.GeneratedExtension<MemberProto, List<ProtoBuf.Annotation>> constructorAnnotations,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotations,
            final GeneratedMessageLite.GeneratedExtension<MemberProto, ProtoBuf.Annotation.Argument.Value> compileTimeValue,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotations,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotations,
            final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> valueParameterAnnotations) {
        // Plain assignments with no copying or validation; each field is set once here and never
        // changes.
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
