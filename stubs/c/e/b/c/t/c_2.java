// Stand-in for Play services' OnCompleteListener under its shrunk name (not served here).
package c.e.b.c.t;

public interface c_2<T> {
    void a(h_2<T> task);
}
