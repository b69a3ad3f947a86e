/*
 * Decorator for ExoPlayer's HLS parser factory. Both parser-creating methods call the upstream
 * factory with the same arguments, then wrap its parser in a FilteringManifestParser. That parser
 * limits the parsed playlist to the given stream keys.
 */
package unnamed;

import java.util.List;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Wraps another factory so that every parser it returns carries the same stream key list.
 */
public final class StreamKeyFilterFactory implements HlsPlaylistParserFactory {
    /**
     * The same list instance is passed to every parser created, and is held without being copied.
     */
    public final List<StreamKey> streamKeys;
    public final HlsPlaylistParserFactory upstream;

    /**
     * Neither argument is checked, so a null upstream fails only when the first parser is
     * requested.
     */
    public StreamKeyFilterFactory(HlsPlaylistParserFactory upstream, List<StreamKey> streamKeys) {
        this.upstream = upstream;
        this.streamKeys = streamKeys;
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist, HlsMediaPlaylist previousMediaPlaylist) {
        // The upstream parser is created first, then wrapped with the stored keys.
        return new FilteringManifestParser<>(this.upstream.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist), this.streamKeys);
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        // Same wrapping as the overload above, for the call that has no multivariant or previous
        // media playlist to pass on.
        return new FilteringManifestParser<>(this.upstream.createPlaylistParser(), this.streamKeys);
    }
}
