/*
 * Builds the flower drops style list, with one row per entry in
 * FlowerDropsPicker.flowerDropsDrawableNames; each row holds a name and a 128x128 thumbnail cut
 * from that drawable's PNG. The items and adapter go into FlowerDropsPicker's static fields. The
 * back button finishes the activity, and a row tap stores that row's key as the style. Preferences
 * use the wallpaperSettings file, the same one the row listener writes.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FlowerDropsFragment extends PreferenceFragment {
    public FlowerDropsFragment() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate so that preferences this fragment reads or writes go to
        // wallpaperSettings rather than the default file.
        getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bg_list, container, false);

        FlowerDropsPicker.items = new ArrayList<HashMap<String, Object>>();
        String flowerDropsNames[] = getResources().getStringArray(R.array.flowerdrops_names);
        String flowerDropsKeys[] = getResources().getStringArray(R.array.flowerdrops_prefix);
        HashMap<String, Object> item;

        // The drawable-name array sets the row count, so the names and prefix arrays need at least
        // as many entries, in the same order.
        for (int i = 0; i < FlowerDropsPicker.flowerDropsDrawableNames.length; i++){
            item = new HashMap<String, Object>();
            item.put("name", flowerDropsNames[i]);
            // preview image in res/drawable and not res/drawable-hdpi etc
            Bitmap flowerDropsThumb = null;
            try (InputStream image = getClass().getResourceAsStream("/res/drawable/" + FlowerDropsPicker.flowerDropsDrawableNames[i] + ".png")) {
                // extractThumbnail scales and centre-crops to 128x128; for example, a 256x512
                // image scales to 128x256 and keeps its middle 128 rows.
                flowerDropsThumb = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(image), 128, 128);
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }

            if(FlowerDropsPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "flowerDropsThumb: " + flowerDropsThumb.toString()); }
            item.put("image", flowerDropsThumb);
            FlowerDropsPicker.items.add(item);
        }

        FlowerDropsPicker.adapter = new SimpleAdapter(FlowerDropsPicker.activity, FlowerDropsPicker.items, R.layout.list_row,
                new String[] { "name", "image" }, new int[] { R.id.name, R.id.thumb });
        // The binder places each Bitmap into R.id.thumb, and SimpleAdapter's own binding handles
        // the name text.
        FlowerDropsPicker.adapter.setViewBinder(new FlowerDropsFragmentBinder(this));

        Button backButton = (Button) v.findViewById(R.id.button_back);
        backButton.setOnClickListener(new FlowerDropsFragmentCloseListener(this));

        ListView bgList = (ListView) v.findViewById(R.id.list_bg);
        bgList.setAdapter(FlowerDropsPicker.adapter);
        bgList.setOnItemClickListener(new FlowerDropsFragmentStyleListener(this, flowerDropsKeys));

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
