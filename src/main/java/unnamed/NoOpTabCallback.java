package unnamed;

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab;

/**
 * Default tab callback. It ignores the tab and returns unit, but a null tab still throws.
 */
public final class NoOpTabCallback extends ArityLambda implements SingleArgFunction {
    public static final NoOpTabCallback INSTANCE = new NoOpTabCallback();

    @Override
    public Object invoke(Object obj) {
        ParamChecks.checkNotNullParameter((NavigationTab) obj, "it");
        return UnitResult.INSTANCE;
    }

    public NoOpTabCallback() {
        super(1);
    }
}
