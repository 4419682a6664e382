package dordador.livewallpaper.mushroom;

import android.view.View;

class CropRotateListener implements View.OnClickListener {
    final FgCropActivity activity;
    CropRotateListener(FgCropActivity fgCropActivity) { this.activity= fgCropActivity;}
    public void onClick(View view) {
        // Each tap calls rotateImage(90) again. Nothing here tracks the running total.
        this.activity.crop.rotateImage(90);
    }
}
