/*
 * Lists one sample label per font asset path and sets on it a Typeface loaded from the app's
 * assets. The context must be an Activity, because getView casts it to get the inflater.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

public class FontStyleAdapter extends BaseAdapter {
    private Context context;
    private final String[] fontPaths;

    public FontStyleAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        FontViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.list_item_fontstyle, parent, false);
            holder = new FontViewHolder();
            holder.label = (TextView) view.findViewById(R.id.img_grid_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FontViewHolder) view.getTag();
        }
        // A typeface is created from assets on every bind, recycled rows included, so scrolling
        // reloads fonts. The holder keeps only the latest typeface.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        holder.label.setTypeface(holder.typeface);
        return view;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must index fontPaths
     * by position themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class FontViewHolder {
        TextView label;
        Typeface typeface;
    }
}
