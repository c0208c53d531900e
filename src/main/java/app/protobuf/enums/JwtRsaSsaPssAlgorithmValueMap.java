/*
 * Maps a raw protobuf enum number to its JwtRsaSsaPssAlgorithm constant through forNumber, for
 * protobuf-lite number-to-value lookups.
 */
package app.protobuf.enums;

import com.google.crypto.tink.proto.JwtRsaSsaPssAlgorithm;
import com.google.crypto.tink.shaded.protobuf.Internal;

 public final class JwtRsaSsaPssAlgorithmValueMap implements Internal.EnumLiteMap {

 @Override
 public final Internal.EnumLite findValueByNumber(int number) {
   return JwtRsaSsaPssAlgorithm.forNumber(number);
 }
}
