/*
 * Declares three methods, one of them taking a listener of type c_2.b.
 */
package com.yandex.metrica.n;

public interface d {
    void a(c_2.b listener);

    void a();

    void b();
}
