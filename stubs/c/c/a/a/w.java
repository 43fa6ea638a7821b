// Stand-in for Play Billing's broadcast manager (not served here): a the context, b the purchases-updated receiver.
package c.c.a.a;

import android.content.Context;

public class w {
    public Context a;
    public x b;

    w(Context context, i_2 listener) {
        a = context;
        b = new x(this, listener);
    }
}
