package app.analytics.bridge;

import com.google.android.gms.internal.measurement.zzcy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tasks given to submit() also pass through execute(), so they get wrapped as well.
 */
public final class WrappingThreadPoolExecutor extends ThreadPoolExecutor {
  public WrappingThreadPoolExecutor(
      int corePoolSize,
      int maximumPoolSize,
      long keepAliveTime,
      TimeUnit unit,
      BlockingQueue workQueue) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
  }

  // Each task is wrapped by the measurement SDK before it is handed to the pool.
  @Override
  public final void execute(Runnable command) {
    super.execute(zzcy.zza().zza(command));
  }
}
