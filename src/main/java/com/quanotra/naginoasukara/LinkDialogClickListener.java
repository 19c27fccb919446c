/*
 * Opens the link dialog for the preferences activity. It builds two rows, each a map holding a
 * "name" string from resources and an "image" bitmap decoded from a classpath resource, and feeds
 * them to a SimpleAdapter over the list_row layout. LinkListViewBinder puts the bitmaps into the
 * thumb views, and LinkItemClickListener receives taps on rows.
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

class LinkDialogClickListener implements Preference.OnPreferenceClickListener {
	final WallpaperPrefsActivity activity;
	LinkDialogClickListener(WallpaperPrefsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
    	Dialog d = new Dialog(WallpaperPrefsActivity.activity);
        d.setContentView(R.layout.link_list);
        d.setTitle(R.string.link);

        // Rows appear in insertion order, so item1 is position 0 and item2 is position 1.
        ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String,Object>>();
        
        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("name", WallpaperPrefsActivity.activity.getResources().getString(R.string.link_1_name));
        // decodeStream throws no checked exception, so an IOException can only come from closing
        // the stream; by then "image" is already stored and the row is still added.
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
                        
        // The key array and id array pair by index: "name" goes to R.id.name and "image" to
        // R.id.thumb.
        SimpleAdapter listAdapter = new SimpleAdapter(WallpaperPrefsActivity.activity, listData, R.layout.list_row, new String[] {"name", "image"}, new int[] {R.id.name, R.id.thumb});
        // Values the binder declines are bound by SimpleAdapter's default logic.
        listAdapter.setViewBinder(new LinkListViewBinder(this));
        
        ListView list = (ListView) d.findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new LinkItemClickListener(this));
        
        d.show();
		// Returning true marks the click as handled.
		return true;
	}
}
