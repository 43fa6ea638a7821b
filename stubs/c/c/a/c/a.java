// Stand-in for Play Billing's log and bundle helpers (not served here).
package c.c.a.c;

import android.os.Bundle;
import android.util.Log;

public class a {
    public static void f(String tag, String message) { Log.v(tag, message); }
    public static void g(String tag, String message) { Log.w(tag, message); }
    public static int e(Bundle bundle, String tag) { return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE"); }
    public static String d(Bundle bundle, String tag) { return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", ""); }
}
