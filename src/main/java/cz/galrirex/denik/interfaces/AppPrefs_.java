/*
 * Reads and writes the values declared by AppPrefs in the application's default SharedPreferences.
 * Each reader method returns a typed field bound to a key plus the default used when that key is
 * absent. edit() returns an editor whose methods use the same keys, so several puts can be chained
 * and then applied together. Reader and editor key strings must stay identical, or writes will not
 * be seen by reads.
 */
package cz.galrirex.denik.interfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Implementation of AppPrefs interface
 */
public final class AppPrefs_ extends SharedPreferencesHelper {

    /**
     * Uses the default preferences file, so any code reading PreferenceManager's default
     * preferences sees the same values.
     */
    public AppPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Gives a fresh editor on each call; puts made through it are stored only once its apply()
     * runs.
     */
    public AppPrefsEditor_ edit() {
        return new AppPrefsEditor_(getSharedPreferences());
    }

    public BooleanPrefField alreadyStarted() {
        return booleanField("alreadyStarted", false);
    }

    public IntPrefField selectedId() {
        // With no stored value the selected id reads as 1, not 0.
        return intField("selectedId", 1);
    }

    public IntPrefField fontSize() {
        return intField("fontSize", 100);
    }

    public LongPrefField timeRefresh() {
        // Reads as -1 until a refresh time has been stored.
        return longField("timeRefresh", -1);
    }

    public IntPrefField lastDetectedId() {
        return intField("lastDetectedId", 0);
    }

    public StringPrefField selectedJournalIds() {
        // A missing key yields the text "[]" rather than null.
        return stringField("selectedJournalIds", "[]");
    }

    public IntPrefField isChecked() {
        return intField("isChecked", 0);
    }

    public static final class AppPrefsEditor_ extends EditorHelper<AppPrefsEditor_> {

        AppPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<AppPrefsEditor_> alreadyStarted() {
            return booleanField("alreadyStarted");
        }

        public IntPrefEditorField<AppPrefsEditor_> selectedId() {
            return intField("selectedId");
        }

        public IntPrefEditorField<AppPrefsEditor_> fontSize() {
            return intField("fontSize");
        }

        public LongPrefEditorField<AppPrefsEditor_> timeRefresh() {
            return longField("timeRefresh");
        }

        public IntPrefEditorField<AppPrefsEditor_> lastDetectedId() {
            return intField("lastDetectedId");
        }

        public StringPrefEditorField<AppPrefsEditor_> selectedJournalIds() {
            return stringField("selectedJournalIds");
        }

        public IntPrefEditorField<AppPrefsEditor_> isChecked() {
            return intField("isChecked");
        }
    }
}
