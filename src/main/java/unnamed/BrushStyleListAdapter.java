/*
 * Renders brush-style drawable resource ids as cells one sixth of the screen wide, loading each
 * image through ImageLoader and outlining the cell at selectedPosition with rect_shape.
 * selectedPosition begins at 0, so the first cell is outlined until changed. setSelectedPosition
 * does not refresh views, so the caller must request a rebind to show a new selection.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

public class BrushStyleListAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> brushStyles;
    ImageView editingImage;
    private LayoutInflater inflater;
    private LinearLayout mainLayout;
    private int itemWidth;
    private int selectedPosition;

    public BrushStyleListAdapter(Context context, ArrayList<Integer> brushStyles) {
        this.context = context;
        this.brushStyles = brushStyles;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return brushStyles.size();
    }

    @Override
    public Object getItem(int position) {
        return brushStyles.get(position);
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
        int imgResId;
        if (convertView == null) {
            // A null parent means the XML root's layout params are discarded, hence the explicit
            // params set on every bind. For example, a 1440 px wide screen yields 240 px cells.
            convertView = inflater.inflate(R.layout.list_item_brush_style, null);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        itemWidth = metrics.widthPixels;

        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int screenHeight = metrics.heightPixels;

        mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
        editingImage = (ImageView) convertView.findViewById(R.id.img_editing);
        imgResId = brushStyles.get(position);

        ImageLoader.with(context).load(imgResId).into(editingImage);

        System.gc();

        if (position == selectedPosition) {
            mainLayout.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Clearing is required because a recycled view can still show the outline from
            // whichever position was selected before.
            mainLayout.setBackgroundResource(0);
        }
        return convertView;
    }
}
