package cz.galrirex.denik.ui.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.OnBackPressedListener;

import io.realm.Realm;

/**
 * Base of the app's activities: back presses go to the set listener, fragments are swapped into
 * containers, and the local store is opened on first use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private OnBackPressedListener onBackPressedListener;
    private Realm realm;

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.backPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the fragment in frame_container on top of the back stack; its back listener takes the
     * back presses.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            setOnBackPressedListener(((BaseFragment) fragment).getBackPressedListener());
        }
        replaceFragment(fragment, true, R.id.frame_container);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public Realm getRealm() {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }
}
