/*
 * Bus event telling subscribers whether a refresh is running.
 */
package com.ixterix.nearby.event;

public class RefreshStateChangedEvent {

    public boolean refreshing;

    public RefreshStateChangedEvent(boolean refreshing) {
        this.refreshing = refreshing;
    }

}
