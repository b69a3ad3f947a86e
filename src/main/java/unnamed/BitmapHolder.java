package unnamed;

import android.graphics.Bitmap;

/**
 * Each holder creates its own bitmap store, never shared between instances.
 */
public final class BitmapHolder extends PooledResource<Bitmap> {
    public final BitmapStore pool = new SimpleBitmapStore();
}
