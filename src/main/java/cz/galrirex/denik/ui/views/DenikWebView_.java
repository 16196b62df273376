/*
 * AndroidAnnotations subclass that wires the web view. Each constructor assigns the preferences
 * and registers the view for view-change events. The first onFinishInflate fires that event, which
 * calls init to set up the client, JavaScript and cookie. The build factories call onFinishInflate
 * themselves for views created in code.
 */
package cz.galrirex.denik.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cz.galrirex.denik.interfaces.AppPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DenikWebView_
    extends DenikWebView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notification so init runs at most once per instance, even if onFinishInflate is
     * called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DenikWebView_(Context context) {
        super(context);
        init_();
    }

    public DenikWebView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_();
    }

    public DenikWebView_(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init_();
    }

    /**
     * Views built in code are never inflated, so onFinishInflate is called here to trigger init.
     */
    public static DenikWebView build(Context context) {
        DenikWebView_ instance = new DenikWebView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for registration, so this view listens on its own
        // notifier and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static DenikWebView build(Context context, AttributeSet attributeSet) {
        DenikWebView_ instance = new DenikWebView_(context, attributeSet);
        instance.onFinishInflate();
        return instance;
    }

    public static DenikWebView build(Context context, AttributeSet attributeSet, int defStyle) {
        DenikWebView_ instance = new DenikWebView_(context, attributeSet, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews view) {
        init();
    }

}
