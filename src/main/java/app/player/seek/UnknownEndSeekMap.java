package app.player.seek;

import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;

/**
 * A constant bitrate seek map whose data end position is unknown.
 */
public final class UnknownEndSeekMap extends ConstantBitrateSeekMap
    implements DataEndSeekMap {

  public UnknownEndSeekMap(
      long inputLength,
      long firstFrameBytePosition,
      int bitrate,
      int frameSize,
      boolean allowSeeksIntoTarget) {
    super(inputLength, firstFrameBytePosition, bitrate, frameSize, allowSeeksIntoTarget);
  }

  @Override
  public long getDataEndPosition() {
    // -1 means the end of the data is unknown; callers must not use it as a byte position.
    return -1L;
  }
}
