/*
 * Resolves a protobuf wire number to its KeyStatusType constant by returning whatever
 * KeyStatusType.forNumber gives for it.
 */
package app.protobuf.enums;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class KeyStatusTypeLiteMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return KeyStatusType.forNumber(number);
  }
}
