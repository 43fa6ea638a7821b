/*
 * Forwards each success result to the wrapped LocationListener, logging it under its own tag
 * first.
 */
package com.yandex.metrica.n;

import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

import c.e.b.c.t.e;

public class b implements e {
    public final LocationListener a;

    public b(LocationListener locationListener) {
        this.a = locationListener;
    }

    @Override
    public void c(Object result) {
        // The result must be a Location or null; anything else fails this cast.
        Location location = (Location) result;
        String tag = "[GplOnSuccessListener]";
        Log.d(tag, "onSuccess: " + location);
        this.a.onLocationChanged(location);
    }
}
