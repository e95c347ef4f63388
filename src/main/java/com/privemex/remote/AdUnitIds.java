/*
 * Ad unit ids that the screens pass to AdLoader; each is AdConfig's publisher id, a slash, then a
 * unit number, so all six share that one prefix.
 */
package com.privemex.remote;

/**
 * Ad unit ids of the app's interstitials and banners.
 */
public final class AdUnitIds {
	public static final String appInterstitial = AdConfig.publisherId + "/1033173712";
	public static final String setupInterstitial = AdConfig.publisherId + "/1033173713";
	public static final String settingsInterstitial = AdConfig.publisherId + "/1033173714";
	public static final String backInterstitial = AdConfig.publisherId + "/1033173715";
	public static final String mainBanner = AdConfig.publisherId + "/6300978111";
	public static final String settingsBanner = AdConfig.publisherId + "/6300978112";

	/**
	 * Private, since the class only holds constants.
	 */
	private AdUnitIds() {
	}
}
