package unnamed;

/**
 * Immutable grouping of a holder, an integer id and a completion source.
 */
public final class ListenerRegistration {
    public final com.google.android.gms.common.api.internal.h holder;
    public final int id;
    public final CompletionSource<?> completionSource;

    public ListenerRegistration(com.google.android.gms.common.api.internal.h holder, int id, CompletionSource<?> completionSource) {
        this.holder = holder;
        this.id = id;
        this.completionSource = completionSource;
    }
}
