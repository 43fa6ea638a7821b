package app.billing.subscription;

import app.web.AppWebView;

public final class SharedBillingClient {
   public static AppWebView sharedClient;
}
