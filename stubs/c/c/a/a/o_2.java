// Stand-in for Play Billing's query-purchases job (not served here): the client never runs it.
package c.c.a.a;

public class o_2 {
    public o_2(d client, String type) {}
}
