package com.privemex.remote.control.ui.view;

/**
 * An ad slot in the list of saved remotes.
 */
public class RemoteAdItem {
}
