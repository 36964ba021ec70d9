/*
 * Maps each origin to an int code, 0 for the SDK and 1 for the game, read through getSource.
 */
package com.renlara.sdk.data.event.base;

/**
 * Who raised an event: the SDK itself or the game.
 */
public enum EventSource {
    SDK(0), GAME(1);

    private final int source;

    EventSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
