/*
 * Loads and scales the image at activity.path on a background thread, stores it in activity.bitmap
 * and appState, then opens FgCropActivity for a result. onPreExecute shows a non-cancelable
 * loading dialog, doInBackground runs loadWallpaper, and onPostExecute runs onLoadDone, which
 * closes the dialog before opening the crop screen.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.os.AsyncTask;

class SaveWallpaperTask extends AsyncTask<Void, Void, Void>
{
    final FgWallpaperPhoto activity;
    SaveWallpaperTask(FgWallpaperPhoto fgWallpaperPhoto) {
        this.activity = fgWallpaperPhoto;
    }

    protected Void loadWallpaper(Void... params) {
        this.activity.bitmap = this.activity.loadScaledBitmap(this.activity.path);
        this.activity.appState.setBitmap(this.activity.bitmap);
        return null;
    }

    protected void onLoadDone(Void result) {
        super.onPostExecute(result);

        // Errors from dismissing are swallowed, so the crop screen still opens.
        try {
            this.activity.loadingDialog.dismiss();
        } catch (Exception exception) {
        }

        Intent intent = new Intent(this.activity, FgCropActivity.class);
        // Request code 65 identifies the crop result. FgCropActivity reads the bitmap from
        // appState. Nothing is opened when the image could not be loaded.
        if (this.activity.bitmap != null) {
            this.activity.startActivityForResult(intent, 65);
        }
    }

    protected Void doInBackground(Void... params) {
        return loadWallpaper(params);
    }

    protected void onPostExecute(Void result) {
        onLoadDone(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.loadingDialog = LoadingDialog.create(this.activity, "", "");
        this.activity.loadingDialog.setCancelable(false);
        this.activity.loadingDialog.show();
    }
}
