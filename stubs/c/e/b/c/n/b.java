// Stand-in for Play services' LocationCallback (not served here): a(result) receives location results.
package c.e.b.c.n;

import com.google.android.gms.location.LocationResult;

public abstract class b {
    public void a(LocationResult result) {}
}
