/*
 * Used by readAssetText as its line callback: the generic invoke casts each line to String, and
 * the typed invoke appends it with no separator, so line breaks are not kept.
 */
package app.tracking;
import kotlin.Unit;

// Appends every line it receives to the captured builder.
final class LineAppender extends LambdaBase implements UnaryBlock {
   final StringBuilder $result;

   @Override
   public Object invoke(Object line) {
      this.invoke((String)line);
      return Unit.INSTANCE;
   }

   public final void invoke(String it) {
      Checks.checkParameterIsNotNull(it, StringDecoder.decode("Eg=="));
      this.$result.append(it);
   }

   LineAppender(StringBuilder builder) {
      super(1);
      this.$result = builder;
   }
}
