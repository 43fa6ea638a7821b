// Stand-in for Firebase Analytics (not served here): nothing is sent; event names are kept in events (tests read it) and logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import c.e.b.c.o.a.e6;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public boolean c_4 = true;
    public FirebaseAnalytics a = this, b = this;

    public static FirebaseAnalytics getInstance(Context context) { return new FirebaseAnalytics(); }

    public void c(String origin, String name, Bundle params, boolean x, boolean y, Long time) {
        events.add(name);
        Log.d("FirebaseAnalytics", name);
    }

    public e6 t() { return new e6(); }
}
