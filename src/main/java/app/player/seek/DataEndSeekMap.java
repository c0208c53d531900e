package app.player.seek;

import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * A seek map that also maps byte positions back to time.
 */
public interface DataEndSeekMap extends SeekMap {
  /**
   * Returns the time (in microseconds) for a given {@code position} (in bytes) in the stream.
   */
  long getTimeUs(long position);

  /**
   * Returns the byte position of the end of the data in the stream.
   */
  long getDataEndPosition();
}
