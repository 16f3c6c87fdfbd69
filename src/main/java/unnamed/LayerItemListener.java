package unnamed;

import android.view.View;

/** A tap on a row of the layer list; view is the sticker or text view of that row. */
public interface LayerItemListener {
    void onItemClick(boolean success, View view);
}
