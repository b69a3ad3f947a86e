/*
 * Shared tab callback that ignores the tab and returns Unit, throwing only for a null tab;
 * MainPagerAdapter starts with it as its callback.
 */
package unnamed;

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpTabCallback extends Lambda implements Function1 {
    public static final NoOpTabCallback INSTANCE = new NoOpTabCallback();

    @Override
    public Object invoke(Object tab) {
        Intrinsics.checkNotNullParameter((NavigationTab) tab, "it");
        return Unit.INSTANCE;
    }

    public NoOpTabCallback() {
        // Arity 1 matches the single tab argument of Function1.
        super(1);
    }
}
