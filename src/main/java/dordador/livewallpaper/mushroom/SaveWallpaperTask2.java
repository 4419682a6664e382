/*
 * Writes the bitmap held in appState to backimage.JPEG through saveBitmap on a background thread,
 * then finishes FgWallpaperPhoto. A short saving toast is shown first on the UI thread.
 */
package dordador.livewallpaper.mushroom;

import android.os.AsyncTask;
import android.widget.Toast;

class SaveWallpaperTask2 extends AsyncTask<Void, Void, Void> {
    final FgWallpaperPhoto activity;
    SaveWallpaperTask2(FgWallpaperPhoto fgWallpaperPhoto) {
        this.activity = fgWallpaperPhoto;
    }

    protected Void saveImage(Void... params) {
        try {
            // The one-second pause runs off the UI thread, so it delays the save but not the
            // screen; an interrupt only ends the wait early and the save still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        this.activity.saveBitmap(this.activity.appState.getBitmap(), "backimage.JPEG");
        return null;
    }

    protected void onSaveDone(Void result) {
        super.onPostExecute(result);
        this.activity.finish();
    }

    protected Void doInBackground(Void... params) {
        return saveImage(params);
    }

    protected void onPostExecute(Void result) {
        onSaveDone(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        try {
            Toast.makeText(this.activity, "" + this.activity.getString(R.string.txt_saving), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
