/*
 * Starts a CropImageTask when the done button is tapped.
 */
package dordador.livewallpaper.mushroom;

import android.os.AsyncTask;
import android.view.View;

class CropDoneListener implements View.OnClickListener {
    final FgCropActivity activity;
    CropDoneListener(FgCropActivity fgCropActivity) { this.activity = fgCropActivity; }
    public void onClick(View view) {
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing on the serial executor.
        new CropImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
