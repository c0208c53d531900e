/*
 * Adapts a zzdq to the zzkk interface so code written against zzkk can drive it. The wrapper keeps
 * no state beyond the delegate and adds no checks or translation, so arguments, return values and
 * exceptions pass through unchanged.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzir;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.List;
import java.util.Map;

// Forwards every call to the wrapped zzdq.
public final class MeasurementServiceWrapper implements zzkk {

  /**
   * Must be non-null: every method dereferences it with no check, so a null here fails on the
   * first call rather than at construction.
   */
  public final zzdq delegate;

  @Override
  public final void zzc(String s) {
    delegate.zzc(s);
  }

  @Override
  public final void zzb(String s) {
    delegate.zzb(s);
  }

  @Override
  public final long zzf() {
    // The names differ across the two types: the interface's zzf is served by zzdq.zza.
    return delegate.zza();
  }

  @Override
  public final String zzg() {
    // From here to zzj the mapping is shifted by one letter: zzg to zzf, zzh to zzg, zzi to zzh,
    // zzj to zzi; keep each pairing when editing.
    return delegate.zzf();
  }

  @Override
  public final String zzh() {
    return delegate.zzg();
  }

  @Override
  public final String zzi() {
    return delegate.zzh();
  }

  @Override
  public final String zzj() {
    return delegate.zzi();
  }

  @Override
  public final void zza(String s, String s1, Bundle bundle, long l) {
    delegate.zza(s, s1, bundle, l);
  }

  @Override
  public final void zza(String s, String s1, Bundle bundle) {
    delegate.zza(s, s1, bundle);
  }

  @Override
  public final List zza(String s, String s1) {
    return delegate.zza(s, s1);
  }

  @Override
  public final Map zza(String s, String s1, boolean z) {
    return delegate.zza(s, s1, z);
  }

  @Override
  public final void zzb(String s, String s1, Bundle bundle) {
    delegate.zzb(s, s1, bundle);
  }

  @Override
  public final void zza(Bundle bundle) {
    delegate.zza(bundle);
  }

  @Override
  public final void zza(zziu listener) {
    delegate.zza(listener);
  }

  @Override
  public final void zzb(zziu listener) {
    delegate.zzb(listener);
  }

  @Override
  public final int zza(String s) {
    return delegate.zza(s);
  }

  @Override
  public final Object zza(int i) {
    return delegate.zza(i);
  }

  @Override
  public final void zza(zzir interceptor) {
    delegate.zza(interceptor);
  }

  /**
   * The delegate is stored as given; it is not validated.
   */
  public MeasurementServiceWrapper(zzdq delegate) {
    this.delegate = delegate;
  }
}
