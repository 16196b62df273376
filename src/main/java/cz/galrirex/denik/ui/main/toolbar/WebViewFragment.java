/*
 * Shows a page in a DenikWebView and links it to MainActivity's back navigation, back button,
 * share state and no-internet screen. After views are bound, init registers this fragment as the
 * activity's URL listener and as the web view's listener, loads a start page and installs an
 * edge-swipe gesture. clearWebContent chooses the start page: a pending notification URL first,
 * then the last URL given to changeUrl, then the url argument. The notification URL is used once.
 * backPressed tries, in order, a notification reset, web history, app-level back, the fragment
 * back stack, and finally sending the task to the background.
 */
package cz.galrirex.denik.ui.main.toolbar;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.flurry.android.FlurryAgent;

import cz.galrirex.denik.R;
import cz.galrirex.denik.common.Constants;
import cz.galrirex.denik.interfaces.DenikWebviewListener;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.interfaces.OnUrlChangeListener;
import cz.galrirex.denik.ui.core.BaseFragment;
import cz.galrirex.denik.ui.main.MainActivity;
import cz.galrirex.denik.ui.views.DenikWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_webview)
public class WebViewFragment extends BaseFragment implements OnBackPressedListener, DenikWebviewListener, OnUrlChangeListener {

    /**
     * Minimum rightward travel, in touch-event x units, for a swipe to count as back.
     */
    static final int MIN_DISTANCE = 350;
    /**
     * Filled from fragment arguments by the subclass before onCreate completes; it defaults to
     * false when absent.
     */
    @FragmentArg("canAppGoBack")
    boolean canAppGoBack;
    @FragmentArg("url")
    String url;
    @ViewById(R.id.webView)
    DenikWebView webView;
    @ViewById(R.id.scrollview)
    NestedScrollView scrollview;
    private MainActivity mainActivity;
    private boolean connected = true;
    /**
     * This is recorded even when no view exists, so the next clearWebContent can load it.
     */
    private String higherPriorityUrl;
    private boolean wasNotification;
    /**
     * Set only when setNotificationUrl arrives before the view exists; the next clearWebContent
     * consumes it.
     */
    private String notificationUrl;
    /**
     * x1 holds the touch-down x position and x2 the touch-up x position.
     */
    private float x1, x2;

    @AfterViews
    void init() {
        // The cast requires the host activity to be a MainActivity.
        mainActivity = (MainActivity) getBaseActivity();
        mainActivity.setUrlListener(this);
        if (mainActivity.wasNotification) {
            mainActivity.forceShowBackButton(true);
        }
        webView.setListener(this);
        // Each time the view is recreated, the start page is loaded again.
        clearWebContent();
        setSwipeToBackListener();
    }

