package com.quanotra.naginoasukara;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lets the user choose between the character and the landscape backgrounds.
 */
public class BackgroundPicker extends Activity {
	/**
	 * Set in onCreate so that listeners such as the back button can finish this activity.
	 */
	static BackgroundPicker activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new BackgroundGenreFragment()).commit();
	}
}
