/*
 * Closes the crop screen when its button is tapped; nothing is cropped or saved on this path.
 */
package dordador.livewallpaper.mushroom;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
    final FgCropActivity activity;
    CropCancelListener(FgCropActivity fgCropActivity) {this.activity = fgCropActivity;}
    public void onClick(View view) {
        this.activity.finish();
    }
}
