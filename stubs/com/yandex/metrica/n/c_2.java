// Stand-in for AppMetrica's location-library wrapper (not served here); b stands for its unknown request type.
package com.yandex.metrica.n;

public class c_2 {
    public static class b {}
}
