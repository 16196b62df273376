/*
 * Callbacks about back-navigation availability, connectivity, retry, scroll reset and share state.
 */
package cz.galrirex.denik.interfaces;

/**
 * Interface of WebView callback
 */
public interface DenikWebviewListener {

    void onCanGoBackChange(boolean canGoBack);
    void isConnected(boolean isConnected);
    void retry();
    void resetScroll();
    void isShare(boolean share);

}
