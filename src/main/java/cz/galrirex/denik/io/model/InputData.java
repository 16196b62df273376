/*
 * Holds an entry's id, title and list of JournalData. Gson fills it from JSON, and the Parcel
 * annotation lets it be written to an Android Parcel, with the list handled by
 * ItemListParcelConverter.
 */
package cz.galrirex.denik.io.model;

import com.google.gson.annotations.SerializedName;

import cz.galrirex.denik.utils.ItemListParcelConverter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Input Data from json
 */
@Parcel
public class InputData {

    private String id;

    private String title;

    /**
     * The JSON key is "links", not "items".
     */
    @SerializedName("links")
    @ParcelPropertyConverter(ItemListParcelConverter.class)
    private List<JournalData> items;

    /**
     * Needed by the Parcelable reader, which creates an empty instance and then sets its fields by
     * name.
     */
    public InputData() {
    }

    public InputData(String id, List<JournalData> items, String title) {
        this.id = id;
        this.items = items;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public List<JournalData> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(ArrayList<JournalData> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
