package com.bralaren;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's TabActivity shadow answers getTabHost with a new TabHost outside the layout, where the device
 * answers the layout's android:id/tabhost (HomeActivity looks its bottom bar up in it). This shadow, set for all
 * tests in robolectric.properties, answers the layout's TabHost as the device does.
 */
@Implements(TabActivity.class)
public class LayoutTabHost extends ShadowActivityGroup {
	@RealObject
	TabActivity real;

	@Implementation
	protected TabHost getTabHost() {
		return (TabHost) real.findViewById(android.R.id.tabhost);
	}
}
