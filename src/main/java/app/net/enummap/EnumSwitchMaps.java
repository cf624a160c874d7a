/*
 * Tables that turn proxy-type and HTTP/2 error-code ordinals into small case numbers, filled once
 * when the class initializes so switch statements can branch on them.
 */
package app.net.enummap;

import java.net.Proxy;

import okhttp3.internal.http2.ErrorCode;

public final class EnumSwitchMaps {
  // Ordinal lookup tables used by switch statements over these enums.
  public static final int[] $SwitchMap$java$net$Proxy$Type = new int[Proxy.Type.values().length];
  public static final int[] $SwitchMap$okhttp3$internal$http2$ErrorCode;

  static {
    // DIRECT maps to 1 and HTTP to 2; any other proxy type keeps the array default 0 and matches
    // no numbered case.
    $SwitchMap$java$net$Proxy$Type[Proxy.Type.DIRECT.ordinal()] = 1;
    $SwitchMap$java$net$Proxy$Type[Proxy.Type.HTTP.ordinal()] = 2;
    // Sized from values(), so every ErrorCode ordinal is a valid index; only REFUSED_STREAM (1)
    // and CANCEL (2) get nonzero entries.
    $SwitchMap$okhttp3$internal$http2$ErrorCode = new int[ErrorCode.values().length];
    $SwitchMap$okhttp3$internal$http2$ErrorCode[ErrorCode.REFUSED_STREAM.ordinal()] = 1;
    $SwitchMap$okhttp3$internal$http2$ErrorCode[ErrorCode.CANCEL.ordinal()] = 2;
  }
}
