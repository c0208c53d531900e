/*
 * Checks whether an int is a known JwtRsaSsaPssAlgorithm number; the stateless shared INSTANCE can
 * serve every caller.
 */
package app.protobuf.enums;

import com.google.crypto.tink.proto.JwtRsaSsaPssAlgorithm;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class JwtRsaSsaPssAlgorithmVerifier implements Internal.EnumVerifier {
    public static final JwtRsaSsaPssAlgorithmVerifier INSTANCE = new JwtRsaSsaPssAlgorithmVerifier();

    @Override
    public final boolean isInRange(int number) {
        // Unknown numbers make forNumber return null, so they report false.
        return JwtRsaSsaPssAlgorithm.forNumber(number) != null;
    }
}
