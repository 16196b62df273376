/*
 * Concrete fragment returned by builder(), carrying out SectionsFragment's annotations. During
 * onCreate it creates the preferences accessor and registers for view-change callbacks. It
 * inflates fragment_sections unless the superclass supplies a view. After each view creation it
 * binds listview and runs init.
 */
package cz.galrirex.denik.ui.main.toolbar.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionsFragment_
    extends SectionsFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while init_ and super.onCreate run, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, which is the case after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_sections only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sections, container, false);
        }
        return contentView_;
    }

    /**
     * Clears both the view and listview so the destroyed view is not held. init must not run until
     * onViewChanged binds listview again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listview = null;
    }

    /**
     * appPrefs is built from getActivity() in onCreate, which runs while the fragment is attached.
     * It is therefore set before init reads selectedId.
     */
    private void init_(Bundle savedInstanceState) {
        AppPrefs_ appPrefs = new AppPrefs_(getActivity());
        this.appPrefs = appPrefs;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super.onViewCreated, so the view lookups in onViewChanged find the
        // inflated children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends Object> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * listview has to be assigned before init, since init calls setAdapter and
     * setOnGroupClickListener on it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        listview = ((ExpandableListView) hasViews.internalFindViewById(R.id.listview));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SectionsFragment>
    {


        /**
         * Builds the concrete subclass with the builder's arguments.
         */
        @Override
        public SectionsFragment build() {
            SectionsFragment_ fragment_ = new SectionsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
