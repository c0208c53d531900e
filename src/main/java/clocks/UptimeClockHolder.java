/*
 * Holds one shared uptime-clock factory in a static constant for reuse.
 */
package clocks;

import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

public abstract class UptimeClockHolder {
  public static final TimeModule_UptimeClockFactory INSTANCE = new TimeModule_UptimeClockFactory();
}
