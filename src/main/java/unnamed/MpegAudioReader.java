/*
 * Splits MPEG audio bytes from a transport stream into frames for a TrackOutput. consume runs a
 * three-state machine whose state persists across calls. State 0 scans for a frame sync, state 1
 * collects and parses the four header bytes in scratch, and state 2 copies the rest of the frame
 * and writes its sample metadata. createTracks must run before consume, packetStarted sets the
 * time of the next frame, and seek returns the machine to scanning.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class MpegAudioReader implements ElementaryStreamReader {
    public TrackOutput output;
    public String formatId;
    public boolean hasOutputFormat;
    public int frameBytesRead;
    public int frameSize;
    public boolean previousFF;
    public long timeUs;
    public long frameDurationUs;
    public final ParsableByteArray scratch;
    public int state = 0;
    public final String language;
    public final MpegAudioUtil.Header header;

    public MpegAudioReader(String language) {
        this.scratch = new ParsableByteArray(4);
        // Header byte 0 is always 0xFF, so it is set once here; the scan fills byte 1 and state 1
        // fills the last two.
        this.scratch.data[0] = -1;
        this.header = new MpegAudioUtil.Header();
        this.language = language;
    }

    @Override
    public void seek() {
        // Clearing previousFF stops a 0xFF seen before the seek from pairing with a byte after it.
        this.state = 0;
        this.frameBytesRead = 0;
        this.previousFF = false;
    }

    @Override
    public void packetFinished() {
    }

    @Override
    public void packetStarted(long packetTimeUs, int flags) {
        // Gives the time of the next frame to finish; later frames in the packet advance from it
        // by frameDurationUs.
        this.timeUs = packetTimeUs;
    }

    @Override
    public void createTracks(ExtractorOutput outputProvider, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.formatId = idGenerator.getFormatId();
        // Track type 1 is ExoPlayer's audio track type.
        this.output = outputProvider.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void consume(ParsableByteArray reader) {
        // Fails when createTracks has not run yet.
        Assertions.checkStateNotNull(this.output);
        while (reader.bytesLeft() > 0) {
            int i = this.state;
            if (i != 0) {
                if (i == 1) {
                    // Reads only up to the four header bytes, so a header split across packets
                    // resumes on the next call; after a sync frameBytesRead starts at 2.
                    int min = Math.min(reader.bytesLeft(), 4 - this.frameBytesRead);
                    reader.readBytes(this.scratch.data, this.frameBytesRead, min);
                    this.frameBytesRead += min;
                    if (this.frameBytesRead >= 4) {
                        this.scratch.setPosition(0);
                        if (this.header.setForHeaderData(this.scratch.readInt())) {
                            this.frameSize = this.header.frameSize;
                            if (!this.hasOutputFormat) {
                                // Computed once, from the first valid header, in microseconds:
                                // 1152 samples per frame at 44100 Hz gives 26122.
                                this.frameDurationUs = (this.header.samplesPerFrame * 1000000L) / this.header.sampleRate;
                                Format.Builder builder = new Format.Builder();
                                builder.id = this.formatId;
                                builder.sampleMimeType = this.header.mimeType;
                                builder.maxInputSize = 4096;
                                builder.channelCount = this.header.channels;
                                builder.sampleRate = this.header.sampleRate;
                                builder.language = this.language;
                                this.output.format(builder.build());
                                this.hasOutputFormat = true;
                            }
                            // The header bytes start the sample, and frameSize counts them, so
                            // state 2 resumes with frameBytesRead already at 4.
                            this.scratch.setPosition(0);
                            this.output.sampleData(this.scratch, 4);
                            this.state = 2;
                        } else {
                            this.frameBytesRead = 0;
                            this.state = 1;
                        }
                    }
                } else if (i == 2) {
                    // Copies only what the frame still needs, so a frame that spans packets
                    // completes over several calls.
                    int min2 = Math.min(reader.bytesLeft(), this.frameSize - this.frameBytesRead);
                    this.output.sampleData(reader, min2);
                    this.frameBytesRead += min2;
                    int bytesRead = this.frameBytesRead;
                    int size = this.frameSize;
                    if (bytesRead >= size) {
                        // Flag 1 marks each frame as a key frame; the time then moves on by one
                        // frame duration for the next frame in the same packet.
                        this.output.sampleMetadata(this.timeUs, 1, size, 0, null);
                        this.timeUs += this.frameDurationUs;
                        this.frameBytesRead = 0;
                        this.state = 0;
                    }
                } else {
                    throw new IllegalStateException();
                }
            } else {
                // Look for the 0xFF byte followed by a byte with the top three bits set
                byte[] data = reader.data;
                int position = reader.position;
                int limit = reader.limit;
                while (true) {
                    if (position >= limit) {
                        // With no sync in the data, all of it is skipped.
                        reader.setPosition(limit);
                        break;
                    }
                    boolean isFF = (data[position] & 255) == 255;
                    boolean found = this.previousFF && (data[position] & 224) == 224;
                    // previousFF carries over between calls, so a sync split across two packets is
                    // still found.
                    this.previousFF = isFF;
                    if (found) {
                        reader.setPosition(position + 1);
                        this.previousFF = false;
                        // The matched byte becomes scratch byte 1, after the fixed 0xFF.
                        this.scratch.data[1] = data[position];
                        this.frameBytesRead = 2;
                        this.state = 1;
                        break;
                    }
                    position++;
                }
            }
        }
    }
}
