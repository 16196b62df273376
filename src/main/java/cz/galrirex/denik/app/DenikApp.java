package cz.galrirex.denik.app;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OneSignal;

import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.utils.FontCache;

import io.realm.Realm;

/**
 * Application class: local store, fonts and the opened-notification handler
 */
public class DenikApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        FontCache.initFonts(this);
        // A tapped notification opens its URL in a new main screen.
        OneSignal.setNotificationOpenedHandler(launchUrl -> MainActivity_.intent(this)
                .notificationUrl(launchUrl)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start());
    }
}
