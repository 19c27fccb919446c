package com.quanotra.naginoasukara;

import android.view.View;

/**
 * Closes the flower drops picker without saving anything.
 */
class FlowerDropsCloseListener implements android.view.View.OnClickListener {
    final FlowerDropsPicker picker;

    public void onClick(View view1)
    {
        FlowerDropsPicker.activity.finish();
    }

    FlowerDropsCloseListener(FlowerDropsPicker flowerdropspicker) {
        this.picker = flowerdropspicker;
    }
}
