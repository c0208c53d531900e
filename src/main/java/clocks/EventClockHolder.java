/*
 * Holds one shared event-clock factory in a static constant for reuse.
 */
package clocks;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

public abstract class EventClockHolder {
  public static final TimeModule_EventClockFactory INSTANCE = new TimeModule_EventClockFactory();
}
