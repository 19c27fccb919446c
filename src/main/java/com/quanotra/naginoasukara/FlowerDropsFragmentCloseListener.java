/*
 * Back-button handler for the flower drops fragment; it finishes FlowerDropsPicker's static
 * activity without saving a style.
 */
package com.quanotra.naginoasukara;

import android.view.View;

class FlowerDropsFragmentCloseListener implements View.OnClickListener {
    final FlowerDropsFragment fragment;

    public void onClick(View view)
    {
        FlowerDropsPicker.activity.finish();
    }

    FlowerDropsFragmentCloseListener(FlowerDropsFragment fragment) {
        this.fragment = fragment;
    }
}
