/*
 * Collects encoders per class in two maps, one for object encoders and one for value encoders,
 * next to a default encoder held both statically and per instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistryBuilder implements cf0<EncoderRegistryBuilder> {
    public static final my1<Object> DEFAULT_ENCODER;

    public final Map<Class<?>, my1<?>> objectEncoders = new HashMap<>();

    public final Map<Class<?>, ed3<?>> valueEncoders = new HashMap<>();

    public final my1<Object> fallbackEncoder;

    static {
        DEFAULT_ENCODER = oo3.a;
    }

    public EncoderRegistryBuilder() {
        this.fallbackEncoder = oo3.a;
    }

    public final cf0 a(Class cls, my1 encoder) {
        this.objectEncoders.put(cls, encoder);
        // Registering an object encoder removes any value encoder for that class; a repeated call
        // for the same class replaces the earlier encoder.
        this.valueEncoders.remove(cls);
        return this;
    }
}
