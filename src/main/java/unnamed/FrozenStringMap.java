package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A mutable String (key): String (value) map that can be frozen to an unmutable view.
 */
public final class FrozenStringMap {
    public final Map<String, String> mutableMap = new HashMap();
    public Map<String, String> cachedView;

    public FrozenStringMap() {}

    /**
     * The first call copies mutableMap. Later writes to mutableMap are not seen until cachedView
     * is cleared.
     */
    public synchronized Map<String, String> getCachedView() {
        if (cachedView == null) {
            cachedView = Collections.unmodifiableMap(new HashMap(mutableMap));
        }
        return cachedView;
    }
}
