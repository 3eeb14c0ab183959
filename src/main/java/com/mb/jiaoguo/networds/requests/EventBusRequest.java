package com.mb.jiaoguo.networds.requests;

/**
 * EventBus payload: name is an EventKey value, context the event's argument.
 */
public class EventBusRequest {
    private String name;
    private String context;

    /**
     * No setters: both values are fixed at construction, so each event gets its own request.
     */
    public EventBusRequest(String name, String context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public String getContext() {
        return context;
    }
}
