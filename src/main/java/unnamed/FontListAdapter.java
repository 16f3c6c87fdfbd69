package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valteno.universalmarketingmockup3d.R;

import java.util.ArrayList;

/**
 * Font rows, each name drawn in its own font. fonts is the adapter's own list, so removing from
 * it and calling notifyDataSetChanged updates the rows.
 */
public class FontListAdapter extends ArrayAdapter<FontItem> {
    public final ArrayList<FontItem> fonts;

    public FontListAdapter(Context context, int layoutId, ArrayList<FontItem> fonts) {
        super(context, layoutId, R.id.font_name, fonts);
        this.fonts = fonts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        FontItem font = fonts.get(position);
        TextView name = row.findViewById(R.id.font_name);
        name.setText(font.name);
        name.setTypeface(font.load(getContext()));
        return row;
    }
}
