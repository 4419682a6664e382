/*
 * Builds a centered dialog that shows an animated loading image. create applies the Theme_Panel
 * style and the custome_dialog layout and centers the window. The animation is started whenever
 * the window focus changes.
 */
package dordador.livewallpaper.mushroom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context, String title,
                                       String message) {
        LoadingDialog customProgressDialog;
        // Both branches pass the same theme, so the title never changes the dialog that is built,
        // and message is never read.
        if (title == null || title.length() == 0) {
            customProgressDialog = new LoadingDialog(
                    context, android.R.style.Theme_Panel);
        } else {
            customProgressDialog = new LoadingDialog(
                    context, android.R.style.Theme_Panel);
        }
        customProgressDialog.setContentView(R.layout.custome_dialog);
        // Writing gravity into the window's attributes centers the panel on screen.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on both focus gain and focus loss and calls start each time. The layout's
        // loadingImageView must have an AnimationDrawable background, or the cast throws.
        ImageView loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
                .getBackground();

        animationDrawable.start();
    }
}
