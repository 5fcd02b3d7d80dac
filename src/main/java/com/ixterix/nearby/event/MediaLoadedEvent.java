/*
 * Bus event with no payload, posted when new media is ready.
 */
package com.ixterix.nearby.event;

public class MediaLoadedEvent {

}
