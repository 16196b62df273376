/*
 * Extends MainActivity and wires its annotated members when the activity is created. onCreate
 * installs this instance's view-changed notifier and fills appPrefs and notificationUrl. The
 * setContentView that follows makes the notifier call onViewChanged, which looks up pager, tabs,
 * back, share and the region view, attaches their click handlers and then runs init. The nested
 * builder makes and starts intents aimed at this class and can carry the notification URL.
 * onActivityResult hands REQUEST_REGION results to onRegionResult.
 */
package cz.galrirex.denik.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the annotations of MainActivity. Start the screen through intent() so this
 * class, not the base, is launched.
 */
public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String NOTIFICATION_URL_EXTRA = "notificationUrl";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current before init_, so registerOnViewChangedListener attaches
        // this activity to this instance's notifier. The previous notifier is restored afterwards,
        // so views created later elsewhere are not reported here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after the base onCreate has run, so BaseActivity is ready before
        // onViewChanged binds views and calls init.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences and extras are filled before super.onCreate, so both are in place when init
        // reads selectedId and notificationUrl.
        appPrefs = new AppPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the fields are looked up again and init runs
        // again whenever the content view is replaced.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class. The cast is unchecked, so a wrong
        // type fails only where the result is used.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        back = ((TextView) hasViews.internalFindViewById(R.id.back));
        share = ((TextView) hasViews.internalFindViewById(R.id.share));
        View view_region = hasViews.internalFindViewById(R.id.region);
        // A layout without one of these views skips its listener instead of failing.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onBackArrowClick();
                }
            });
        }
        if (view_region != null) {
            view_region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onRegionClick();
                }
            });
        }
        if (share != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onShareClick();
                }
            });
        }
        // Called last so that @AfterViews code sees every field above already bound.
        init();
    }

    private void injectExtras_() {
        // On a plain launch without the key, notificationUrl stays null, and init then skips the
        // notification branch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey(NOTIFICATION_URL_EXTRA)) {
            notificationUrl = extras_.getString(NOTIFICATION_URL_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes notificationUrl, but init is not run again here, so the pages
        // keep what they had.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_REGION is dispatched. Any other request code reaches only the base handler.
        switch (requestCode) {
            case REQUEST_REGION:
                MainActivity_.this.onRegionResult(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so that a started
            // activity's result goes back to it.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context with any options set. Any
            // other context gets a plain startActivity, which can deliver no result.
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

        public MainActivity_.IntentBuilder_ notificationUrl(String notificationUrl) {
            // Stores the URL under the same key that injectExtras_ reads, so the started activity
            // sees it as notificationUrl.
            return super.extra(NOTIFICATION_URL_EXTRA, notificationUrl);
        }

    }

}
