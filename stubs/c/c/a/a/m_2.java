// Stand-in for Play Billing's replace-subscription buy-intent job (not served here): the client never runs it.
package c.c.a.a;

public class m_2 {
    public m_2(d client, f params, String sku) {}
}
