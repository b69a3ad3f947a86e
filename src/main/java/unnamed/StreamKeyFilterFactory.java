package unnamed;

import java.util.List;

/**
 * Wraps another factory so that every loader it returns carries the same stream key list.
 */
public final class StreamKeyFilterFactory implements PlaylistParserFactory {
    public final List<StreamSelectionKey> streamKeys;
    public final PlaylistParserFactory upstream;

    public StreamKeyFilterFactory(PlaylistParserFactory upstream, List<StreamSelectionKey> streamKeys) {
        this.upstream = upstream;
        this.streamKeys = streamKeys;
    }

    @Override
    public LoadableTask.ResponseParser<PlaylistData> createPlaylistLoader(PlaylistContext context, PlaylistSnapshot snapshot) {
        // The upstream loader is created first, then wrapped with the stored keys.
        return new com.google.android.exoplayer2.offline.a<>(this.upstream.createPlaylistLoader(context, snapshot), this.streamKeys);
    }

    @Override
    public LoadableTask.ResponseParser<PlaylistData> createDefaultLoader() {
        return new com.google.android.exoplayer2.offline.a<>(this.upstream.createDefaultLoader(), this.streamKeys);
    }
}
