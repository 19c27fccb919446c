/*
 * Opens a dialog listing two links when the preference is clicked. Each row is a map with a "name"
 * string from resources and an "image" bitmap decoded from a classpath resource. SimpleAdapter
 * binds those keys to the name and thumb views of the list_row layout, FragmentLinkViewBinder
 * places the bitmaps, and FragmentLinkItemClickListener handles taps on rows.
 */
package com.quanotra.naginoasukara;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

class FragmentLinkClickListener implements Preference.OnPreferenceClickListener {
	final WallpaperSettingsFragment fragment;
	
	FragmentLinkClickListener(WallpaperSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
    	Dialog d = new Dialog(WallpaperPrefsActivity.activity);
        d.setContentView(R.layout.link_list);
        d.setTitle(R.string.link);

        // Row order in this list is the order shown in the dialog, so item1 is position 0 and
        // item2 is position 1 for the item click listener.
        ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String,Object>>();
        
        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("name", WallpaperPrefsActivity.activity.getResources().getString(R.string.link_1_name));
        // The stream is closed by try-with-resources; decodeStream declares no checked exception,
        // so an IOException here can only come from closing, after the image was already stored,
        // and the row is still added.
        try (InputStream image = getClass().getResourceAsStream("/res/drawable/link1.jpg")) {
            item1.put("image", BitmapFactory.decodeStream(image));
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        listData.add(item1);
        
        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("name", WallpaperPrefsActivity.activity.getResources().getString(R.string.link_2_name));
        try (InputStream image = getClass().getResourceAsStream("/res/drawable/link2.png")) {
            item2.put("image", BitmapFactory.decodeStream(image));
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        listData.add(item2);
                        
        // The from and to arrays pair by index, "name" to R.id.name and "image" to R.id.thumb, so
        // their order must stay in step.
        SimpleAdapter listAdapter = new SimpleAdapter(WallpaperPrefsActivity.activity, listData, R.layout.list_row, new String[] {"name", "image"}, new int[] {R.id.name, R.id.thumb});
        // The binder handles bitmaps going into ImageViews; anything it declines falls back to
        // SimpleAdapter's default binding.
        listAdapter.setViewBinder(new FragmentLinkViewBinder(this));
        
        ListView list = (ListView) d.findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new FragmentLinkItemClickListener(this));
        
        // Returning true marks the preference click as consumed.
        d.show();
		return true;
	}
}
