package com.ixterix.nearby;

import com.squareup.otto.Bus;

/**
 * Holds the app's one event bus. Events are posted and received on the main thread.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {

    }

    public static Bus getInstance() {
        return BUS;
    }

}
