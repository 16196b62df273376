package cz.galrirex.denik.common;

/**
 * Event indicating completion
 */
public class EventBusComplete {
    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public EventBusComplete() {
    }
}
