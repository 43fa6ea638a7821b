// Stand-in for Play Billing's ProxyBillingActivity (not served here): no store to hand over to, so it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        finish();
    }
}
