/*
 * Shows a list of drawable resource ids as image rows and outlines the row at selectedPosition
 * with rect_shape. setSelectedPosition only records the index, so the outline moves on the next
 * rebind. Views are reused through MagicViewHolder, and each bind decodes the resource into a
 * fresh bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

public class MagicAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> magicItems;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first item shows as selected until another is set.
     */
    private int selectedPosition;

    public MagicAdapter(Context context, ArrayList<Integer> magicItems) {
        this.context = context;
        this.magicItems = magicItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return magicItems.size();
    }

    @Override
    public Object getItem(int position) {
        return magicItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MagicViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the XML root's size params apply.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_magic, parent, false);
            holder = new MagicViewHolder();
            holder.layout = (LinearLayout) view.findViewById(R.id.ll_Main);
            holder.imageView = (ImageView) view.findViewById(R.id.img_Magic);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MagicViewHolder) view.getTag();
        }
        int brushResId = magicItems.get(position);
        // Decoding happens on every bind, recycled rows included, so scrolling decodes the bitmaps
        // again, each scaled to the screen density.
        holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), brushResId));
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Resetting to no background is needed because a recycled row may still carry the
            // outline of an earlier selected position.
            holder.layout.setBackgroundResource(0);
        }
        return view;
    }

    static class MagicViewHolder {
        ImageView imageView;
        LinearLayout layout;
    }
}
