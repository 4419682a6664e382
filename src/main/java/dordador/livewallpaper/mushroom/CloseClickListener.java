/*
 * Closes the FlyingColor picker without writing anything, so the stored fly color stays unchanged.
 */
package dordador.livewallpaper.mushroom;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FlyingColor activity;

    CloseClickListener(FlyingColor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
