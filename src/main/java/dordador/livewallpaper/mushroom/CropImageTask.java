/*
 * Crops the image on a background thread, scales it when it reaches the screen size, and stores it
 * both in appState and as a Base64 string under image_bg. onPreExecute shows a non-cancelable
 * loading dialog on the UI thread, doInBackground does the crop and save through cropAndSave, and
 * onPostExecute hands off to onCropDone, which closes the dialog, sets RESULT_OK and finishes the
 * activity.
 */
package dordador.livewallpaper.mushroom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

class CropImageTask extends AsyncTask<Void, Void, Void> {
    final FgCropActivity activity;
    CropImageTask(FgCropActivity fgCropActivity) { this.activity = fgCropActivity; }

    protected Void cropAndSave(Void... params) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        this.activity.bitmap = this.activity.crop.getCroppedImage();
        Log.i("width", "" + this.activity.bitmap.getWidth());
        Log.i("height", "" + this.activity.bitmap.getHeight());
        if (this.activity.bitmap.getWidth() >= widthPixels || this.activity.crop.getHeight() >= heightPixels) {
            this.activity.bitmap = this.activity.scaleToFill(this.activity.bitmap, heightPixels, widthPixels);
        }
        this.activity.appState.setBitmap(this.activity.bitmap);
        // commit() blocks until the string is written, but this runs on the background thread, so
        // the UI thread does not wait.
        this.activity.prefsEditor.putString("image_bg", FgCropActivity.Base64Encode(this.activity.bitmap));
        this.activity.prefsEditor.commit();
        Log.i("preference set...", "ok");
        return null;
    }

    protected void onCropDone(Void result) {
        super.onPostExecute(result);

        // Any exception from dismissing the dialog is swallowed, so the result is still set and
        // the activity still finishes.
        try {
            this.activity.loadingDialog.dismiss();
        } catch (Exception exception) {
        }

        Intent intent = new Intent();
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    protected Void doInBackground(Void... params) {
        return cropAndSave(params);
    }

    protected void onPostExecute(Void result) {
        onCropDone(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.loadingDialog = LoadingDialog.create(this.activity, "", "");
        this.activity.loadingDialog.setCancelable(false);
        this.activity.loadingDialog.show();
    }
}
