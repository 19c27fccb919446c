package com.quanotra.naginoasukara;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference entry shown with an icon, which the premium unlock swaps.
 */
public class IconPreferenceScreen extends Preference {
	/**
	 * Needed so the preference can be inflated from XML.
	 */
	public IconPreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
