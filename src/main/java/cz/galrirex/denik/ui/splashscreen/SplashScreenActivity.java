/*
 * Runs the launch checks and then picks the next screen. init starts one network location request,
 * checks Google Play services, and compares a Remote Config minimum version with the installed
 * version code. If the app is new enough, getMenu stores the fetched menu in Realm and, when the
 * menu date says so, updateSections replaces the stored sections. Every branch of that chain ends
 * in goNext, which opens onboarding on first start, or the main screen, possibly after a region
 * prompt based on the one stored location fix. The realm field is opened before getMenu and closed
 * in goNext, so fetch callbacks must run in between.
 */
package cz.galrirex.denik.ui.splashscreen;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.io.model.DenikId;
import cz.galrirex.denik.io.model.JournalData;
import cz.galrirex.denik.io.model.Menu;
import cz.galrirex.denik.io.model.Sections;
import cz.galrirex.denik.io.net.Repository;
import cz.galrirex.denik.ui.core.BaseActivity;
import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.ui.onboarding.FirstStartActivity_;
import cz.galrirex.denik.utils.DataFactory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.fragment_container)
public class SplashScreenActivity extends BaseActivity implements LocationListener {
    /**
     * Remote Config key whose value is the lowest version code allowed to run; the local default
     * "0" lets any installed version pass.
     */
    private static final String APP_VERSION="minimumAppVersionAndroid";

    @Pref
    AppPrefs_ appPrefs;

    private Realm realm;

    /**
     * Minimum time between location updates in milliseconds (1 s); MIN_DISTANCE is in metres (2
     * km).
     */
    private static final long MIN_TIME = 1*1000;
    private static final float MIN_DISTANCE = 2000;

    /**
     * Set only when fine-location permission is granted; onLocationChanged relies on it being
     * non-null, which holds because updates are only registered together with it.
     */
    private LocationManager locationManager;

    @AfterInject
    void init() {

        // Without the permission no updates are requested, location stays null and goNext skips
        // the region check.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MIN_TIME, MIN_DISTANCE, this);
        }


       // When Play services are missing or outdated, a non-cancelable error dialog is shown and
       // the splash flow stops here, so Realm is never opened.
       if (needsGoogleServicesUpdate()) {
           return;
       }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> defaultConfig = new HashMap<>();
        defaultConfig.put(APP_VERSION, "0");
        remoteConfig.setDefaultsAsync(defaultConfig);

