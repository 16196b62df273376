package cz.galrirex.denik.interfaces;

/**
 * Listener which is notified if URL was changed
 */
public interface OnUrlChangeListener {

    /**
     * Returns a String to the caller instead of only being notified.
     */
    String onChange();
}
