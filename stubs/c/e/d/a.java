// Stand-in for Firebase's data-collection-default change event type (not served here).
package c.e.d;

public class a {}
