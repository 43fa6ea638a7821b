/*
 * Memberless marker type passed as the second argument of navigation action constructors.
 */
package app.notes.viewer;

public class EmptyArgs {
}
