package com.privemex.remote.control.ui.view;

/**
 * Posted on EventBus to close the screens that take it.
 */
public class CloseEvent {
}
