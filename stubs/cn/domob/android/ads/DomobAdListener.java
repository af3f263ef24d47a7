/*
 * Stand-in for the Domob ad SDK's listener (the ad service is not rebuilt here): the callbacks
 * that the app's banners implement.
 */
package cn.domob.android.ads;

public interface DomobAdListener {

	void onReceivedFreshAd(DomobAdView adView);

	void onFailedToReceiveFreshAd(DomobAdView adView);

	void onLandingPageOpening();

	void onLandingPageClose();
}
