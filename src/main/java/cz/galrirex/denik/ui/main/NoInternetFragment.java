package cz.galrirex.denik.ui.main;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.DenikWebviewListener;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.ui.core.BaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * Page shown while the web pages can't load; Retry hands on to the listener of the failed page.
 */
@EFragment(R.layout.fragment_no_internet)
public class NoInternetFragment extends BaseFragment {

    private DenikWebviewListener listener;

    public void setListener(DenikWebviewListener listener) {
        this.listener = listener;
    }

    @Click(R.id.retry)
    void retry() {
        if (listener != null) {
            listener.retry();
        }
    }

    @Override
    public OnBackPressedListener getBackPressedListener() {
        return null;
    }
}
