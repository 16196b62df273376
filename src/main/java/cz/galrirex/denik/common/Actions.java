package cz.galrirex.denik.common;

/**
 * Different actions which you can process
 */
public enum Actions {
    /**
     * Plain markers with no fields; callers act on the constant itself.
     */
    NEXT,
    SECTIONS
}
