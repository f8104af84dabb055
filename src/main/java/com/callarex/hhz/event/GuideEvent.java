/*
 * Immutable EventBus message that carries one guide-step name, set at construction and only read
 * after that.
 */
package com.callarex.hhz.event;

/**
 * EventBus event asking the article page to show its newbie guide; type names the guide step.
 */
public class GuideEvent {

    private final String type;

    public GuideEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
