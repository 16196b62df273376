package cz.galrirex.denik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cz.galrirex.denik.io.model.Menu;
import cz.galrirex.denik.io.model.Sections;
import cz.galrirex.denik.ui.onboarding.FirstStartActivity_;

import io.realm.Realm;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartStoresMenuAndSectionsThenOpensOnboarding() throws Exception {
        Activity splash = startLauncher().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        follow(splash, FirstStartActivity_.class);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(4, realm.where(Menu.class).findAll().get(0).getMenu().size());
        assertEquals(3, realm.where(Sections.class).findAll().get(0).getSections().size());
        assertTrue(splash.isFinishing());
    }
}
