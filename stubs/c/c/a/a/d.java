// Stand-in for Play Billing's client (not served here): never ready, never connects to a store, runs no job; so the user stays unpaid.
package c.c.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ResultReceiver;
import java.util.concurrent.Future;

public class d extends c_2 {
    public int a_5, f, g;
    public String b, t;
    public w d_4;
    public Context e;
    public ServiceConnection i;
    public boolean j, k, l, n, r;
    public ResultReceiver u_2;

    public d(String version, boolean pendingPurchases, int childDirected, Context context, i_2 listener, int underAgeOfConsent) {
        b = version;
        r = pendingPurchases;
        f = childDirected;
        g = underAgeOfConsent;
        e = context.getApplicationContext();
        d_4 = new w(e, listener);
    }

    public boolean a() { return false; }

    /**
     * This stub returns null and runs neither the job nor the time-out, whereas Play Billing's
     * client schedules them and returns a Future.
     */
    public Future c(Object job, long timeoutMs, Object onTimeout) { return null; }

    public g e() { return u.n; }

    public void b(g result) { d_4.b.a_5.a(result, null); }

    public class a implements ServiceConnection {
        final e listener;

        public a(e listener, Object unused) { this.listener = listener; }

        public void onServiceConnected(ComponentName name, IBinder service) {
            a_5 = 0;
            listener.a(u.c_4);
        }

        public void onServiceDisconnected(ComponentName name) { listener.b(); }
    }
}
