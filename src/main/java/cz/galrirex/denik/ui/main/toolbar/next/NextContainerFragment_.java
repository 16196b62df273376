/*
 * Concrete subclass the rest of the app instantiates through its static builder. It inflates
 * fragment_container when the superclass supplies no view and keeps that root so
 * internalFindViewById can search it. After the view is created it fires a view-changed
 * notification that runs init. A small map stores beans keyed by class.
 */
package cz.galrirex.denik.ui.main.toolbar.next;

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

public final class NextContainerFragment_ extends NextContainerFragment implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this fragment's
        // notifier is swapped in for onCreate and the previous one restored after; otherwise
        // onViewChanged, and with it init, would not be tied to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is only
        // held in between.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to container; the fragment manager attaches the returned
            // view.
            contentView_ = inflater.inflate(R.layout.fragment_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old hierarchy be released while the fragment itself may
        // stay on the back stack.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after contentView_ is stored so lookups can succeed; this is the call that leads to
        // onViewChanged and init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NextContainerFragment_.FragmentBuilder_ builder() {
        return new NextContainerFragment_.FragmentBuilder_();
    }

    public <T extends Object> T getBean(Class<T> beanResolvedType) {
        return ((T) beans_.get(beanResolvedType));
    }

    @Override
    public <T extends Object> void putBean(Class<T> beanRegisteredType, T bean) {
        beans_.put(beanRegisteredType, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NextContainerFragment_.FragmentBuilder_, NextContainerFragment>
    {


        @Override
        public NextContainerFragment build() {
            NextContainerFragment_ fragment_ = new NextContainerFragment_();
            // Attaches the builder's argument bundle before returning the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
