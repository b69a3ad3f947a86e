package unnamed;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

/**
 * Output buffer that on release gives itself back through its owner, a DispatchCallback.
 */
public final class CallbackRunnable extends DecoderOutputBuffer {
    public final DecoderOutputBuffer.Owner<DecoderOutputBuffer> owner;

    public CallbackRunnable(DecoderOutputBuffer.Owner<DecoderOutputBuffer> owner) {
        this.owner = owner;
    }

    @Override
    public final void release() {
        ((DispatchCallback) owner).release(this);
    }
}
