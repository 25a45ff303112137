/*
 * Immutable event carrying a single int type, fixed at construction.
 */
package com.cyberia.test.event;

public class MessageEvent {

    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
