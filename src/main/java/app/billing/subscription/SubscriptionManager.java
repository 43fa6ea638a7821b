/*
 * Runs one subscription lifecycle against the Play billing client. The constructor builds a
 * purchases-updated listener and the client, then connects to the billing service. When the
 * connection reports code 0, the state listener queries owned subscriptions, stores in preferences
 * whether a purchased "noads" or "yearly" entry exists, and acknowledges entries that are not yet
 * acknowledged. It then requests details for both products, which ProductQueryListener writes back
 * into noAdsProduct and yearlyProduct. startSubscription depends on those details having arrived,
 * because it only launches a purchase for a stored product. Updates from a purchase flow set the
 * flag, fire subscribedCallback and acknowledge the first purchase.
 */
package app.billing.subscription;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import c.c.a.a.a0;
import c.c.a.a.c0;
import c.c.a.a.f0;
import c.c.a.a.u;
import c.c.a.a.w;
import c.c.a.a.x;
import c.c.a.a.y;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class SubscriptionManager {
   /**
    * Wrapper whose prefs field holds the persisted "hasSubscription" flag read and written below.
    */
   public final Preferences prefs;
   /**
    * Invoked by ProductQueryListener with the noads and yearly details, either of which may be
    * null; when this is null, nobody is notified.
    */
   public kotlin.jvm.functions.Function2<? super c.c.a.a.j_2, ? super c.c.a.a.j_2, kotlin.Unit> productsCallback;
   /**
    * Fired from the purchases listener when an update with code 0 contains at least one entry
    * whose a() returns 1.
    */
   public kotlin.jvm.functions.Function0<kotlin.Unit> subscribedCallback;
   /**
    * Assigned in the constructor before the client is built, because the client is created with
    * this listener.
    */
   public c.c.a.a.i_2 purchasesUpdatedListener;
   /**
    * Created in the constructor; each method here casts it to c.c.a.a.d to reach its connection
    * check and request members.
    */
   public c.c.a.a.c_2 billingClient;
   /**
    * Both product fields stay null until the details query returns, and startSubscription launches
    * nothing for a product that is still null.
    */
   public c.c.a.a.j_2 yearlyProduct;
   public c.c.a.a.j_2 noAdsProduct;

   /**
    * Returns false when the flag has never been stored.
    */
   public final boolean getHasSubscription() {
      boolean hasSubscription = this.prefs.prefs.getBoolean("hasSubscription", false);
      return hasSubscription;
   }

   /**
    * Proceeds only when a() returns 1 and b() is false, the same tests this class applies
    * elsewhere before treating a purchase as bought and before acknowledging it; the result goes
    * to NoOpAcknowledgeListener, so no outcome is reported back.
    */
   public final void acknowledgePurchase(c.c.a.a.h_2 purchase) {
      if(purchase.a() == 1 && !purchase.b()) {
         JSONObject purchaseJson = purchase.c;
         // Prefers the "token" field and falls back to "purchaseToken"; if both are missing,
         // optString yields an empty string, and the isEmpty check below rejects it.
         String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
         c.c.a.a.a params = new c.c.a.a.a(null);
         params.a = null;
         params.b = purchaseToken;
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(params, "AcknowledgePurchaseParam…se.purchaseToken).build()");
         c.c.a.a.c_2 client = this.billingClient;
         // A null client skips the acknowledgement without any report.
         if(client != null) {
            NoOpAcknowledgeListener listener = NoOpAcknowledgeListener.INSTANCE;
            c.c.a.a.d clientImpl = (c.c.a.a.d)client;
            // The results of the failed checks are dropped, as the listener ignores them.
            if(!clientImpl.a()) {
               c.c.a.a.g disconnectedResult = u.n;
            } else if(TextUtils.isEmpty(params.b)) {
               c.c.a.c.a.g("BillingClient", "Please provide a valid purchase token.");
               c.c.a.a.g invalidTokenResult = u.i;
            } else if(!clientImpl.n) {
               c.c.a.a.g unsupportedResult = u.b;
            } else if((Future)clientImpl.c(new c0(clientImpl, params, listener), 30000L, new f0(listener)) == null) {
               clientImpl.e();
            }
         }
      }

   }

   /**
    * apply() writes to disk asynchronously, but the new value is visible to getHasSubscription
    * straight away.
    */
   public final void setHasSubscription(boolean hasSubscription) {
      Log.e("!!!", "Has subscription = " + hasSubscription);
      this.prefs.prefs.edit().putBoolean("hasSubscription", hasSubscription).apply();
   }

   /**
    * Starts the purchase screen for "noads" or "yearly" using the details stored by
    * ProductQueryListener; any other id, or a product whose details have not arrived, only
    * produces log lines.
    */
   public final void startSubscription(Activity activity, String productId) {
      Log.e("!!!", "startSubscription");
      // The hash code narrows the choice and equals confirms it, because different strings can
      // share a hash; an id that passes neither check leaves target null.
      int hashCode = productId.hashCode();
      String sku = null;
      c.c.a.a.j_2 target;
      if(hashCode != -734561654) {
         if(hashCode == 104990543 && productId.equals("noads")) {
            target = this.noAdsProduct;
         } else {
            target = null;
         }
      } else if(productId.equals("yearly")) {
         target = this.yearlyProduct;
      } else {
         target = null;
      }

      Log.e("!!!", "Target = " + target);
      if(target != null) {
         // Only g, the chosen details, is set, and every other builder field is cleared, so
         // optional extras such as prorationMode, accountId or skusToReplace are never added by
         // this method.
         c.c.a.a.f flowParams = new c.c.a.a.f();
         flowParams.a = null;
         flowParams.b = null;
         flowParams.e = null;
         flowParams.c = null;
         flowParams.d = null;
         flowParams.f = 0;
         flowParams.g = target;
         flowParams.h = false;
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flowParams, "BillingFlowParams.newBui\u2026\n                .build()");
         c.c.a.a.c_2 client = this.billingClient;
         // With a null client, no flow starts and no error is reported.
         if(client != null) {
            c.c.a.a.d clientImpl = (c.c.a.a.d)client;
            c.c.a.a.g failure;
            // The labeled blocks route failures: breaking out of failed reports the result chosen
            // at that point, breaking out of disconnected (or finding the client not connected)
            // reports u.n, and a launched flow returns before either.
            failed: {
               disconnected: {
                  if(clientImpl.a()) {
                     c.c.a.a.j_2 typeDetails = flowParams.g;
                     String skuType;
                     if(typeDetails == null) {
                        skuType = null;
                     } else {
                        // optString returns "" rather than null when "type" is absent, so skuType
                        // is null only when no details were given.
                        skuType = typeDetails.b.optString("type");
                     }

                     c.c.a.a.j_2 skuSourceDetails = flowParams.g;
                     if(skuSourceDetails != null) {
                        sku = skuSourceDetails.a();
                     }

                     c.c.a.a.j_2 selectedDetails = flowParams.g;
                     int hasRewardToken;
                     // A reward token later forces the extra-params requirement and adds the token
                     // to the request.
                     if(selectedDetails != null && selectedDetails.b.has("rewardToken")) {
                        hasRewardToken = 1;
                     } else {
                        hasRewardToken = 0;
                     }

                     // The validations run in this order and each ends in clientImpl.b with its
                     // own result, so a missing SKU is reported before a missing type.
                     if(sku == null) {
                        c.c.a.c.a.g("BillingClient", "Please fix the input params. SKU can't be null.");
                        failure = u.k;
                        break failed;
                     }

                     if(skuType == null) {
                        c.c.a.c.a.g("BillingClient", "Please fix the input params. SkuType can't be null.");
                        failure = u.l;
                        break failed;
                     }

                     // A "subs" item requires the client's j flag, and replacing a subscription (c
                     // set) also requires k; with this builder c is null, so only the j check can
                     // fail.
                     if(skuType.equals("subs") && !clientImpl.j) {
                        c.c.a.c.a.g("BillingClient", "Current client doesn't support subscriptions.");
                        failure = u.p;
                        break failed;
                     }

                     int isSubscriptionUpdate;
                     if(flowParams.c != null) {
                        isSubscriptionUpdate = 1;
                     } else {
                        isSubscriptionUpdate = 0;
                     }

                     if(isSubscriptionUpdate != 0 && !clientImpl.k) {
                        c.c.a.c.a.g("BillingClient", "Current client doesn't support subscriptions update.");
                        failure = u.q;
                        break failed;
                     }

                     // Extra params means any non-default builder field or a non-null g.b();
                     // either that or a reward token requires flag l. With the builder set as
                     // above, only g.b() or a reward token can trigger this.
                     if((!flowParams.h && flowParams.b == null && flowParams.a == null && flowParams.e == null && flowParams.f == 0 && flowParams.g.b() == null
                           ? 0 : 1) != 0 && !clientImpl.l || hasRewardToken != 0 && !clientImpl.l) {
                        c.c.a.c.a.g("BillingClient",
                              "Current client doesn't support extra params for buy intent.");
                        failure = u.h;
                        break failed;
                     }

                     // 41 is the combined length of the two fixed text pieces and only sizes the
                     // message buffer.
                     int messageLength = sku.length() + 41;
                     c.c.a.c.a.f("BillingClient",
                           c.c.b.a.a.e(skuType.length() + messageLength, "Constructing buy intent for ", sku, ", item type: ",
                           skuType));
                     Future future;
                     // With flag l the request carries a Bundle of extras; without it, an update
                     // of a subscription uses m_2 and a plain purchase uses p_2, and neither
                     // receives the Bundle.
                     if(clientImpl.l) {
                        boolean pendingPurchasesSupported = clientImpl.n;
                        boolean pendingPurchasesEnabled = clientImpl.r;
                        // The Bundle starts from the key "playBillingLibraryVersion" with
                        // clientImpl.b, and each extra below is added only when its value is set
                        // or non-zero.
                        Bundle extraParams = c.c.b.a.a.A("playBillingLibraryVersion", clientImpl.b);
                        int prorationMode = flowParams.f;
                        if(prorationMode != 0) {
                           extraParams.putInt("prorationMode", prorationMode);
                        }

                        if(!TextUtils.isEmpty(flowParams.b)) {
                           extraParams.putString("accountId", flowParams.b);
                        }

                        if(!TextUtils.isEmpty(flowParams.e)) {
                           extraParams.putString("obfuscatedProfileId", flowParams.e);
                        }

                        if(flowParams.h) {
                           extraParams.putBoolean("vr", true);
                        }

                        if(!TextUtils.isEmpty(flowParams.c)) {
                           extraParams.putStringArrayList("skusToReplace",
                                 new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                        }

                        if(!TextUtils.isEmpty(flowParams.d)) {
                           extraParams.putString("oldSkuPurchaseToken", flowParams.d);
                        }

                        if(!TextUtils.isEmpty(flowParams.a)) {
                           extraParams.putString("developerId", flowParams.a);
                        }

                        // Pending purchases are flagged only when both n and r are true.
                        if(pendingPurchasesSupported && pendingPurchasesEnabled) {
                           extraParams.putBoolean("enablePendingPurchases", true);
                        }

                        // selectedDetails cannot be null here: sku passed its null check, and sku
                        // is only set when g is present.
                        if(!selectedDetails.b.optString("skuDetailsToken").isEmpty()) {
                           extraParams.putString("skuDetailsToken", selectedDetails.b.optString("skuDetailsToken"));
                        }

                        if(!TextUtils.isEmpty(selectedDetails.b())) {
                           extraParams.putString("skuPackageName", selectedDetails.b());
                        }

                        // childDirected and underAgeOfConsent are sent only with a reward token,
                        // and zero values are omitted.
                        if(hasRewardToken != 0) {
                           extraParams.putString("rewardToken", selectedDetails.b.optString("rewardToken"));
                           int childDirected = clientImpl.f;
                           if(childDirected != 0) {
                              extraParams.putInt("childDirected", childDirected);
                           }

                           int underAgeOfConsent = clientImpl.g;
                           if(underAgeOfConsent != 0) {
                              extraParams.putInt("underAgeOfConsent", underAgeOfConsent);
                           }
                        }

                        if(!TextUtils.isEmpty(clientImpl.t)) {
                           extraParams.putString("accountName", clientImpl.t);
                        }

                        // The version is 9 when n is set, otherwise 7 with the vr flag and 6
                        // without it; since this builder leaves h false, the result is 9 or 6.
                        int apiVersion = clientImpl.n ? 9 : flowParams.h ? 7 : 6;
                        future = clientImpl.c(new c.c.a.a.n_2(clientImpl, apiVersion, sku, skuType, extraParams), 5000L, null);
                     } else {
                        future = clientImpl.c(isSubscriptionUpdate != 0 ? new c.c.a.a.m_2(clientImpl, flowParams, sku) : new c.c.a.a.p_2(clientImpl, sku, skuType),
                              5000L, null);
                     }

                     try {
                        // Waits at most 5000 ms, the same limit given to c; a timeout or
                        // cancellation is reported as u.o, and any other exception as u.n through
                        // the disconnected label.
                        Bundle buyIntentBundle = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = c.c.a.c.a.e(buyIntentBundle, "BillingClient");
                        String debugMessage = c.c.a.c.a.d(buyIntentBundle, "BillingClient");
                        // A non-zero code is passed with a null list to the listener held under
                        // clientImpl.d_4, and the method returns without calling clientImpl.b.
                        if(responseCode != 0) {
                           c.c.a.c.a.g("BillingClient",
                                 new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                 .append(responseCode).toString());
                           c.c.a.a.g.a resultBuilder = c.c.a.a.g.a();
                           resultBuilder.a = responseCode;
                           resultBuilder.b = debugMessage;
                           c.c.a.a.g errorResult = resultBuilder.a();
                           clientImpl.d_4.b.a_5.a(errorResult, null);
                           return;
                        }

                        // The returned PendingIntent is launched through ProxyBillingActivity,
                        // together with the client's receiver under "result_receiver".
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", clientImpl.u_2);
                        intent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                     } catch (TimeoutException | CancellationException e) {
                        int messageCapacity = sku.length() + 68;
                        c.c.a.c.a.g("BillingClient",
                              new StringBuilder(messageCapacity)
                              .append("Time out while launching billing flow: ; for sku: ").append(sku)
                              .append("; try to reconnect").toString());
                        failure = u.o;
                        break failed;
                     } catch (Exception e) {
                        int messageCapacity = sku.length() + 69;
                        c.c.a.c.a.g("BillingClient",
                              new StringBuilder(messageCapacity)
                              .append("Exception while launching billing flow: ; for sku: ").append(sku)
                              .append("; try to reconnect").toString());
                        break disconnected;
                     }

                     // A launched flow returns here without calling clientImpl.b.
                     c.c.a.a.g successResult = u.m;
                     return;
                  }
               }

               // Reached when the client is not connected, or when the launch threw something
               // other than a timeout or cancellation.
               failure = u.n;
            }

            // Every failure, except a non-zero buy-intent code, ends in this single report.
            clientImpl.b(failure);
         }
      }
   }

   /**
    * Wires up the listener and the client, then starts the connection; the state listener runs the
    * initial purchase and product queries only when the setup result has code 0.
    */
   public SubscriptionManager(Context context, Preferences prefs) {
      this.prefs = prefs;
      // For code 0, sets the flag and fires subscribedCallback when any entry's a() is 1, then
      // acknowledges only the first entry; codes 1 and 7 are only logged, and other codes are
      // ignored.
      this.purchasesUpdatedListener = new c.c.a.a.i_2() {
         @Override
         public final void a(c.c.a.a.g billingResult, List<c.c.a.a.h_2> purchases) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(billingResult, "p0");
            Log.e("!!!", "Perchase info. Status = " + billingResult.a);
            switch(billingResult.a) {
            case 0:
               // A null list and an empty list are treated alike, so both skip the flag update and
               // the acknowledgement.
               boolean isEmpty = purchases == null || purchases.isEmpty();
               boolean purchased = false;
               if(!isEmpty) {
                  for(c.c.a.a.h_2 purchase : purchases) {
                     if(purchase != null && purchase.a() == 1) {
                        purchased = true;
                        break;
                     }
                  }
               }

               if(purchased) {
                  Log.e("!!!", "User subscribed");
                  SubscriptionManager.this.setHasSubscription(true);
                  kotlin.jvm.functions.Function0<kotlin.Unit> callback = SubscriptionManager.this.subscribedCallback;
                  if(callback != null) {
                     callback.invoke();
                  }
               }

               // Only the first entry is passed on, even when a later one set purchased; for
               // example, with [a()==2, a()==1], acknowledgePurchase gets the first entry and does
               // nothing, because a() is not 1.
               if(!isEmpty) {
                  Object firstPurchase = purchases.get(0);
                  kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(firstPurchase, "p1[0]");
                  SubscriptionManager.this.acknowledgePurchase((c.c.a.a.h_2)firstPurchase);
               }
               break;
            case 1:
               Log.e("!!!", "user canceled");
               break;
            case 7:
               Log.e("!!!", "Already owned");
            }

         }
      };
      c.c.a.a.i_2 listener = this.purchasesUpdatedListener;
      if(listener == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("purchasesUpdatedListener");
         throw null;
      }

      // Built before the state listener, which reaches this client through the billingClient
      // field.
      c.c.a.a.d billingClientImpl = new c.c.a.a.d(null, true, 0, context, listener, 0);
      this.billingClient = billingClientImpl;
      // Only a() with code 0 has any effect; b() and every other code do nothing.
      c.c.a.a.e stateListener = new c.c.a.a.e() {
         @Override
         public void b() {
         }

         @Override
         public void a(c.c.a.a.g billingResult) {
            if(billingResult == null) {
               kotlin.jvm.internal.Intrinsics.throwJavaNpe("p0");
               throw null;
            }

            if(billingResult.a == 0) {
               SubscriptionManager manager = SubscriptionManager.this;
               c.c.a.a.c_2 client = manager.billingClient;
               // Query the owned subscriptions
               c.c.a.a.h_2.a purchasesResult;
               if(client != null) {
                  c.c.a.a.d clientImpl = (c.c.a.a.d)client;
                  if(!clientImpl.a()) {
                     // Each fallback result is built with a null second argument; whenever
                     // purchasesResult or its a field is null, both lookups below find nothing and
                     // the flag becomes false.
                     purchasesResult = new c.c.a.a.h_2.a(u.n, null);
                  } else if(TextUtils.isEmpty("subs")) {
                     c.c.a.c.a.g("BillingClient", "Please provide a valid SKU type.");
                     purchasesResult = new c.c.a.a.h_2.a(u.g_3, null);
                  } else {
                     // Waits at most 5000 ms for the owned "subs" purchases.
                     Future future = clientImpl.c(new c.c.a.a.o_2(clientImpl, "subs"), 5000L, null);
                     try {
                        purchasesResult = (c.c.a.a.h_2.a)future.get(5000L, TimeUnit.MILLISECONDS);
                     } catch (TimeoutException | CancellationException e) {
                        purchasesResult = new c.c.a.a.h_2.a(u.o, null);
                     } catch (Exception e) {
                        purchasesResult = new c.c.a.a.h_2.a(u.j, null);
                     }
                  }
               } else {
                  // A null client produces no result, which likewise counts as having no
                  // subscription.
                  purchasesResult = null;
               }

               Iterable purchaseList;
               c.c.a.a.h_2 monthly = null;
               // Matches on the "productId" field of each purchase's JSON and keeps the first hit;
               // entries with other ids are ignored.
               if(purchasesResult != null && (purchaseList = purchasesResult.a) != null) {
                  Iterator iterator = purchaseList.iterator();
                  while(iterator.hasNext()) {
                     c.c.a.a.h_2 candidate = (c.c.a.a.h_2)iterator.next();
                     kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(candidate, "it");
                     if(kotlin.jvm.internal.Intrinsics.areEqual(candidate.c.optString("productId"), "noads")) {
                        monthly = candidate;
                        break;
                     }
                  }
               }

               c.c.a.a.h_2 yearly = null;
               if(purchasesResult != null && (purchaseList = purchasesResult.a) != null) {
                  Iterator iterator = purchaseList.iterator();
                  while(iterator.hasNext()) {
                     c.c.a.a.h_2 candidate = (c.c.a.a.h_2)iterator.next();
                     kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(candidate, "it");
                     if(kotlin.jvm.internal.Intrinsics.areEqual(candidate.c.optString("productId"), "yearly")) {
                        yearly = candidate;
                        break;
                     }
                  }
               }

               Log.e("!!!", "Exist purchase monthly = " + monthly);
               Log.e("!!!", "Exist purchase yearly = " + yearly);
               // True when either found entry has a() equal to 1; otherwise the stored flag is
               // cleared, so a missing or lapsed subscription resets it on each successful
               // connection.
               if(monthly != null && monthly.a() == 1 || yearly != null && yearly.a() == 1 || monthly != null && monthly.a() == 1) {
                  manager.setHasSubscription(true);
                  // Called for every found entry not yet acknowledged, even one whose a() is not
                  // 1; acknowledgePurchase checks that again and skips such entries.
                  if(monthly != null && !monthly.b()) {
                     manager.acknowledgePurchase(monthly);
                  }

                  if(yearly != null && !yearly.b()) {
                     manager.acknowledgePurchase(yearly);
                  }
               } else {
                  manager.setHasSubscription(false);
               }

               // Query the details of the offered subscriptions
               ArrayList<String> productIds = new ArrayList<>();
               // The details query starts only after the flag is written, so productsCallback runs
               // with hasSubscription already updated by this connection.
               productIds.add("noads");
               productIds.add("yearly");
               ArrayList<String> productIdList = new ArrayList<>(productIds);
               c.c.a.a.c_2 queryClient = manager.billingClient;
               if(queryClient != null) {
                  ProductQueryListener productListener = new ProductQueryListener(manager);
                  c.c.a.a.d queryClientImpl = (c.c.a.a.d)queryClient;
                  c.c.a.a.g queryResult;
                  if(!queryClientImpl.a()) {
                     queryResult = u.n;
                  } else if(TextUtils.isEmpty("subs")) {
                     c.c.a.c.a.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                     queryResult = u.g_3;
                  } else {
                     // A non-null Future means the request is under way and the method returns; if
                     // c returns null, the result of e() is sent to the listener instead.
                     if((Future)queryClientImpl.c(new y(queryClientImpl, "subs", productIdList, null, productListener), 30000L, new a0(productListener)) != null) {
                        return;
                     }

                     queryResult = queryClientImpl.e();
                  }

                  // A null list makes ProductQueryListener store null for both products and still
                  // invoke productsCallback, so callers see a failed query as two missing
                  // products.
                  productListener.a(queryResult, null);
               }
            }

         }
      };
      // Connect to the Play Store billing service
      c.c.a.a.g setupResult;
      // An already connected client, or one whose state is 1 or 3, reports a result without
      // binding; only other states start a new bind.
      if(billingClientImpl.a()) {
         c.c.a.c.a.f("BillingClient", "Service connection is valid. No need to re-initialize.");
         setupResult = u.m;
      } else {
         int connectionState = billingClientImpl.a_5;
         if(connectionState == 1) {
            c.c.a.c.a.g("BillingClient", "Client is already in the process of connecting to billing service.");
            setupResult = u.d;
         } else if(connectionState == 3) {
            c.c.a.c.a.g("BillingClient",
                  "Client was already closed and can't be reused. Please create another instance.");
            setupResult = u.n;
         } else {
            // State 1 is set before binding so that a second call sees a connection in progress;
            // it is reset to 0 when binding is impossible.
            billingClientImpl.a_5 = 1;
            w broadcastManager = billingClientImpl.d_4;
            x receiver = broadcastManager.b;
            Context receiverContext = broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // receiver.b ensures the receiver for the purchase broadcast is registered only once.
            if(!receiver.b) {
               receiverContext.registerReceiver(receiver.c_4.b, filter);
               receiver.b = true;
            }

            c.c.a.c.a.f("BillingClient", "Starting in-app billing setup.");
            // The connection object wraps stateListener; a successful bind returns early, so in
            // that case stateListener.a is not called from this method.
            billingClientImpl.i = billingClientImpl.new a(stateListener, null);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // Only the first resolved service is used, and only when it belongs to
            // com.android.vending and has a class name.
            List<ResolveInfo> resolveInfos = billingClientImpl.e.getPackageManager().queryIntentServices(serviceIntent, 0);
            if(resolveInfos != null && !resolveInfos.isEmpty()) {
               ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
               if(serviceInfo != null) {
                  String packageName = serviceInfo.packageName;
                  String className = serviceInfo.name;
                  String message;
                  if("com.android.vending".equals(packageName) && className != null) {
                     ComponentName component = new ComponentName(packageName, className);
                     Intent bindIntent = new Intent(serviceIntent);
                     bindIntent.setComponent(component);
                     bindIntent.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                     // The flag 1 is Context.BIND_AUTO_CREATE.
                     if(billingClientImpl.e.bindService(bindIntent, billingClientImpl.i, 1)) {
                        c.c.a.c.a.f("BillingClient", "Service was bonded successfully.");
                        return;
                     }

                     message = "Connection to Billing service is blocked.";
                  } else {
                     message = "The device doesn't have valid Play Store.";
                  }

                  c.c.a.c.a.g("BillingClient", message);
               }
            }

            // Every failed bind ends here, including no matching service or a null serviceInfo;
            // the state goes back to 0 so that a later setup is not blocked as already connecting.
            billingClientImpl.a_5 = 0;
            c.c.a.c.a.f("BillingClient", "Billing service unavailable on device.");
            setupResult = u.c_4;
         }
      }

      // Reached only when no bind was attempted or binding failed; stateListener acts on this
      // result only if its code is 0.
      stateListener.a(setupResult);
   }
}
