/*
 * Extends FirstStartActivity so that, on creation, its layout is set and its start button is wired
 * to onStartClick, and provides a builder that targets this class. onCreate makes this instance's
 * notifier current, then calls setContentView, which makes the notifier call onViewChanged to
 * attach the click handler. There are no extras or preferences to inject, and no further code runs
 * after the views are bound.
 */
package cz.galrirex.denik.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import cz.galrirex.denik.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch through intent(), so that this subclass, which binds the button, is the activity that
 * gets created.
 */
public final class FirstStartActivity_
    extends FirstStartActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ ties this activity's registration to its own
        // notifier. Restoring the old one after super.onCreate keeps views created later elsewhere
        // from reaching it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate is what fires onViewChanged and so wires the
        // button.
        setContentView(R.layout.activity_first_start);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the content finds and wires the
        // start button again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FirstStartActivity_.IntentBuilder_ intent(Context context) {
        return new FirstStartActivity_.IntentBuilder_(context);
    }

    public static FirstStartActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FirstStartActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Yields null when nothing was stored for the class. The unchecked cast fails only where
        // the result is used.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_start = hasViews.internalFindViewById(R.id.start);
        // A layout without the start view leaves onStartClick unreachable, without an error.
        if (view_start != null) {
            view_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirstStartActivity_.this.onStartClick();
                }
            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FirstStartActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FirstStartActivity_.class);
        }

        /**
         * The fragment's activity serves as context, and the fragment is remembered so a result
         * started from it returns to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FirstStartActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context with any options. Any other
            // context falls back to startActivity, which returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
