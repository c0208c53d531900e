/*
 * Wraps a PRF so that monitoring records either a success with the key id and input size or a
 * failure around each compute call.
 */
package mivenix;

import com.google.crypto.tink.monitoring.MonitoringClient;
import com.google.crypto.tink.prf.Prf;

import java.security.GeneralSecurityException;

// Delegates to the wrapped PRF and reports each call to the monitoring logger.
public final class LoggingPrf implements Prf {
  public final Prf prf;
  public final int keyId;
  public final MonitoringClient.Logger logger;

  public LoggingPrf(Prf prf, int keyId, MonitoringClient.Logger logger) {
    this.prf = prf;
    this.keyId = keyId;
    this.logger = logger;
  }

  @Override
  public final byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
    try {
      byte[] result = prf.compute(data, outputLength);
      // The success is logged only after compute returns, so a failed computation never records a
      // success.
      logger.log(keyId, data.length);
      return result;
    } catch (GeneralSecurityException e) {
      logger.logFailure();
      // The original exception is rethrown after logging, so callers see the same failure they
      // would without the wrapper.
      throw e;
    }
  }
}
