/*
 * Holds one shared CLIENT_KEY instance, created once when the class loads, for code that needs a
 * common key.
 */
package app.cast.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
   public static final com.google.android.gms.common.api.a_2.f_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.f_2<>();

   static {
      Charset charset = StandardCharsets.UTF_8;
      int value = CastDefaults.value;
   }
}
