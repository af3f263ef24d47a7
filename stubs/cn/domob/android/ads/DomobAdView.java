/*
 * Stand-in for the Domob ad SDK's banner (the ad service is not rebuilt here): a view inflated
 * from the layouts that shows no ad. With no ad server to ask, it tells its listener, once it is
 * attached to the window, that no fresh ad came.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DomobAdView extends FrameLayout {

	private DomobAdListener listener;

	public DomobAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAdListener(DomobAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onFailedToReceiveFreshAd(this);
		}
	}
}
