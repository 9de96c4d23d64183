/*
 * Backs a grid with a list of drawable ids: the count and items come straight from the list, the
 * item id is the position, and each cell shows the drawable of its id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

/**
 * Adapter of sticker drawable ids for the sticker dialog's grid: one thumbnail per id. It is
 * given the application context, so it only inflates and reads resources with it.
 */
public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different sticker if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and only get a new image; the inflated layout must contain
        // iv_Sticker_Item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_sticker, parent, false);
        }
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.iv_Sticker_Item);
        // The drawable is loaded on the UI thread each time a cell is bound.
        thumbnail.setImageResource(stickerIds.get(position));
        return convertView;
    }
}
