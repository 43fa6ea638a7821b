/*
 * Receives the outcome of a product-details query and stores on the SubscriptionManager the first
 * entry whose id is "noads" and the first whose id is "yearly". Either one is null when no entry
 * has that id or when the list itself is null. Once both fields are set, it logs them and passes
 * the pair, noads first, to productsCallback if one is set. The billing result argument is never
 * read, so a failed query looks the same as an empty list.
 */
package app.billing.subscription;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

public final class ProductQueryListener implements c.c.a.a.k_2 {
   public final SubscriptionManager subscriptionManager;

   @Override
   public final void a(c.c.a.a.g billingResult, List<c.c.a.a.j_2> productDetailsList) {
      SubscriptionManager manager = this.subscriptionManager;
      c.c.a.a.j_2 noAdsDetails = null;
      if(productDetailsList != null) {
         Iterator<c.c.a.a.j_2> iterator = productDetailsList.iterator();
         while(iterator.hasNext()) {
            c.c.a.a.j_2 details = iterator.next();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(details, "it");
            if(kotlin.jvm.internal.Intrinsics.areEqual(details.a(), "noads")) {
               noAdsDetails = details;
               break;
            }
         }
      }

      // Assigned even when nothing matched, so a later query that lacks "noads" clears a product
      // stored earlier.
      manager.noAdsProduct = noAdsDetails;
      manager = this.subscriptionManager;
      c.c.a.a.j_2 yearlyDetails = null;
      if(productDetailsList != null) {
         Iterator<c.c.a.a.j_2> iterator = productDetailsList.iterator();
         while(iterator.hasNext()) {
            c.c.a.a.j_2 details = iterator.next();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(details, "it");
            if(kotlin.jvm.internal.Intrinsics.areEqual(details.a(), "yearly")) {
               yearlyDetails = details;
               break;
            }
         }
      }

      manager.yearlyProduct = yearlyDetails;
      Log.e("!!!",
            c.c.b.a.a.t("Here!", "Month = ").append(this.subscriptionManager.noAdsProduct).append("\n,").append("Year = ").append(this.subscriptionManager.yearlyProduct)
            .toString());
      manager = this.subscriptionManager;
      // Read only after both fields are set, so the callback sees the pair from this query; a null
      // callback means no one is notified.
      kotlin.jvm.functions.Function2 callback = manager.productsCallback;
      if(callback != null) {
         callback.invoke(manager.noAdsProduct, manager.yearlyProduct);
      }

   }

   public ProductQueryListener(SubscriptionManager subscriptionManager) {
      this.subscriptionManager = subscriptionManager;
   }
}
