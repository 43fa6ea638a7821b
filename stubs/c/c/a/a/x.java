// Stand-in for Play Billing's purchases-updated receiver (not served here): a broadcast passes no purchase on.
package c.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class x extends BroadcastReceiver {
    public i_2 a_5;
    public boolean b;
    public w c_4;

    x(w manager, i_2 listener) {
        c_4 = manager;
        a_5 = listener;
    }

    public void onReceive(Context context, Intent intent) {}
}
