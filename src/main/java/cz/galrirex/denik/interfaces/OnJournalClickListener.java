package cz.galrirex.denik.interfaces;

/**
 * Listener which is called if journal was clicked
 */
public interface OnJournalClickListener {

    /**
     * Receives the clicked journal's id; onDenikClick takes no id.
     */
    void onClick(int id);
    void onDenikClick();
}
