/*
 * Has no logic beyond inflating activity_policy, which supplies the screen's content.
 */
package com.privemex.remote.control;

import android.os.Bundle;

import com.privemex.remote.BaseActivity;

/**
 * Shows the privacy policy.
 */
public class PolicyActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);
	}
}
