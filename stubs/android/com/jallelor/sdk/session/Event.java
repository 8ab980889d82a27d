// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.session;

public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
