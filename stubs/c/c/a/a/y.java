// Stand-in for Play Billing's query-product-details job (not served here): the client never runs it.
package c.c.a.a;

public class y {
    public y(d client, String type, java.util.List<String> skus, Object unused, k_2 listener) {}
}
