/*
 * Acknowledgement listener that ignores its result; one shared instance is reused.
 */
package app.billing.subscription;

public final class NoOpAcknowledgeListener implements c.c.a.a.b {
   public static final NoOpAcknowledgeListener INSTANCE = new NoOpAcknowledgeListener();

   @Override
   public final void a(c.c.a.a.g result) {
   }
}
