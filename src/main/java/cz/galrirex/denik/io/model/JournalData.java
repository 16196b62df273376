package cz.galrirex.denik.io.model;

/**
 * Journal from region_json (an item of InputData)
 */
public class JournalData {

    private int id;

    private String title;

    private String url;

    private String image;

    /**
     * Where the journal's readers are, e.g. "v Plzni"; used in the new journal dialog.
     */
    private String cityWhere;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getCityWhere() {
        return cityWhere;
    }
}
