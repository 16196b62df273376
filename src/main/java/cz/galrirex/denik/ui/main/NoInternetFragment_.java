/*
 * A subclass of NoInternetFragment that supplies that fragment's layout and connects its retry
 * button. In onCreate, init_ registers the fragment on its own OnViewChangedNotifier. onCreateView
 * keeps the inflated root in contentView_, and internalFindViewById searches that root. Once the
 * view exists, onViewCreated fires the notifier, which calls onViewChanged to attach the click
 * handler. builder() creates instances that carry the builder's arguments.
 */
package cz.galrirex.denik.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.galrirex.denik.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoInternetFragment_
    extends NoInternetFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    public NoInternetFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whichever notifier was current. Making this fragment's notifier
        // current around init_ means registerOnViewChangedListener attaches the fragment to its
        // own notifier, and restoring the previous one afterwards leaves the shared state as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups only succeed between onCreateView and onDestroyView; outside that span every id
        // yields null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; the layout is inflated only when
        // super returns null, and attachToRoot is false because the fragment manager adds the view
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_no_internet, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes later lookups return null instead of searching a destroyed
        // hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come after super so the view is attached; it triggers onViewChanged, which
        // binds the retry button.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NoInternetFragment_.FragmentBuilder_ builder() {
        return new NoInternetFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // The unchecked cast holds only for values stored through putBean under the same class; a
        // class never stored returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_retry = ((View) hasViews.internalFindViewById(R.id.retry));
        // If the layout has no retry view, no handler is attached and nothing fails.
        if (view_retry!= null) {
            view_retry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NoInternetFragment_.this.retry();
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NoInternetFragment_.FragmentBuilder_, NoInternetFragment>
    {


        @Override
        public NoInternetFragment build() {
            NoInternetFragment_ fragment_ = new NoInternetFragment_();
            // args is the bundle accumulated by the FragmentBuilder base; no fragment arguments
            // are set here.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
