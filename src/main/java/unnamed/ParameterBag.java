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
     * Changes the given bag and returns that same bag.
     */
    public static ParameterBag withLength(ParameterBag bundle, long j) {
        Long length = Long.valueOf(j);
        Map<String, Object> map = bundle.params;
        Objects.requireNonNull(length);
        map.put("exo_len", length);
        // Setting exo_len also takes it off removedKeys, so the key is never both set and marked
        // removed.
        bundle.removedKeys.remove("exo_len");
        return bundle;
    }

    public ParameterBag() {
        params = new HashMap<>();
        removedKeys = new ArrayList();
    }
}
