/*
 * WebView that shows the news site and reports page state to a DenikWebviewListener. Links on the
 * site's host load in this view, links marked target=_browser open an external app, and other
 * hosts load normally. When a page finishes, it applies the stored font size, reads the page's
 * dataLayer to decide whether sharing is offered, and asks the page for its height. The page can
 * call resize through the "DenikApp" interface to size the view. The listener must be set before
 * any page loads, because callbacks use it without a null check.
 */
package cz.galrirex.denik.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.interfaces.DenikWebviewListener;
import cz.galrirex.denik.io.model.DataLayer;
import cz.galrirex.denik.ui.main.MainActivity;
import cz.galrirex.denik.utils.GeneralUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EView
public class DenikWebView extends WebView {

    /**
     * Set by loadUrl(url, true); history is cleared when that exact url finishes loading.
     */
    private boolean clearHistory = false;
    private String url;
    private DenikWebviewListener listener;
    /**
     * Template names from the page dataLayer for which sharing is offered; see isShare.
     */
    private static final String GALERIE = "galerie";
    private static final String CLANEK = "clanek";
    private static final String REPORTAZ = "onlinereportaz";
    private static final String ROZHOVOR = "onlinerozhovor";
    private static final String DISKUZE = "diskuze";

    /**
     * URL marker telling the view to hand the link to an external app.
     */
    private static final String TARGET_BROWSER = "target=_browser";
    private static final String BASE_URL = "news.example";

    @Pref
    AppPrefs_ prefs;

    public DenikWebView(Context context) {
        super(context);
    }

    public DenikWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DenikWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cached scroll range; 0 means it is not known yet, and it is reset after each finished page.
     */
    int contentHeight = 0;

    @Override
    public int getContentHeight() {
       if (contentHeight == 0) {
           contentHeight = computeVerticalScrollRange();
       }
       return contentHeight;
    }



    @AfterViews
    void init() {
        // Runs after the view is ready so the prefs field is already assigned.
        this.setWebViewClient(new WebViewClient() {


            // Set after a host lookup error so that the next onPageFinished does no page
            // processing.
            public boolean error = false;


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.setVerticalScrollBarEnabled(true);
                // Site links are loaded here by hand and consumed (true); returning false lets
                // WebView load other hosts itself. Both cases record currentUrl.
                if (url.contains(BASE_URL)) {
                    if (url.contains(TARGET_BROWSER)) {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    currentUrl = url;
                    loadUrl(url);
                    return true;
                } else {
                    currentUrl = url;
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.resetScroll();

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (error) {
                    error = false;
                    return;
                }
                // Comparing with the url given to loadUrl(url, true) keeps redirects and other
                // pages from clearing history early.
                if (clearHistory && url.equals(DenikWebView.this.url)) {
                    clearHistory();
                    clearHistory = false;
                    listener.onCanGoBackChange(false);
                } else {
                    listener.onCanGoBackChange(canGoBack());
                }

                listener.isConnected(true);
                contentHeight = 0;

                // The stored font size is a percentage: 120 is passed to the page as
                // setFontSize(1.2). The returned dataLayer JSON is parsed as a list, and only its
                // first entry's template decides sharing.
                view.evaluateJavascript("(function() {setFontSize("+((float)prefs.fontSize().get()/100)+"); return dataLayer;})();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Type listType = new TypeToken<ArrayList<DataLayer>>(){}.getType();
                        Gson gson = new Gson();
                        List<DataLayer> list = gson.fromJson(s, listType);
                        if (list!=null && list.size()>0) {
                            listener.isShare(isShare(list.get(0).getTemplate()));
                        }
                    }
                });
                loadUrl("javascript:window.WebViewResizer.processHeight(document.querySelector('body').offsetHeight);");
            }



            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("DenikWebView","error");
                // Only host lookup failures set the error flag; the listener is told whether the
                // device is online so it can tell a missing connection from a site failure.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    error = true;
                    if (GeneralUtils.checkInternetConnection(getContext())) {
                        listener.isConnected(true);
                    } else {
                        listener.isConnected(false);
                    }
                }

            }
        });
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes resize to page scripts as DenikApp.resize.
        this.addJavascriptInterface(this,"DenikApp");
        CookieManager.getInstance().setCookie(".news.example", "denik-appVersion=1");


    }



    private String currentUrl = "";

    /**
     * Loads a page and records it as both the base url and the current url; clear=true asks for
     * history to be wiped once this page finishes.
     */
    public void loadUrl(String url, boolean clear) {
        super.loadUrl(url);
        this.url = url;
        this.currentUrl=url;
        this.clearHistory = clear;

    }

    public void setListener(DenikWebviewListener listener) {
        this.listener = listener;
    }

    /**
     * True only for the five share templates; null or any other name gives false.
     */
    private boolean isShare(String template) {

        if (template == null) {
            return false;
        }

       switch (template) {
           case CLANEK:
           case DISKUZE:
           case GALERIE:
           case REPORTAZ:
           case ROZHOVOR:
               return true;
           default:
               return false;
       }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    /**
     * Called by page script on a non-UI thread, so the layout change is posted to the UI thread;
     * the context must be a MainActivity. Height is in CSS pixels and is multiplied by density:
     * 500 at density 2.0 gives 1000 px, with full screen width.
     */
    @JavascriptInterface
    public void resize(final float height){
            ((MainActivity)getContext()).runOnUiThread(new Runnable(){
                @Override
                public void run() {
                   setLayoutParams(new FrameLayout.LayoutParams(
                            getResources().getDisplayMetrics().widthPixels,
                            (int) (height * getResources().getDisplayMetrics().density)
                    ));
                }
            });
    }


}
