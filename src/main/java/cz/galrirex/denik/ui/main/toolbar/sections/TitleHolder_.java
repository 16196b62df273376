/*
 * Subclass that carries out TitleHolder's annotations. The constructors read the row height and
 * register for view-change callbacks. The first onFinishInflate inflates list_item_section into
 * this view, then onViewChanged binds name and arrow and calls init. build performs these steps
 * for rows created in code.
 */
package cz.galrirex.denik.ui.main.toolbar.sections;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.galrirex.denik.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleHolder_ extends TitleHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once, even if onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleHolder_(Context context) {
        super(context);
        init_();
    }

    public TitleHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because a view created in code does not get it from the
     * framework. Without it, name would be null when bind runs.
     */
    public static TitleHolder build(Context context) {
        TitleHolder_ instance = new TitleHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_section, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier just long enough to register, then restores the previous one.
     * itemHeight is read here so init can use it.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemHeight = resources_.getDimensionPixelSize(R.dimen.list_item_height);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static TitleHolder build(Context context, AttributeSet attrs) {
        TitleHolder_ instance = new TitleHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds the child views first, because init is called right after and bind dereferences name.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.internalFindViewById(R.id.item_name));
        arrow = ((ImageView) hasViews.internalFindViewById(R.id.item_arrow));
        init();
    }
}
