/*
 * Forwards every MemberScope query to the scope that getDelegate() returns. Lookups by name and
 * location, and the descriptor query with its filters, first check their arguments for null.
 * getRootScope follows nested DelegatingMemberScope delegates down to the first scope that is not
 * one.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class DelegatingMemberScope implements MemberScope {
    public abstract MemberScope getDelegate();

    public final MemberScope getRootScope() {
        // Recursion stops at the first delegate that is not a DelegatingMemberScope. A chain of
        // delegates that loops back on itself would recurse until the stack overflows.
        return getDelegate() instanceof DelegatingMemberScope ? ((DelegatingMemberScope) getDelegate()).getRootScope() : getDelegate();
    }

    @Override
    public Collection<c72> a(Name name, LookupLocation location) {
        // The null checks throw before the delegate is consulted.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        // The cast only narrows the static element type; the delegate's collection is returned as
        // is.
        return (Collection<c72>) getDelegate().a(name, location);
    }

    @Override
    public Collection<wq2> b(Name name, LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return (Collection<wq2>) getDelegate().b(name, location);
    }

    @Override
    public Set<Name> c() {
        // The name-set queries c, d and g pass straight through without any checks.
        return getDelegate().c();
    }

    @Override
    public Set<Name> d() {
        return getDelegate().d();
    }

    @Override
    public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return getDelegate().getContributedClassifier(name, location);
    }

    @Override
    public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kind, Function1<? super Name, Boolean> nameFilter) {
        Intrinsics.checkNotNullParameter(kind, "kindFilter");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        return getDelegate().getContributedDescriptors(kind, nameFilter);
    }

    @Override
    public Set<Name> g() {
        return getDelegate().g();
    }
}
