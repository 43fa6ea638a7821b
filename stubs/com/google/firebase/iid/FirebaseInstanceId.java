// Stand-in for Firebase Instance ID (not served here): holds the app and the messaging auto-init state h; nothing syncs.
package com.google.firebase.iid;

import c.e.d.c_2;

public class FirebaseInstanceId {
    public c_2 b = c_2.c();
    public a h = new a(this);

    public void q() {}

    public static class a {
        public FirebaseInstanceId this$0;
        public Object d;
        public Boolean e;
        public a b = this;

        a(FirebaseInstanceId id) { this$0 = id; }

        public void b() {}
        public void c(Class<?> type, Object handler) {}
    }
}
