/*
 * Holds an optional Integer id; getId returns null if none was set.
 */
package cz.galrirex.denik.io.model;

/**
 * Id of Journal
 */
public class DenikId {

    private Integer id;

    public Integer getId() {
        return id;
    }

}
