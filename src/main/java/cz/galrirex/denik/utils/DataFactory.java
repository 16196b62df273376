/*
 * Reads region and journal data from the bundled region_json.json asset with Gson and turns it
 * into Region and Journal models. getData parses the asset and makeRegions converts the parsed
 * array. getJournal re-reads and re-parses the asset on every call and scans every region.
 * getJournalIds parses a JSON array of integers.
 */
package cz.galrirex.denik.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.galrirex.denik.io.model.InputData;
import cz.galrirex.denik.io.model.Journal;
import cz.galrirex.denik.io.model.JournalData;
import cz.galrirex.denik.io.model.Region;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class DataFactory {

    /**
     * Builds one Region per element, in input order, so an empty array gives an empty list.
     */
    public static List<Region> makeRegions(InputData[] inputData) {

        List<Region> regions = new ArrayList<>();
        for (InputData data : inputData) {
            regions.add(makeRegion(data));
        }

        return regions;
    }

    private static Region makeRegion(InputData data) {
        return new Region(data.getTitle(), makeJournal(data.getItems()));
    }

    private static List<Journal> makeJournal(List<JournalData> journalsData) {
        List<Journal> journals = new ArrayList<>();
        for (JournalData data : journalsData) {
            journals.add(new Journal(data.getTitle(), data.getId(), data.getTitle(),
                                     data.getUrl(), data.getImage()));
        }

        return journals;
    }

    private static String inputStreamToString(InputStream inputStream) {
        try {
            // The buffer is sized from available() and filled with a single read; String decodes
            // the bytes with the platform default charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, buffer.length);

            return new String(buffer);
        } catch (IOException ignored) {
        }

        // The "[]" fallback parses as an empty array, so getData then returns a zero-length array
        // rather than null.
        return "[]";
    }

    public static InputData[] getData(Context context) {
        try (InputStream inputStream = context.getResources().getAssets().open("region_json.json")) {
            String json = inputStreamToString(inputStream);
            return new Gson().fromJson(json, InputData[].class);
        } catch (IOException e) {
            // Returns null only when the asset cannot be opened or closed; getJournal checks for
            // this case.
            return null;
        }
    }

    /**
     * Searches for a JournalData in region_json based on journal ID
     *
     * @param context Context required to open assets
     * @param journalId The ID to be searched for
     * @return If JournalData with that ID is found, returns it, otherwise null
     */
    public static JournalData getJournal(Context context, int journalId) {
        InputData[] inputData = getData(context);

        if (inputData == null) {
            return null;
        }

        for (InputData input : inputData) {
            List<JournalData> journalData = input.getItems();
            for (JournalData journal : journalData) {
                // The first match in file order wins, so a later journal with the same ID is never
                // returned.
                if (journal.getId() == journalId) {return journal;}
            }
        }

        return null;
    }

    public static List<Integer> getJournalIds(String json) {
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        // Gson returns null when json is null or empty, instead of returning an empty list.
        return new Gson().fromJson(json, type);
    }
}
