/*
 * Holds one journal's name, id, title, url, image and favorite flag, and lets Android carry it
 * between components by writing these fields to a Parcel and reading them back in the same order.
 * The public constructor leaves favorite false until setFavorite is called.
 */
package cz.galrirex.denik.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Journal item of a Region in the expandable lists
 */
public class Journal implements Parcelable {

    private String name;

    private int id;

    private String title;

    private String url;

    private String image;

    /**
     * Set when the journal is chosen for notifications.
     */
    private boolean favorite;

    public Journal(String name, int id, String title, String url, String image) {
        this.name = name;
        this.id = id;
        this.title = title;
        this.url = url;
        this.image = image;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field.
     */
    protected Journal(Parcel in) {
        name = in.readString();
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        image = in.readString();
        favorite = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        // The flag travels as a single byte: 1 for true and 0 for false. The reading constructor
        // takes any nonzero byte as true.
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    /**
     * Android uses this to rebuild a Journal, or an empty array of them, from a Parcel.
     */
    public static final Creator<Journal> CREATOR = new Creator<Journal>() {
        @Override
        public Journal createFromParcel(Parcel in) {
            return new Journal(in);
        }

        @Override
        public Journal[] newArray(int size) {
            return new Journal[size];
        }
    };
}
