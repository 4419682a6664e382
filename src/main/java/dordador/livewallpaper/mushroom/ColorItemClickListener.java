/*
 * Stores the tapped grid position in FlyingColor.selectedIndex and previews the matching full
 * image, decoded by BitmapDecoder at screen size; FlyingColorInterstitialListener later reads that
 * index to pick the stored color.
 */
package dordador.livewallpaper.mushroom;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final FlyingColor activity;
    ColorItemClickListener(FlyingColor flyingColor) {
        this.activity = flyingColor;
    }
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.selectedIndex = position;
        this.activity.imageView.setImageBitmap(BitmapDecoder.decodeResource(this.activity, this.activity.imageIds[activity.selectedIndex], this.activity.screenWidth, this.activity.screenHeight));
    }
}
