package com.tormedex.event;

/**
 * An app event on the event bus: its type and the request code it answers.
 */
public class EventMessage {

    /**
     * Final fields: a posted message cannot change while other subscribers read it.
     */
    private final int requestCode;
    private final String type;

    public EventMessage(int requestCode, String type) {
        this.requestCode = requestCode;
        this.type = type;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getType() {
        return type;
    }
}
