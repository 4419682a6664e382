/*
 * Chooses what the done button does: save the appState bitmap right away, or first show a loaded
 * interstitial and mark appState so the save comes later.
 */
package dordador.livewallpaper.mushroom;

import android.view.View;

class WallpaperDoneListener implements View.OnClickListener {
    final FgWallpaperPhoto activity;
    WallpaperDoneListener(FgWallpaperPhoto fgWallpaperPhoto) { this.activity = fgWallpaperPhoto; }

    public void onClick(View view) {
        // After SetIsPickedFromGalery(true), later taps skip the ad and save directly.
        if (this.activity.appState.IsPickedFromGalery()) {
            // A save starts only when a bitmap has been chosen; with none, the tap does nothing.
            if (this.activity.appState != null && this.activity.appState.getBitmap() != null) {
                new SaveWallpaperTask2(this.activity).execute();
            }
        } else if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
            this.activity.appState.SetIsPickedFromGalery(true);
        } else if (this.activity.appState != null && this.activity.appState.getBitmap() != null) {
            new SaveWallpaperTask2(this.activity).execute();
        }
    }
}
