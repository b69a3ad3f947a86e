/*
 * Callable with two modes, chosen by the constructor that built it. Mode 0 hands an
 * AlphabetIndexView and a section list to computeLetterPositions. Mode 1 filters a
 * ModulePageViewModel's sections by module settings and stores the result in the view model's item
 * registry. The filters are Function1 predicates on a module body, picked from the settings and
 * modules components. With none active, the original list is stored unchanged.
 */
package unnamed;

import dk.tallazo.tv2regionerne.core_ui.views.AlphabetIndexView;
import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Section;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SectionFilterTask implements Callable {

	/**
	 * Set only by the constructors: 0 for the index view and 1 for the view model.
	 */
	public final int kind;
	public final Object target;
    public final List sections;

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                AlphabetIndexView.computeLetterPositions((AlphabetIndexView) target, sections);
                // Unit.INSTANCE is returned as the no-result value.
                return Unit.INSTANCE;
            default:
                final ModulePageViewModel viewModel = (ModulePageViewModel) target;
                List sections = this.sections;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(sections, "$sections");
                final ItemRegistry filteredSections = viewModel.getItems();
                // Holds at most two filters: SettingsModuleFilter when modules are hidden or
                // limited, and ComponentModuleFilter when the modules component filters.
                List filters = new ArrayList();
                if (viewModel.getSettingsComponent().hidesModules() || viewModel.getSettingsComponent().limitsModules()) {
                    filters.add(SettingsModuleFilter.INSTANCE);
                }
                if (viewModel.getModulesComponent().filtersModules()) {
                    filters.add(ComponentModuleFilter.INSTANCE);
                }
                // With no filter, the list is passed on as is, and no sections are copied or
                // rebuilt.
                if (!filters.isEmpty()) {
                    final List keptSections = new ArrayList();
                    for (Section section : (List<Section>) sections) {
                        final Iterable allModules = section.getModules();
                        final List keptModules = new ArrayList();
                        for (final Object element : allModules) {
                            Module module = (Module) element;
                            // a module is kept only if every filter accepts its body
                            boolean keep = true;
                            if (!filters.isEmpty()) {
                                Iterator iterator = filters.iterator();
                                while (iterator.hasNext()) {
                                    // Evaluation stops at the first false answer. The result is
                                    // unboxed, so a null answer throws NullPointerException.
                                    if (!(Boolean) ((Function1) iterator.next()).invoke(module.getBody())) {
                                        keep = false;
                                        break;
                                    }
                                }
                            }
                            if (keep) {
                                keptModules.add(element);
                            }
                        }
                        // Three cases decide a section's fate. For example, with 3 modules: 0 kept
                        // drops the section, 2 kept rebuilds it, and 3 kept reuses the original
                        // object.
                        if (keptModules.isEmpty()) {
                            section = null;
                        } else if (keptModules.size() != section.getModules().size()) {
                            // The rebuilt section keeps the same id, separators and breakpoints;
                            // only its module list is replaced.
                            section = new Section(section.getId(), section.getShowSeparators(),
                                    section.getBreakpoints(), keptModules);
                        }
                        if (section != null) {
                            keptSections.add(section);
                        }
                    }
                    // Kept sections stay in their input order.
                    sections = keptSections;
                }
                // Returns whatever setValue returns; the registry gets either the filtered list or
                // the original one.
                return filteredSections.setValue(sections);
        }
    }

	public SectionFilterTask(AlphabetIndexView indexView, List list) {
		super();
        kind = 0;
		target = indexView;
        // The list is stored by reference, and the same holds in the view-model constructor.
        this.sections = list;
	}

    public SectionFilterTask(ModulePageViewModel viewModel, List list) {
        super();
        kind = 1;
        target = viewModel;
        sections = list;
    }

}
