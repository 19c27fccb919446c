package com.quanotra.naginoasukara;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box preference shown with an icon, which the premium unlock swaps.
 */
public class IconCheckBoxPreference extends CheckBoxPreference {
	/**
	 * The constructor used when the preference is inflated from XML.
	 */
	public IconCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
