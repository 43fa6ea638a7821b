// Stand-in for Play Billing's acknowledge job (not served here): the client never runs it.
package c.c.a.a;

public class c0 {
    public c0(d client, a params, b listener) {}
}
