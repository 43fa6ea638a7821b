/*
 * Callback interface with a single, argument-less onPageSelected method for implementers.
 */
package app.notes.viewer;

public interface SelectionCallback {
    void onPageSelected();
}
