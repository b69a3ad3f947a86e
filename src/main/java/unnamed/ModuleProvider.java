package unnamed;

import java.util.List;

/**
 * load takes a name. getNames returns the names this provider offers.
 */
public interface ModuleProvider {
    ir2<ql2> load(String str);

    List<String> getNames();
}
