/*
 * Reads variable-length integers whose length is given by the position of the highest set bit in
 * the first byte. A leading 1 means one byte, 01 means two, and so on up to 00000001 for eight
 * bytes. readVarint drives the read and keeps its progress in state, and it uses the pure helpers
 * lengthFromMask and decodeVarint.
 */
package app.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {
    public static final long[] lengthMasks;

    public final byte[] buffer = new byte[8];
    public int state;
    public int varintLength;

    public static long decodeVarint(byte[] buffer, int length, boolean removeLengthMask) {
        long value = buffer[0] & 255;
        if (removeLengthMask) {
            // Clears the marker bit. For example, the first byte 0x42 of a two-byte varint becomes
            // 0x02, and with a next byte of 0x85 the result is 0x0285, which is 645.
            value &= ~lengthMasks[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (buffer[i] & 255);
        }
        return value;
    }

    public static int lengthFromMask(int firstByte) {
        int i = 0;
        while (i < 8) {
            // The loop returns at the first mask that hits, so the highest set bit decides the
            // length. A zero first byte matches no mask and yields -1.
            if ((lengthMasks[i] & firstByte) != 0) {
                return i + 1;
            }
            i++;
        }
        return -1;
    }

    static {
        long[] lArr = new long[8];
        lengthMasks = lArr;
        lArr[0] = 128;
        lArr[1] = 64;
        lArr[2] = 32;
        lArr[3] = 16;
        lArr[4] = 8;
        lArr[5] = 4;
        lArr[6] = 2;
        lArr[7] = 1;
    }

    // returns -1 at end of input and -2 when the varint is longer than maxLength
    public final long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) throws IOException {
        if (this.state == 0) {
            if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                return -1;
            }
            int length = lengthFromMask(this.buffer[0] & 255);
            this.varintLength = length;
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // State 1 records that the first byte and the length are already in the buffer. If
            // reading the remaining bytes throws, the next call skips the first byte and reads
            // only the rest.
            this.state = 1;
        }
        if (this.varintLength > maxLength) {
            this.state = 0;
            return -2;
        }
        if (this.varintLength != 1) {
            input.readFully(this.buffer, 1, this.varintLength - 1);
        }
        this.state = 0;
        return decodeVarint(this.buffer, this.varintLength, removeLengthMask);
    }
}
