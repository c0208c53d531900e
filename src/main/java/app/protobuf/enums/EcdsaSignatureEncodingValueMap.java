/*
 * Turns a raw protobuf enum number into its EcdsaSignatureEncoding constant via forNumber, for
 * protobuf-lite code that maps numbers to values.
 */
package app.protobuf.enums;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

 public final class EcdsaSignatureEncodingValueMap implements Internal.EnumLiteMap {

   @Override
   public final Internal.EnumLite findValueByNumber(int number) {
     return EcdsaSignatureEncoding.forNumber(number);
   }
 }
