/*
 * Backs the thumbnail list with activity.thumbnailIds: the count is the array length, each item is
 * a drawable id, and each row shows that thumbnail plus the border drawable in a second ImageView.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Supplies bordered thumbnail images for the wallpaper picker.
public class WallpaperThumbAdapter extends BaseAdapter {
    final FgWallpaperPhoto activity;
    private Context context;
    private LayoutInflater inflater;

    WallpaperThumbAdapter(FgWallpaperPhoto fgWallpaperPhoto, Context context2) {
        this.activity = fgWallpaperPhoto;
        this.context = context2;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.activity.thumbnailIds.length;
    }

    public Object getItem(int i) {
        return this.activity.thumbnailIds[i];
    }

    public long getItemId(int i) {
        // The position doubles as the item id, so ids stay stable only while thumbnailIds keeps
        // its order.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        // A recycled row is reused and only its two images are reset, so inflation happens only
        // when no view is passed in.
        if (view == null) {
            // Inflating with a null parent means the root layout params of item_layout are not
            // resolved against the list.
            inflate = this.inflater.inflate(R.layout.item_layout, null);
        } else {
            inflate = view;
        }

        ((ImageView) inflate.findViewById(R.id.image)).setImageResource(this.activity.thumbnailIds[i]);
        ((ImageView) inflate.findViewById(R.id.image_border)).setImageResource(R.drawable.border);
        return inflate;
    }
}
