/*
 * Subclass of ChooseRegionActivity that wires up its annotated members. It creates the preferences
 * object, finds the views by id, attaches the done click handler, runs init once the views exist,
 * and makes updateRecycler run on the UI thread. View lookup is driven by setContentView: every
 * overload notifies onViewChangedNotifier_, which calls back onViewChanged. IntentBuilder_ lets
 * other screens start this activity, from a Context or a support Fragment.
 */
package cz.galrirex.denik.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseRegionActivity_
    extends ChooseRegionActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class object store backing getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During the swap, init_ registers this activity with onViewChangedNotifier_. Restoring
        // the previous notifier afterwards keeps later registrations out of this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so preferences already exist when onViewChanged runs init.
        setContentView(R.layout.activity_recycler);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences object is created before super.onCreate, so anything that runs during
        // creation can already use appPrefs.
        appPrefs = new AppPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ChooseRegionActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseRegionActivity_.IntentBuilder_(context);
    }

    public static ChooseRegionActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ChooseRegionActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings(value = { "unchecked", })
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T)beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id; the casts assume the layout uses
        // these widget types.
        search = ((EditText) hasViews.internalFindViewById(R.id.search_view));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        appBar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBar));
        View view_ = hasViews.internalFindViewById(R.id.done);
        // A layout without a done view gets no click handler, and onDoneClick is never called.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseRegionActivity_.this.onDoneClick(view);
                }
            }
            );
        }
        // init runs last, because setSearch and the adapter setup need search and recyclerView
        // already assigned.
        init();
    }

    @Override
    void updateRecycler() {
        // updateRecycler is called from the Timer's background thread. This posts the real work to
        // the main thread with zero delay, because views may only be touched there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChooseRegionActivity_.super.updateRecycler();
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseRegionActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChooseRegionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment-based builder uses the fragment's host activity as its context.
            super(fragment.getActivity(), ChooseRegionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result first, then an activity context. Any other context starts
            // the activity without a request code, so no result comes back.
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
