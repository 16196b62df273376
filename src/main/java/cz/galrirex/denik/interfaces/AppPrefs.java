/*
 * Declares the preference values kept in the application's default shared preferences; each method
 * names one key and its value type.
 */
package cz.galrirex.denik.interfaces;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Interface to shared preferences values
 */
@SharedPref(value = SharedPref.Scope.APPLICATION_DEFAULT)
public interface AppPrefs {

    boolean alreadyStarted();

    int selectedId();

    int fontSize();

    long timeRefresh();

    int lastDetectedId();

    String selectedJournalIds();

    int isChecked();
}
