/*
 * Turns a KotlinTypeRefiner into a SimpleType for the owner's classifier. It refines the owner's
 * descriptor with the refiner, then chooses how to build the type by the kind of the refined
 * classifier: type alias, module-aware class, or anything else.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public class ClassResolverFunction implements Function1 {
    public final l$a owner;

    public ClassResolverFunction(final l$a owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        KotlinTypeRefiner it = (KotlinTypeRefiner) o;

        // Refinement runs against the given refiner, so different refiners can yield different
        // classifiers.
        ClassifierDescriptor classifier = it.refineDescriptor(this.owner.this$0);

        // With no classifier, the result falls back to the owner's default type.
        if (classifier == null) {
            return (SimpleType) this.owner.this$0.defaultType.invoke();
        }

        if (classifier instanceof TypeAliasDescriptor) {
            // A type alias is expanded, with each of its parameters projected as its own default
            // type.
            return KotlinTypeFactory.computeExpandedType((TypeAliasDescriptor) classifier, TypeUtils.getDefaultTypeProjections(classifier.getTypeConstructor().getParameters()));
        }

        // Classifiers that are neither type aliases nor module-aware classes supply their own default type.
        if (!(classifier instanceof ModuleAwareClassDescriptor)) {
            return classifier.getDefaultType();
        }
        // Builds an unsubstituted type from the constructor refined for this refiner and the
        // member scope seen through the same refiner. This function is passed along as the
        // refinement callback for the new type.
        return TypeUtils.makeUnsubstitutedType(classifier.getTypeConstructor().refine(it), ((ModuleAwareClassDescriptor) classifier).getUnsubstitutedMemberScope(it), this);
    }
}
