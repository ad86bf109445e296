/*
 * Supplies AdManager3's lazily created LowMemoryHandler: invoke, called on first access, returns a
 * new handler from createCache.
 */
package app.tracking;

final class CacheFactory extends LambdaBase implements ResultBlock {
   public static final CacheFactory INSTANCE = new CacheFactory();

   @Override
   public Object invoke() {
      return this.createCache();
   }

   public final LowMemoryHandler createCache() {
      return new LowMemoryHandler();
   }

   CacheFactory() {
      super(0);
   }
}
