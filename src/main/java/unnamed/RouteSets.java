/*
 * Immutable holder that supplies module dependency data to Kotlin reflection through the
 * ModuleDependencies interface. Each getter returns the very collection given to the constructor,
 * so later changes made by the caller show through.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDependencies;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

public final class RouteSets implements ModuleDependencies {
    public final List<ModuleDescriptorImpl> allDependencies;
    public final Set<ModuleDescriptorImpl> modulesWhoseInternalsAreVisible;
    public final List<ModuleDescriptorImpl> directExpectedByDependencies;

    /**
     * Nothing is copied or checked for null; callers keep ownership of the collections they pass
     * in.
     */
    public RouteSets(List<ModuleDescriptorImpl> allDependencies, Set<ModuleDescriptorImpl> modulesWhoseInternalsAreVisible, List<ModuleDescriptorImpl> directExpectedByDependencies, Set<ModuleDescriptorImpl> allExpectedByDependencies) {
        this.allDependencies = allDependencies;
        this.modulesWhoseInternalsAreVisible = modulesWhoseInternalsAreVisible;
        this.directExpectedByDependencies = directExpectedByDependencies;
    }

    @Override
    public Set<ModuleDescriptorImpl> getModulesWhoseInternalsAreVisible() {
        return modulesWhoseInternalsAreVisible;
    }

    @Override
    public List<ModuleDescriptorImpl> getAllDependencies() {
        return allDependencies;
    }

    @Override
    public List<ModuleDescriptorImpl> getDirectExpectedByDependencies() {
        return directExpectedByDependencies;
    }
}
