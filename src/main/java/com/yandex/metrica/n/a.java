/*
 * Adapts a location-result callback to a plain LocationListener: it logs each result, then
 * forwards the last location in it.
 */
package com.yandex.metrica.n;

import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

public class a extends c.e.b.c.n.b {
    public final LocationListener a;

    public a(LocationListener locationListener) {
        this.a = locationListener;
    }

    @Override
    public void a(LocationResult locationResult) {
        String tag = "[GplLocationCallback]";
        Log.d(tag, "onLocationResult: " + locationResult);
        LocationListener locationListener = this.a;
        Location location;
        // Only the last entry of the list is forwarded, and an empty result reaches the listener
        // as null.
        if (locationResult.a_5.size() == 0) {
            location = null;
        } else {
            location = locationResult.a_5.get(locationResult.a_5.size() - 1);
        }
        locationListener.onLocationChanged(location);
    }
}
