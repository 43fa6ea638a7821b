// Stand-in for OneSignal push (not served here): init is only logged; no notification arrives.
package c.f;

import android.content.Context;
import android.util.Log;

public class v1 {
    public static f F = new f();

    public static f J(Context context) {
        f builder = new f();
        builder.a = context;
        return builder;
    }

    public static void v(Context context, String senderId, String appId, Object openedHandler, Object receivedHandler) {
        Log.d("OneSignal", "init " + appId);
    }

    public enum r_2 { Notification }

    public static class f {
        public Context a;
        public boolean g, i;
        public r_2 j;
        public Object b, c_4;
    }
}
