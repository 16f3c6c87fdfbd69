/*
 * Feeds a list of preset images to a list view, one row per item. Each row shows the item's image
 * and category, using a row layout chosen by the caller and recycled views tagged with a
 * ViewHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.universalmarketingmockup3d.R;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {

    /**
     * Row layout supplied by the caller; the ids looked up in getView may be absent from it, which
     * is why every holder field is null-checked.
     */
    private int layoutId;

    private final Activity activity;

    private final LayoutInflater inflater;

    private List<PresetImage> items;

    /**
     * Constructor
     */
    public ItemListAdapter(final Activity act, final List<PresetImage> items, int layoutId) {
        this.layoutId = layoutId;
        this.activity = act;
        this.inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public PresetImage getItemAt(final int i) {
        return items.get(i);
    }

    @Override
    public PresetImage getItem(final int i) {
        return items.get(i);
    }

    /**
     * Ids are the positions, so an id no longer points to the same item after setItems.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Replaces the list reference and redraws; the adapter reads the list directly, so a null list
     * fails at getCount.
     */
    public void setItems(final List<PresetImage> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A ViewHolder stores references to each of the Views in a row.
        final ViewHolder holder;

        // A recycled row keeps its holder in the tag, so the view lookups happen only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.countView = (TextView) convertView.findViewById(R.id.txtNumberOfImg);
            holder.categoryView = (TextView) convertView.findViewById(R.id.txtCategory);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgCategory);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PresetImage presetImage = items.get(position);

        if (holder.imageView != null) {
            // A null or empty URL sets the transparent color rather than leaving a recycled row's
            // old image.
            if (null != presetImage.imageUrl && !presetImage.imageUrl.equals("")) {
                ImageLoader.getInstance().displayImage(presetImage.imageUrl, holder.imageView);
            } else {
                holder.imageView.setImageResource(R.color.transparent);
            }
        }

        if (holder.categoryView != null) {
            holder.categoryView.setText(presetImage.category);
        }

        if (holder.countView != null) {
            // The count label is hidden, yet its text is still set; an imageCount of 12 becomes
            // "(12)".
            holder.countView.setVisibility(View.GONE);
            holder.countView.setText("(" + presetImage.imageCount + ")");
        }

        return convertView;
    }

    /**
     * Class for Holder layout
     */
    public static class ViewHolder {
        public TextView countView;
        public ImageView imageView;
        public TextView categoryView;

    }
}
