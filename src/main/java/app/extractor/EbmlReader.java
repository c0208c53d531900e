/*
 * Holds the working state of an EBML element reader built on the ExoPlayer extractor input.
 * readBigEndianValue decodes a fixed-width unsigned big-endian integer through a shared eight-byte
 * scratch buffer.
 */
package app.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor;

import java.io.IOException;
import java.util.ArrayDeque;

public final class EbmlReader implements EbmlElementReader {

    public EbmlProcessor ebmlProcessor;
    public int elementSize;
    public int varintLength;
    public long elementValue;
    public final byte[] scratch = new byte[8];
    public final ArrayDeque elementStack = new ArrayDeque();
    public final VarintReader varintReader = new VarintReader();

    // reads size bytes as an unsigned big-endian integer
    public final long readBigEndianValue(ExtractorInput input, int size) throws IOException {
        input.readFully(this.scratch, 0, size);
        long dataStart = 0L;
        for (int i = 0; i < size; i++) {
            // Each byte is shifted in from the right, so the bytes 0x01 0x02 give 258. size must
            // not exceed 8, the scratch length, and an eight-byte value whose top bit is set comes
            // back negative.
            dataStart = (dataStart << 8) | ((long) (this.scratch[i] & 255));
        }
        return dataStart;
    }
}
