/*
 * Click handler that leaves the character background list: it opens BackgroundPicker through the
 * fragment, then finishes the shared CharBackgroundPicker activity.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.view.View;

class CharBackgroundBackListener implements View.OnClickListener {
    final CharBackgroundFragment fragment;

    public void onClick(View view)
    {
        Intent intent = new Intent(CharBackgroundPicker.activity, BackgroundPicker.class);
        fragment.startActivity(intent);
        CharBackgroundPicker.activity.finish();
    }

    CharBackgroundBackListener(CharBackgroundFragment fragment) {
        this.fragment = fragment;
    }
}
