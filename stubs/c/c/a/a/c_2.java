// Stand-in for Play Billing's BillingClient under its shrunk name (not served here); the client is c.c.a.a.d.
package c.c.a.a;

public abstract class c_2 {}
