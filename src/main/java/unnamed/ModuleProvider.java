/*
 * Lists module names and loads one module by name asynchronously as a Single of ql2.
 */
package unnamed;

import java.util.List;

import io.reactivex.Single;

public interface ModuleProvider {
    Single<ql2> load(String name);

    List<String> getNames();
}
