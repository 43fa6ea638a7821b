// Stand-in for Play Billing's query time-out job (not served here): the client never runs it.
package c.c.a.a;

public class a0 {
    public a0(k_2 listener) {}
}
