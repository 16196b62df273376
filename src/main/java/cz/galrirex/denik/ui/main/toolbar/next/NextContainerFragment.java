/*
 * Shows a NextFragment inside this fragment's container layout by having the base activity replace
 * R.id.frame_container once views exist. Callers can force that reload or ask for it only when
 * something else occupies the container.
 */
package cz.galrirex.denik.ui.main.toolbar.next;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.ui.core.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_container)
public class NextContainerFragment extends BaseFragment {

    @AfterViews
    void init() {
        // Without an attached activity there is nothing to perform the replace, so setup is
        // skipped.
        if (getBaseActivity() == null)
            return;
        Fragment fragment = NextFragment_.builder().build();
        getBaseActivity().replaceFragment(fragment, false, R.id.frame_container);
    }

    @Override
    public OnBackPressedListener getBackPressedListener() {
        return null;
    }

    public void refresh(){
        init();
    }

    public void refreshIfNecessary(AppCompatActivity activity){
        try {
            // reload only when NextFragment is no longer the shown fragment
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // NextFragment_ is a subclass, so the instance built in init also matches; a null
            // result, meaning an empty container, fails instanceof and triggers a reload.
            if(!(fragment instanceof NextFragment)){
                refresh();
            }
        } catch (Exception e){
            // Any exception is logged at debug level and swallowed, so the reload simply does not
            // happen.
            Log.d("NextContainerFragment", e.getMessage());
        }

    }
}
