/*
 * Subclass of MenuItemView that loads its size fields from dimension resources during construction
 * and sends the view-changed notification once when inflation finishes. The build factories are
 * for views created in code: they construct the view and call onFinishInflate themselves. init_
 * briefly installs this view's notifier as the current one and then restores the previous one.
 */
package cz.galrirex.denik.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import cz.galrirex.denik.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemView_ extends MenuItemView implements HasViews {

    /**
     * Makes the notification fire only on the first onFinishInflate call, even if build and the
     * framework both call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemView_(Context context) {
        super(context);
        init_();
    }

    public MenuItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * No inflater runs for a view made in code, so the factory calls onFinishInflate directly to
     * finish setup.
     */
    public static MenuItemView build(Context context) {
        MenuItemView_ instance = new MenuItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuItemView build(Context context, AttributeSet attrs) {
        MenuItemView_ instance = new MenuItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passes this view as HasViews, so listeners can find children through
            // internalFindViewById.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it replaces, which is put back afterwards so this
        // construction does not leave its notifier installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        // getDimensionPixelSize converts each dimension to whole pixels by rounding.
        height = resources_.getDimensionPixelSize(R.dimen.menu_item_height);
        paddingDrawableStar = resources_.getDimensionPixelSize(R.dimen.menu_item_drawable_padding_star);
        padding = resources_.getDimensionPixelSize(R.dimen.menu_item_padding);
        paddingStar = resources_.getDimensionPixelSize(R.dimen.menu_item_padding_star);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals", "SameReturnValue" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

}
