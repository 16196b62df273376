/*
 * Plain holder of five strings; template is the only one with a getter.
 */
package cz.galrirex.denik.io.model;

/**
 * Data Layer JSON object
 */
public class DataLayer {

    private String template;

    private String url;

    private String serverAdresa;

    private String device;

    private String version;

    public String getTemplate() {
        return template;
    }

}
