/*
 * Backs a list or grid of brush color swatches: each row shows one icon, the row at the selected
 * position gets a framed background, and the icon is tinted from a color resource picked by row
 * position. The colors list sets only the row count and the getItem result; its values do not
 * drive the tint. A caller moves the highlight with setSelectedPosition and must refresh the view
 * itself, since the setter does not notify observers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

public class BrushColorAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> colors;
    /**
     * Scratch references overwritten on every getView call; they point at the last row built, not
     * at any fixed row.
     */
    ImageView colorIcon;
    private LinearLayout container;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first swatch shows highlighted until the caller picks another.
     */
    private int selectedPosition;

    public BrushColorAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the color stored
        // there.
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; only a missing row is inflated, without attaching it
        // to a parent.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_brush_color, null);
        }
        container = (LinearLayout) convertView.findViewById(R.id.ll_main);

        colorIcon = (ImageView) convertView.findViewById(R.id.img_editing);

        // Both branches set the background, so a recycled row that was once selected loses its
        // frame when reused for another position.
        if (position == selectedPosition) {
            container.setBackgroundResource(R.drawable.rect_shape);
        } else {
            container.setBackgroundResource(0);
        }

        // Fifteen fixed slots map position n to b_color_(n+1); for example position 3 gets
        // b_color_4 and position 14 gets b_color_15.
        if (position == 0) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_1));
        } else if (position == 1) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_2));
        } else if (position == 2) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_3));
        } else if (position == 3) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_4));
        } else if (position == 4) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_5));
        } else if (position == 5) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_6));
        } else if (position == 6) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_7));
        } else if (position == 7) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_8));
        } else if (position == 8) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_9));
        } else if (position == 9) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_10));
        } else if (position == 10) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_11));
        } else if (position == 11) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_12));
        } else if (position == 12) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_13));
        } else if (position == 13) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_14));
        } else if (position == 14) {
            colorIcon.setColorFilter(context.getResources().getColor(
                    R.color.b_color_15));
        }

        System.gc();
        return convertView;
    }
}
