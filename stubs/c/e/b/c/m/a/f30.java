// Stand-in for Google Mobile Ads' interstitial internals (not served here): P3() (is loaded) is true only when a test set h_2.loadedForTest.
package c.e.b.c.m.a;

import android.os.RemoteException;
import c.e.b.c.f.h_2;

public class f30 {
    public f30 e = this;

    public boolean P3() throws RemoteException { return h_2.loadedForTest; }
}
