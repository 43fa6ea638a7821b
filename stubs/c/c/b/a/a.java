// Stand-in for the code shrinker's outlined StringBuilder and Bundle helpers (generated code, not served anywhere).
package c.c.b.a;

import android.os.Bundle;

public class a {
    public static StringBuilder t(String a, String b) { return new StringBuilder().append(a).append(b); }

    public static String e(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static Bundle A(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder r(String s) { return new StringBuilder(s); }
}
