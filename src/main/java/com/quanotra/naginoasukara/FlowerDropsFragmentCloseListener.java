package com.quanotra.naginoasukara;

import android.view.View;

/**
 * Back button for the fragment, which only finishes the host activity.
 */
class FlowerDropsFragmentCloseListener implements android.view.View.OnClickListener {
    final FlowerDropsFragment fragment;

    public void onClick(View view1)
    {
        FlowerDropsPicker.activity.finish();
    }

    FlowerDropsFragmentCloseListener(FlowerDropsFragment flowerdropsfragment) {
        this.fragment = flowerdropsfragment;
    }
}
