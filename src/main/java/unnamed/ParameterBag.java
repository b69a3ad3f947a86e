/*
 * Holds parameter values to set, keyed by name, and a list of keys marked for removal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParameterBag {

    public final Map<String, Object> params;
    public final List<String> removedKeys;

    /**
     * Sets exo_len and unmarks it for removal, then returns the same bag for chaining. For
     * example, a content length of 1024 stores exo_len=1024L.
     */
    public static ParameterBag withLength(ParameterBag mutations, long contentLength) {
        Long length = Long.valueOf(contentLength);
        Map<String, Object> map = mutations.params;
        Objects.requireNonNull(length);
        map.put("exo_len", length);
        // List.remove(Object) drops only the first matching entry.
        mutations.removedKeys.remove("exo_len");
        return mutations;
    }

    public ParameterBag() {
        params = new HashMap<>();
        removedKeys = new ArrayList();
    }
}
