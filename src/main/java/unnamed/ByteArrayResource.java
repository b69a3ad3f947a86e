package unnamed;

import java.util.Objects;

public class ByteArrayResource implements PooledResource<byte[]> {
    public final byte[] bytes;

    @Override
    public void recycle() {
    }

    /**
     * Null is rejected, so size() and get() always have an array. It is stored as given, not
     * copied.
     */
    public ByteArrayResource(byte[] bytes) {
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public Object get() {
        return this.bytes;
    }
}
