package com.quanotra.naginoasukara;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets the user choose the style of the falling flowers.
 */
public class FlowerDropsPicker extends Activity {
	/**
	 * Set in onCreate so the fragment and its listeners can reach this activity; a new style needs
	 * its drawable added below at its key's index.
	 */
	static FlowerDropsPicker activity;
	static ArrayList<HashMap<String, Object>> items;
	static SimpleAdapter adapter;
	static boolean debugLogging = false;
	/**
	 * The large flower of each style, in the order of the flowerdrops_prefix keys.
	 */
	static String[] flowerDropsDrawableNames = { "sakura_1", "sakura_1_v2", "snowflake_1" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new FlowerDropsFragment()).commit();
	}
}
