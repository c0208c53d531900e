/*
 * Tells the protobuf runtime whether an integer is a known KeyStatusType number; INSTANCE is one
 * shared, stateless verifier.
 */
package app.protobuf.enums;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class KeyStatusTypeVerifier implements Internal.EnumVerifier {
  public static final KeyStatusTypeVerifier INSTANCE =  new KeyStatusTypeVerifier();

  @Override
  public final boolean isInRange(int number) {
    // A number that forNumber cannot map comes back as null, so the check yields false.
    return KeyStatusType.forNumber(number) != null;
  }
}
