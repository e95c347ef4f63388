package com.privemex.remote;

import android.app.Activity;

/**
 * Base of the app's setup and remote screens.
 */
public class BaseActivity extends Activity {
}
