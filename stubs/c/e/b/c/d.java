// Stand-in for Google Mobile Ads' start-up helper and ad-key store (not served here): the SDK never starts; keys come from its own preferences.
package c.e.b.c;

import android.content.Context;
import android.content.SharedPreferences;

public class d {
    public static d e;
    public static boolean c_4;
    public SharedPreferences a_5, a;

    public d(Context context) { a = a_5 = context.getSharedPreferences("ads", Context.MODE_PRIVATE); }

    public static d c(Context context) { return e = new d(context); }

    public String d(String defaultKey) { return defaultKey; }
    public void g(Context context, Object listener) {}
    public void f(Context context, String key) {}
}
