/*
 * Concrete subclass that wires NextFragment. During onCreate it reads the preferences object and
 * the URL string and registers for view notifications. After onViewCreated it looks up root, the
 * privacy label and the search, contact and settings views, attaches click listeners that forward
 * to the matching handlers, and then calls init. View fields are cleared in onDestroyView so a
 * recreated view is looked up again; a builder constructs instances and a class-keyed map holds
 * beans.
 */
package cz.galrirex.denik.ui.main.toolbar.next;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class NextFragment_
        extends  NextFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so this fragment's own notifier is
        // installed for onCreate and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the window between onCreateView and onDestroyView.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_more is inflated only when the superclass returns no view, and is left for
            // the fragment manager to attach.
            contentView_ = inflater.inflate(R.layout.fragment_more, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared with the view; onViewChanged binds them again when a new view is created.
        root = null;
        privacyPolicy = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which holds during onCreate; the preferences and the URL
        // string are read once and kept for the fragment's life.
        Resources resources_ = getActivity().getResources();
        appPrefs = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        denikUrl = resources_.getString(R.string.denik_cz_url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged below, which binds views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NextFragment_.FragmentBuilder_ builder() {
        return new NextFragment_.FragmentBuilder_();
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
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        privacyPolicy = ((TextView) hasViews.internalFindViewById(R.id.privacy_policy));
        View view_search = hasViews.internalFindViewById(R.id.search);
        View view_contact = hasViews.internalFindViewById(R.id.contact);
        View view_settings = hasViews.internalFindViewById(R.id.settings);
        // Each listener is attached only if its view exists in the layout, so a missing id leaves
        // that action unreachable instead of failing.
        if (privacyPolicy != null) {
            privacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NextFragment_.this.showPrivacyPolicy();
                }
            });
        }
        if (view_search != null) {
            view_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NextFragment_.this.onSearchClick();
                }
            });
        }
        if (view_contact != null) {
            view_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NextFragment_.this.onContactClick();
                }
            });
        }
        if (view_settings != null) {
            view_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NextFragment_.this.onSettingsClick();
                }
            });
        }
        // init runs last because it appends menu views to root, which must already be bound.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<NextFragment_.FragmentBuilder_, NextFragment> {


        @Override
        public NextFragment build() {
            NextFragment_ fragment_ = new NextFragment_();
            // Attaches the builder's argument bundle before returning the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
