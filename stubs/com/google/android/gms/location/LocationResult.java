// Stand-in for Play services' LocationResult (not served here): a_5 holds the fixes, oldest first.
package com.google.android.gms.location;

import android.location.Location;
import java.util.List;

public class LocationResult {
    public List<Location> a_5;
}
