// Stand-in for Play services' OnSuccessListener under its shrunk name (not served here).
package c.e.b.c.t;

public interface e {
    void c(Object result);
}
