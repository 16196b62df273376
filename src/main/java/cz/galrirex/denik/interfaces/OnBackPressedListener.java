/*
 * A single callback for objects that react to a back press.
 */
package cz.galrirex.denik.interfaces;

public interface OnBackPressedListener {
    void backPressed();
}
