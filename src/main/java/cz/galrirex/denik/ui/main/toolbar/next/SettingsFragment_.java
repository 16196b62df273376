/*
 * Concrete subclass that wires SettingsFragment. onCreate creates the preferences object and
 * registers for view notifications under this fragment's own notifier. onCreateView inflates
 * fragment_settings when needed. onViewCreated leads to onViewChanged, which binds the four views,
 * attaches the row click and switch listeners, and then calls init. onDestroyView drops the view
 * references; a builder constructs instances and a class-keyed map stores beans.
 */
package cz.galrirex.denik.ui.main.toolbar.next;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
        extends SettingsFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap keeps the registration made in init_ on this fragment's notifier and restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null whenever no view is held.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass supplies no view, without attaching to container.
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared with the view; the next onViewChanged binds the new view's children.
        selectedJournalsTv = null;
        seekBar = null;
        fontExample = null;
        notification = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences are created before super.onCreate, so they exist before any view callback or
        // onResume reads them.
        appPrefs = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends Object> T getBean(Class<T> beanResolvedType) {
        return ((T) beans_.get(beanResolvedType));
    }

    @Override
    public <T extends Object> void putBean(Class<T> beanRegisteredType, T bean) {
        beans_.put(beanRegisteredType, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        selectedJournalsTv = ((TextView) hasViews.internalFindViewById(R.id.selectedJournalsTv));
        seekBar = ((SeekBar) hasViews.internalFindViewById(R.id.seekbar));
        fontExample = ((TextView) hasViews.internalFindViewById(R.id.fontExample));
        notification = ((Switch) hasViews.internalFindViewById(R.id.denik_notification));
        View view_settings_notification_layout = hasViews.internalFindViewById(R.id.settings_notification_layout);
        // A missing row leaves the region chooser unreachable rather than failing.
        if (view_settings_notification_layout != null) {
            view_settings_notification_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.onNotificationsClick();
                }
            });
        }
        // The checked-change listener is attached before init runs, so init's setChecked reaches
        // onDenikNotification whenever it changes the switch state.
        if (notification != null) {
            notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SettingsFragment_.this.onDenikNotification(b, compoundButton);
                }
            });
        }
        // init needs seekBar, fontExample and notification bound, which is why it is called last.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SettingsFragment_.FragmentBuilder_, SettingsFragment> {


        @Override
        public SettingsFragment build() {
            SettingsFragment_ fragment_ = new SettingsFragment_();
            // Attaches the builder's argument bundle before returning the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
