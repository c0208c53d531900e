/*
 * Checks whether an int is a known EcdsaSignatureEncoding number; the stateless shared INSTANCE
 * can serve every caller.
 */
package app.protobuf.enums;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcdsaSignatureEncodingVerifier implements Internal.EnumVerifier{
    public static final EcdsaSignatureEncodingVerifier INSTANCE = new EcdsaSignatureEncodingVerifier();
    @Override
    public final boolean isInRange(int number) {
      // forNumber gives null for unknown numbers, so those report false.
      return EcdsaSignatureEncoding.forNumber(number) != null;
    }
}
