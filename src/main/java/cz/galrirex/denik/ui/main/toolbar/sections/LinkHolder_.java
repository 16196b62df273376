/*
 * Subclass that carries out what the annotations on LinkHolder declare. The constructors read the
 * dimension resources and register this view for view-change callbacks. The first onFinishInflate
 * inflates list_item_section into the view and fires the callback. onViewChanged then looks up the
 * child views and calls init. Rows should be made through build, which chains these steps in that
 * order.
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

public final class LinkHolder_ extends LinkHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice. build calls onFinishInflate directly, and the
     * framework can also call it for a view inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LinkHolder_(Context context) {
        super(context);
        init_();
    }

    public LinkHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view built in code never receives onFinishInflate from the framework, so build calls it
     * itself. Without that call, name would stay null and bind would fail.
     */
    public static LinkHolder build(Context context) {
        LinkHolder_ instance = new LinkHolder_(context);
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
     * Temporarily installs this view's own notifier so that the listener registration attaches to
     * it, then restores the previous notifier. The dimensions are read here in the constructor, so
     * they are set before init uses them.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemHeight = resources_.getDimensionPixelSize(R.dimen.list_item_height);
        marginLeft = resources_.getDimensionPixelSize(R.dimen.section_second_margin);
        marginLeftThird = resources_.getDimensionPixelSize(R.dimen.section_third_margin);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static LinkHolder build(Context context, AttributeSet attrs) {
        LinkHolder_ instance = new LinkHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The children must be looked up before init runs, since init dereferences name.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.internalFindViewById(R.id.item_name));
        arrow = ((ImageView) hasViews.internalFindViewById(R.id.item_arrow));
        init();
    }
}
