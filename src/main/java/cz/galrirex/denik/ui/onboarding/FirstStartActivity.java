package cz.galrirex.denik.ui.onboarding;

import cz.galrirex.denik.R;
import cz.galrirex.denik.ui.core.BaseActivity;
import cz.galrirex.denik.ui.notification.ChooseRegionActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * First-run screen; its button leads to the choice of journals, whose Done opens the main screen.
 */
@EActivity(R.layout.activity_first_start)
public class FirstStartActivity extends BaseActivity {

    @Click(R.id.start)
    void onStartClick() {
        ChooseRegionActivity_.intent(this).start();
        finish();
    }
}
