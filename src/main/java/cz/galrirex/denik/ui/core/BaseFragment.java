package cz.galrirex.denik.ui.core;

import androidx.fragment.app.Fragment;

import cz.galrirex.denik.interfaces.OnBackPressedListener;

import io.realm.Realm;

/**
 * Base of the app's fragments, hosted by a BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Realm getRealm() {
        return getBaseActivity().getRealm();
    }

    /**
     * The listener that takes back presses while this fragment is shown, or null for the default.
     */
    public abstract OnBackPressedListener getBackPressedListener();
}
