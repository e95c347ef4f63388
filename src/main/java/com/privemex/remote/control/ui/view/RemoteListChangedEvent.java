package com.privemex.remote.control.ui.view;

/**
 * Posted on EventBus when a saved remote was added, renamed or deleted.
 */
public class RemoteListChangedEvent {
}