        // activate runs after the fetch whatever its outcome; only a successful fetch enforces the
        // minimum version, and a failed one falls through to loading the menu.
        remoteConfig.fetch().addOnCompleteListener(this, task -> remoteConfig.activate().addOnCompleteListener(this, activated -> {
                if (task.isSuccessful()) {
                    int configVersion = Integer.parseInt(remoteConfig.getString(APP_VERSION));
                        // Example: config "5" with installed versionCode 4 opens UpdateActivity
                        // and nothing more happens here; config "4" or the default "0" continues
                        // to getMenu.
                        if (configVersion <= getPackageVersionCode(getPackageName())) {
                            realm  = Realm.getDefaultInstance();
                            getMenu();
                        } else {
                            startActivity(new Intent(this,UpdateActivity.class));
                        }
                    } else {
                        realm  = Realm.getDefaultInstance();
                        getMenu();
                    }
        }));
 }

    /**
     * Returns the versionCode of the named package, or 0 when the package lookup fails.
     */
    private int getPackageVersionCode(String pkg){
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null ? pInfo.versionCode : 0;
    }

    private boolean needsGoogleServicesUpdate() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, result, 0);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the menu asynchronously; a missing body or a request failure skips storage and moves
     * on with whatever Realm already holds.
     */
    private void getMenu() {
        Repository.createRepository().getMenuCall().enqueue(new Callback<Menu>() {
            @Override
            public void onResponse(Call<Menu> call, Response<Menu> response) {
                if (response.body() == null) {
                    goNext();
                    return;
                }
                // Sections are refreshed when no menu is stored, the stored menu has no date, or
                // the fetched date is later than the stored one.
                boolean updateSections;
                RealmResults<Menu> menuRealmResults = realm.where(Menu.class).findAll();
                if (menuRealmResults != null && menuRealmResults.size() > 0 ) {
                    if (menuRealmResults.get(0).getDataUpdated()!=null) {
                        if (response.body().getDataUpdated()!=null) {
                               updateSections = response.body().getDataUpdated().after(menuRealmResults.get(0).getDataUpdated());
                        } else {
                            updateSections = response.body().getDataUpdated()!=null;
                        }
                    }  else {
                        updateSections = true;
                    }
                } else {
                    updateSections = true;
                }

                // Delete and insert run in one transaction, so the stored menu is swapped out as a
                // whole and at most one menu stays in Realm.
                realm.beginTransaction();
                realm.delete(Menu.class);

                realm.insert(response.body());
                realm.commitTransaction();
                if (updateSections) {
                    updateSections();
                } else {
                    goNext();
                }
            }

            @Override
            public void onFailure(Call<Menu> call, Throwable t) {
                Log.d("Request failure", t.getMessage());
                goNext();
            }
        });
    }

    /**
     * Replaces all stored sections with the fetched ones in one transaction; any outcome,
     * including failure, continues to goNext.
     */
    private void updateSections() {
        Repository.createRepository().getSectionsCall().enqueue(new Callback<Sections>() {
            @Override
            public void onResponse(Call<Sections> call, Response<Sections> response) {
                if (response.body() == null) {
                    goNext();
                    return;
                }
                 realm.beginTransaction();
                 realm.delete(Sections.class);
                 realm.insert(response.body());
                 realm.commitTransaction();
                goNext();
            }

            @Override
            public void onFailure(Call<Sections> call, Throwable t) {
                Log.d("Request failure", t.getMessage());
                goNext();
            }
        });
    }

    /**
     * Realm is closed here because every path through getMenu and updateSections ends in this
     * method.
     */
    private void goNext() {
        realm.close();
        // On first start the location is ignored and onboarding opens; later starts use the
        // location fix if one arrived before this point.
        if (appPrefs.alreadyStarted().get()) {
            if (location!=null) {
               checkLocation(location.getLatitude(), location.getLongitude());
            } else {
                goToMain();
            }
        } else {
            FirstStartActivity_.intent(this).start();
            finish();
        }
    }

    /**
     * Asks the server which journal id belongs to the coordinates and then either prompts about
     * the new region or opens the main screen.
     */
    private void checkLocation(double latitude, double longitude) {
        Repository.createRepository().getLocationCall(latitude, longitude).enqueue(new Callback<DenikId>() {
            @Override
            public void onResponse(Call<DenikId> call, Response<DenikId> response) {
                int prevId = appPrefs.selectedId().get();
                int lastDetected = appPrefs.lastDetectedId().get();
                // Prompts only for an id that differs from both the selected and the last detected
                // id. Example: selected 3, last detected 5, server returns 7 → dialog and 7
                // stored; the next launch returning 7 goes straight to main.
                if (response.body() != null && response.body().getId() != null && prevId != response.body().getId() && lastDetected != response.body().getId() ) {
                    //nova oblast
                    appPrefs.lastDetectedId().put(response.body().getId());
                    showNewDenikDialog(response.body().getId());
                } else {
                    goToMain();
                }
            }

            @Override
            public void onFailure(Call<DenikId> call, Throwable t) {
                Log.d("Request failure", t.getMessage());
                goToMain();
            }
        });
    }

    /**
     * The title uses the city from the journal data for newID; "show" makes newID the selected id,
     * and both buttons open the main screen.
     */
    public void showNewDenikDialog(int newID) {
        final JournalData journalData = DataFactory.getJournal(this, newID);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.new_denik_title, journalData.getCityWhere()))
                .setMessage(getString(R.string.new_denik_message))
                .setPositiveButton(R.string.show, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                           appPrefs.selectedId().put(newID);
                           goToMain();
                    }
                })
                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToMain();
                    }
                });
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            builder.show();
        }
    }

    private void goToMain() {
        MainActivity_.intent(this).start();
        finish();
    }


    /**
     * Holds the single fix from onLocationChanged; null until a fix arrives.
     */
    private Location location;

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // Updates are removed after the first fix, so only one location is ever used.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


}
