package unnamed;

import java.util.Collection;
import java.util.Set;

public abstract class DelegatingMemberScope implements ro1 {
    public abstract ro1 getDelegate();

    public final ro1 getRootScope() {
        // Follows delegates until one is not a DelegatingMemberScope. getDelegate is called up to
        // three times per step, so it must return the same scope each time.
        return getDelegate() instanceof DelegatingMemberScope ? ((DelegatingMemberScope) getDelegate()).getRootScope() : getDelegate();
    }

    @Override
    public Collection<c72> a(wu1 name, kh1 location) {
        // Every method checks its arguments for null and then forwards the call unchanged to the
        // current delegate.
        f21.e(name, "name");
        f21.e(location, "location");
        return (Collection<c72>) getDelegate().a(name, location);
    }

    @Override
    public Collection<wq2> b(wu1 name, kh1 location) {
        f21.e(name, "name");
        f21.e(location, "location");
        return (Collection<wq2>) getDelegate().b(name, location);
    }

    @Override
    public Set<wu1> c() {
        return getDelegate().c();
    }

    @Override
    public Set<wu1> d() {
        return getDelegate().d();
    }

    @Override
    public gu e(wu1 name, kh1 location) {
        f21.e(name, "name");
        f21.e(location, "location");
        return getDelegate().e(name, location);
    }

    @Override
    public Collection<n40> f(r80 kind, dq0<? super wu1, Boolean> nameFilter) {
        f21.e(kind, "kindFilter");
        f21.e(nameFilter, "nameFilter");
        return getDelegate().f(kind, nameFilter);
    }

    @Override
    public Set<wu1> g() {
        return getDelegate().g();
    }
}
