// Stand-in for Play Billing's acknowledge time-out job (not served here): the client never runs it.
package c.c.a.a;

public class f0 {
    public f0(b listener) {}
}
