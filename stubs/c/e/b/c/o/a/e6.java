// Stand-in for Firebase Analytics' event logger (not served here): hands events to FirebaseAnalytics.
package c.e.b.c.o.a;

import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;

public class e6 {
    public e6 a_5 = this;
    public Object n = this;

    public void F(String origin, String name, Bundle params, boolean x, boolean y, long time) {
        new FirebaseAnalytics().c(origin, name, params, x, y, time);
    }
}
