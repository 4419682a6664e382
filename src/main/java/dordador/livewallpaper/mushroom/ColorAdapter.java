/*
 * Feeds the picker's thumbnail grid from the activity's thumbnailIds array. The array length gives
 * the count, the array entries are the items and the positions are the ids. Each cell shows one
 * thumbnail together with a fixed border drawable.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ColorAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final FlyingColor activity;

    ColorAdapter(FlyingColor activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The array is read on every call, so the grid size follows whatever array the activity
        // holds at that moment.
        return activity.thumbnailIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer, rather than a view or bitmap.
        return activity.thumbnailIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Only a missing cell is inflated from item_layout,
        // and both image views are then refreshed in every case.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layout, null);
        }
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.image);
        ImageView imageViewBorder = (ImageView) convertView
                .findViewById(R.id.image_border);
        // position must lie within thumbnailIds, which getCount guarantees for positions the
        // adapter view asks for.
        imageView.setImageResource(activity.thumbnailIds[position]);
        imageViewBorder.setImageResource(R.drawable.border);
        return convertView;
    }
}
