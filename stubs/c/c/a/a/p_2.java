// Stand-in for Play Billing's buy-intent job (not served here): the client never runs it.
package c.c.a.a;

public class p_2 {
    public p_2(d client, String sku, String type) {}
}