    @Override
    public void backPressed() {

        // Before init has run there is no activity reference, so back simply moves the task to the
        // background.
        if (mainActivity == null) {
            if (getBaseActivity() != null) {
                getBaseActivity().moveTaskToBack(true);
            }
            return;
        }

        FragmentManager fm = mainActivity.getSupportFragmentManager();

        int size = fm.getBackStackEntryCount();

        // Notification mode takes priority over web history: the start page is reloaded and the
        // flag is cleared, so the next back press proceeds normally.
        if (mainActivity.wasNotification) {
            clearWebContent();
            mainActivity.wasNotification = false;
        } else if (webView != null && webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            // The current URL is set to the previous history entry before goBack, so getCurrentUrl
            // reports the page being returned to. At index 0 there is no earlier entry, so this
            // step is skipped.
            if (history.getCurrentIndex() > 0) {
                webView.setCurrentUrl(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            }
            webView.goBack();
        } else if (canAppGoBack) {
            mainActivity.showBackButton(false);
            // This flag is set by PagerAdapter.refreshNews through setWasNotification.
            if (wasNotification) {
                mainActivity.changeUrls();
            } else {
                fm.popBackStack();
            }
        } else {
            if (size != 0) {
                fm.popBackStack();
            } else {
                mainActivity.moveTaskToBack(true);
            }
        }
    }

    @Override
    public void isConnected(boolean isConnected) {

        // The screen is hidden only on a change from disconnected to connected, and repeated
        // connected reports do nothing. Every disconnected report shows the no-internet screen
        // again, with this fragment passed as the listener.
        if (isConnected && !connected) {
            mainActivity.hideNoInternet();
            connected = isConnected;
        } else if(!isConnected) {
            mainActivity.showNoInternet(this);
            connected = isConnected;
        }
    }

    @Override
    public void retry() {
        if (webView == null) {
            return;
        }
        // This reloads whatever the view reports as the current page, not the url argument.
        webView.loadUrl(webView.getCurrentUrl());
    }

    @Override
    public void isShare(boolean isShare) {
        ((MainActivity) getBaseActivity()).changeShare(isShare);
    }

    @Override
    public void onCanGoBackChange(boolean canGoBack) {
        // The back button is shown when either web history or the app can go back; otherwise it is
        // forced on while the activity is in notification mode.
        if (canGoBack || canAppGoBack) {
            mainActivity.showBackButton(true);
        } else {
            if (mainActivity.wasNotification) {
                mainActivity.forceShowBackButton(true);
            } else {
                mainActivity.showBackButton(false);
            }
        }
    }

    @Override
    public void resetScroll() {
        if (scrollview != null) {
            scrollview.scrollTo(0,0);
        }
    }

    @Override
    public String onChange() {
        // Returns an empty string rather than null when there is no view.
        if (webView == null) {
            return "";
        }
        return webView.getCurrentUrl();
    }

    @Override
    public OnBackPressedListener getBackPressedListener() {
        return this;
    }

    // A rightward swipe starting at the left edge acts as back navigation
    private void setSwipeToBackListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Only gestures whose touch-down point is within 10 of the left edge
                        // count. For example, down at 5 and up at 400 gives a deltaX of 395, which
                        // exceeds 350 and moves right, so back fires; down at 5 and up at 300 is
                        // ignored.
                        if (x1 > 10) {
                            return false;
                        }
                        x2 = event.getX();
                        float deltaX = Math.abs(x2 - x1);
                        if (deltaX > MIN_DISTANCE && x2 > x1) {
                            FlurryAgent.logEvent(Constants.FLURRY_BACK_SWIPE);
                            getBaseActivity().onBackPressed();
                        }

                        break;
                    }
                }

                // Returning false leaves every event to the web view, so scrolling and taps still
                // work.
                return false;
            }
        });

    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.stopLoading();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mainActivity.setOnBackPressedListener(null);
        super.onDestroy();
    }

    public void setWasNotification(boolean wasNotification) {
        this.wasNotification = wasNotification;
    }

    public String getWebViewUrl() {
        if (webView != null) {
            return webView.getCurrentUrl();
        } else {
            return "";
        }
    }

    public void changeUrl(String url) {

        higherPriorityUrl = url;
        if (webView == null) {
            return;
        }
        webView.loadUrl(url, true);
    }

    public void setNotificationUrl(String notificationUrl) {
        if (webView == null) {
            // Loading is deferred until the view exists, and clearWebContent picks it up at that
            // point.
            this.notificationUrl = notificationUrl;
            return;
        }
        webView.loadUrl(notificationUrl, true);
    }

    public void clearWebContent() {
        if (webView == null) {
            return;
        }
        // Example: with no notification and no changeUrl call, this loads the url argument. After
        // changeUrl("B"), it loads B instead.
        String baseUrl = notificationUrl != null ? notificationUrl : (higherPriorityUrl != null ? higherPriorityUrl : url);
        webView.loadUrl(baseUrl, true);
        // Clearing after one use means later resets fall back to higherPriorityUrl or url.
        if (notificationUrl != null) {
            notificationUrl = null;
        }
    }

    public boolean getConnected() {
        return connected;
    }
}
