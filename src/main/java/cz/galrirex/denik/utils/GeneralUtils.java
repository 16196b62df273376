package cz.galrirex.denik.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import cz.galrirex.denik.io.model.Journal;
import cz.galrirex.denik.io.model.Region;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class GeneralUtils {

    public static int getResourceId(Context context, String resourceName) {
        // "logo.png" resolves to drawable "logo". getIdentifier returns 0 when no such drawable
        // exists.
        return context.getResources().getIdentifier(resourceName.replace(".png", ""),
                                                    "drawable", context.getPackageName());
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
               && cm.getActiveNetworkInfo().isConnected();
    }

    public static boolean containsLowercaseAndAccent(String text, String pattern) {
        // Both sides are lowercased and accent-stripped, so pattern "plzen" matches "Plzeň". An
        // empty pattern matches everything.
        return removeAccent(text.toLowerCase()).contains(removeAccent(pattern.toLowerCase()));
    }

    public static String removeAccent(String text) {
        // NFD splits "ň" into "n" plus a combining caron, and the regex drops the caron.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Does a broader search in the lists
     * @param regions List of Regions which is subject to search
     * @param pattern The text to search for
     * @return List containing only Regions with elements containing pattern
     */
    public static List<Region> filter(List<Region> regions, String pattern) {

        // Input order is kept. Regions with no match anywhere are dropped.
        List<Region> output = new ArrayList<>();

        for (Region region: regions) {
            // If the region title contains pattern, automatically add it
            if(containsLowercaseAndAccent(region.getTitle(), pattern)) {
                // The whole region is kept, including journals that do not match.
                output.add(region);
            }
            else { // otherwise search in the Journal titles
                List<Journal> journals = new ArrayList<>();

                for (Journal journal : region.getItems()) {
                    if (containsLowercaseAndAccent(journal.getTitle(), pattern)) {
                        journals.add(journal);
                    }
                }

                // If any journal contains pattern, add it to output under its Region
                if (journals.size() != 0) {
                    // A new Region holds only the matching journals, and the input region stays
                    // unchanged.
                    output.add(new Region(region.getTitle(), journals));
                }
            }
        }

        return output;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
