/*
 * Supplies one colour swatch per string to an adapter-backed view. getCount follows the array
 * length, and getItem returns the parsed int. getView inflates a row or reuses a recycled one,
 * then paints its image background with the parsed colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valteno.universalmarketingmockup3d.R;

/**
 * Each string is a colour as a decimal ARGB int, such as "-65536" for red, the form the app's
 * colour lists and saved colours use. Otherwise getItem and getView throw NumberFormatException.
 */
public class ColorAdapter extends BaseAdapter {

    public final Context context;
    public final String[] colors;

    public ColorAdapter(final Context context, final String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(final int position) {
        return Integer.parseInt(colors[position]);
    }

    @Override
    public long getItemId(final int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v;
        ViewHolder holder;
        // Only new rows are inflated and have their ImageView looked up. Recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.libtext_btxt_lst_item, parent, false);
            holder = new ViewHolder();
            holder.swatch = (ImageView) v.findViewById(R.id.grid_image);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is set on every bind, including recycled rows, so a reused view never keeps
        // the colour of the position it showed before.
        holder.swatch.setBackgroundColor(Integer.parseInt(colors[position]));
        return v;
    }

    public static class ViewHolder {
        public ImageView swatch;
    }
}
