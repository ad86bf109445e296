/*
 * Holds one JSON codec, built once by ReportApiBuilder when the class loads, and decodes strings
 * into a given type with it; getGson hands out that same codec.
 */
package app.tracking;

import com.google.gson.JsonSyntaxException;

public final class JsonParser2 {

   public static final JsonParser2 INSTANCE = new JsonParser2();
   private static final JsonCodec codec;

   static {
      JsonCodec built = (new ReportApiBuilder()).build();
      Checks.checkExpressionValueIsNotNull(built, StringDecoder.decode(""));
      codec = built;
   }

   private JsonParser2() {
   }

   public final JsonCodec getGson() {
      return codec;
   }

   public final <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
      Checks.checkParameterIsNotNull(type, StringDecoder.decode(""));

      CharSequence text = (CharSequence)json;
      boolean blank;
      // Null, empty or blank text returns null without reaching the codec, so callers must handle
      // null; malformed non-blank text can still throw JsonSyntaxException.
      if (text == null || StringUtils.isBlank(text)) {
         blank = true;
      } else {
         blank = false;
      }

      return blank ? null : codec.fromJson(json, type);
   }
}
