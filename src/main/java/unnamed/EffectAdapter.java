/*
 * Each bind runs one EffectFilters call on the row's ImageView, then decodes the item's drawable
 * into that view and sets the item's name as its label. The row at selectedPosition gets the
 * rect_shape outline. Views are looked up on every bind, with no holder caching them.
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
import android.widget.TextView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.util.ArrayList;

/**
 * Adapter of EffectItem thumbnails with names. The row position, not the item, picks which
 * EffectFilters effect is applied to the image view.
 */
public class EffectAdapter extends BaseAdapter {
    Context context;
    ArrayList<EffectItem> effects;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first effect is outlined until setSelectedPosition is called. The
     * setter does not refresh any view, so a rebind must follow.
     */
    private int selectedPosition;

    public EffectAdapter(Context context, ArrayList<EffectItem> effects) {
        this.context = context;
        this.effects = effects;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public Object getItem(int position) {
        return effects.get(position);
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
        if (convertView == null) {
            // Inflating with a null parent discards the XML root's layout params, so the list
            // supplies its own.
            convertView = inflater.inflate(R.layout.list_item_effect, null);
        }
        LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
        ImageView imgEffect = (ImageView) convertView.findViewById(R.id.effect_img);
        TextView effectName = (TextView) convertView.findViewById(R.id.effect_name);
        int effectImageResId = effects.get(position).getResId();
        String label = effects.get(position).getName();
        if (position == selectedPosition) {
            mainLayout.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Clearing is needed because a recycled row may keep the outline drawn for an earlier
            // position.
            mainLayout.setBackgroundResource(0);
        }
        // Positions 0 to 14 map to the EffectFilters ids EffectActivity applies on a tap there, so
        // each thumbnail previews its effect.
        if (position == 0) {
            // Position numbers and effect numbers differ from index 3 on: position 3 calls
            // applyEffect4 and position 7 calls applyEffect9. Positions 15 and above get no
            // EffectFilters call and show only the decoded drawable.
            EffectFilters.applyNone(imgEffect);
        }
        if (position == 1) {
            EffectFilters.applyEffect1(imgEffect);
        }
        if (position == 2) {
            EffectFilters.applyEffect2(imgEffect);
        }
        if (position == 3) {
            EffectFilters.applyEffect4(imgEffect);
        }
        if (position == 4) {
            EffectFilters.applyEffect5(imgEffect);
        }
        if (position == 5) {
            EffectFilters.applyEffect6(imgEffect);
        }
        if (position == 6) {
            EffectFilters.applyEffect7(imgEffect);
        }
        if (position == 7) {
            EffectFilters.applyEffect9(imgEffect);
        }
        if (position == 8) {
            EffectFilters.applyEffect10(imgEffect);
        }
        if (position == 9) {
            EffectFilters.applyEffect12(imgEffect);
        }
        if (position == 10) {
            EffectFilters.applyEffect14(imgEffect);
        }
        if (position == 11) {
            EffectFilters.applyEffect15(imgEffect);
        }
        if (position == 12) {
            EffectFilters.applyEffect16(imgEffect);
        }
        if (position == 13) {
            EffectFilters.applyEffect17(imgEffect);
        }
        if (position == 14) {
            EffectFilters.applyEffect18(imgEffect);
        }
        // A new bitmap is decoded from the item's resource on every bind, recycled rows included,
        // and is set after the position's filter call.
        imgEffect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), effectImageResId));
        effectName.setText(label);
        return convertView;
    }
}
