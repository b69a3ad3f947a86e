/*
 * Wraps the platform ImageDecoder as a Glide ResourceDecoder that accepts every source and returns
 * the decoded bitmap as a Glide resource. The requested width, height and options are applied
 * while the image header is decoded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

/**
 * Decodes an ImageDecoder source into a bitmap. Each holder creates its own bitmap store, never
 * shared between instances.
 */
public final class BitmapHolder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {
    /**
     * BitmapPoolAdapter is Glide's no-op pool, so releasing the resource does not keep the bitmap
     * for reuse.
     */
    public final BitmapPool pool = new BitmapPoolAdapter();

    @Override
    public boolean handles(ImageDecoder.Source source, Options options) {
        // No check of the source or options is made, so Glide picks this decoder for any
        // ImageDecoder source.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new DefaultOnHeaderDecodedListener(width, height, options));
        // The pool passed here receives the bitmap when Glide recycles the resource.
        return new BitmapResource(bitmap, pool);
    }
}
