/*
 * Callable that reads one of two values from what FirebaseAnalytics.zza returns for the held
 * instance, with kind choosing which getter runs.
 */
package app.analytics.bridge;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
  // Selects which measurement value call() returns.
  public final int kind;
  public final FirebaseAnalytics analytics;

  public AnalyticsCallable(FirebaseAnalytics analytics, int kind) {
    this.kind = kind;
    this.analytics = analytics;
  }

  @Override
  public final Object call() {
    return switch (this.kind) {
      case 0 -> FirebaseAnalytics.zza(this.analytics).zze();
      // Any kind other than 0, negatives included, falls through to zzc.
      default -> FirebaseAnalytics.zza(this.analytics).zzc();
    };
  }
}
