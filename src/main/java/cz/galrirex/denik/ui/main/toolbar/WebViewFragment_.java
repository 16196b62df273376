/*
 * A subclass of WebViewFragment that supplies its views and arguments and builds instances.
 * onCreate registers the fragment on its own notifier and copies the "canAppGoBack" and "url"
 * arguments into fields before the superclass onCreate runs. onCreateView inflates
 * fragment_webview when super returns nothing. onViewCreated then fires onViewChanged, which looks
 * up webView and scrollview before calling init. onDestroyView nulls these fields, so the
 * superclass's null checks cover the time until a new view exists.
 */
package cz.galrirex.denik.ui.main.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.ui.views.DenikWebView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewFragment_
    extends WebViewFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String CAN_APP_GO_BACK_ARG = "canAppGoBack";
    public final static String URL_ARG = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    public WebViewFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current during init_ registers the fragment on it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_webview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With these fields null, retry, changeUrl and clearWebContent in the superclass return
        // early, and setNotificationUrl stores its URL for later.
        webView = null;
        scrollview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before super.onCreate, so the fields hold their values from then
        // on.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewFragment_.FragmentBuilder_ builder() {
        return new WebViewFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((DenikWebView) hasViews.internalFindViewById(R.id.webView));
        scrollview = ((NestedScrollView) hasViews.internalFindViewById(R.id.scrollview));
        // init dereferences webView, so it must run only after both views are assigned.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Missing keys leave the defaults in place: canAppGoBack stays false and url stays null.
        if (args!= null) {
            if (args.containsKey(CAN_APP_GO_BACK_ARG)) {
                canAppGoBack = args.getBoolean(CAN_APP_GO_BACK_ARG);
            }
            if (args.containsKey(URL_ARG)) {
                url = args.getString(URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WebViewFragment_.FragmentBuilder_, WebViewFragment>
    {


        @Override
        public WebViewFragment build() {
            WebViewFragment_ fragment_ = new WebViewFragment_();
            // args holds whatever the canAppGoBack and url calls put there; after onCreate the
            // fragment reads them back.
            fragment_.setArguments(args);
            return fragment_;
        }

        public WebViewFragment_.FragmentBuilder_ canAppGoBack(boolean canAppGoBack) {
            args.putBoolean(CAN_APP_GO_BACK_ARG, canAppGoBack);
            return this;
        }

        public WebViewFragment_.FragmentBuilder_ url(String url) {
            // Example: builder().url(u).build() gives a fragment whose url field equals u once
            // onCreate has run.
            args.putString(URL_ARG, url);
            return this;
        }

    }

}
