/*
 * Click handler that closes the flower drops picker by finishing its shared static activity,
 * saving nothing.
 */
package com.quanotra.naginoasukara;

import android.view.View;

class FlowerDropsCloseListener implements View.OnClickListener {
    final FlowerDropsPicker picker;

    public void onClick(View view)
    {
        FlowerDropsPicker.activity.finish();
    }

    FlowerDropsCloseListener(FlowerDropsPicker picker) {
        this.picker = picker;
    }
}
