/*
 * Feeds the draggable layer list: each row binds a (stable id, layer view) pair, showing a
 * sticker's bitmap or a text object's text, and reports a tap on a row with that row's view. The
 * drag library reorders the list set in the constructor and uses each pair's first value as the
 * row id.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.stickermodule.AutofitTextRel;
import com.valteno.universalmarketingmockup3d.print.stickerview.view.StickerView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * Rows of the layer list, one per (child index, view) pair: a sticker shows its bitmap, a text
 * object its text. The list given is the adapter's own, so a drag reorders it in place.
 */
public class LayerListAdapter extends DragItemAdapter<Pair<Long, View>, LayerListAdapter.ViewHolder> {
    private final Activity activity;
    private final int layoutId;
    private final int grabHandleId;
    private final boolean dragOnLongPress;
    private final LayerItemListener listener;

    public LayerListAdapter(Activity activity, ArrayList<Pair<Long, View>> list, int layoutId, int grabHandleId, boolean dragOnLongPress, LayerItemListener listener) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.listener = listener;
        // Must run before any bind, since binding and ids read the library's mItemList.
        setItemList(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base binding runs first so the library can track this row for dragging.
        super.onBindViewHolder(holder, position);
        View view = mItemList.get(position).second;
        holder.view = view;
        // A null bitmap clears an image left over from a recycled row. A view that is neither type
        // shows no image and empty text.
        holder.image.setImageBitmap(view instanceof StickerView ? ((StickerView) view).getBitmap() : null);
        holder.text.setText(view instanceof AutofitTextRel ? ((AutofitTextRel) view).textView.getText() : "");
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).first;
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        final ImageView image;
        final TextView text;
        /**
         * Reset on every bind, so a recycled holder reports the view it shows now, not the one it
         * showed before.
         */
        View view;

        ViewHolder(View itemView) {
            // grabHandleId and dragOnLongPress decide where and how a drag starts.
            super(itemView, grabHandleId, dragOnLongPress);
            image = itemView.findViewById(R.id.backimg);
            text = itemView.findViewById(R.id.layer_text);
        }

        @Override
        public void onItemClicked(View v) {
            // Always passes true; listener is called without a null check, so it must be given.
            listener.onItemClick(true, view);
        }
    }
}
