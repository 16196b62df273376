/*
 * Hosts the sections list inside its own child container. Once its view exists, it puts a new
 * SectionsFragment into frame_container_sections. refresh does the same again, replacing whatever
 * that container holds, including a web view opened from the list.
 */
package cz.galrirex.denik.ui.main.toolbar.sections;

import androidx.fragment.app.FragmentTransaction;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.ui.core.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_container_sections)
public class SectionsContainerFragment extends BaseFragment {

    @AfterViews
    void init(){
        replaceFragment();
    }

    /**
     * Skips the swap while the fragment is detached, so refresh can be called at any time without
     * touching a child fragment manager that is not usable.
     */
    private void replaceFragment() {
        if (isAdded() && getActivity() != null) {
            SectionsFragment fragment = SectionsFragment_.builder().build();
            getChildFragmentManager().beginTransaction().replace(R.id.frame_container_sections, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    public void refresh(){
        init();
    }

    /**
     * Returns null, so this container offers no back-press listener of its own.
     */
    @Override
    public OnBackPressedListener getBackPressedListener() {
        return null;
    }
}
