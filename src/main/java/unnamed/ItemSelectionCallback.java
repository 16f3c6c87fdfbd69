package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What ProductListFetcher reports: each product as it is built, then the whole page with the
 * server's total count and the tags, or a failure (0 nothing found, 1 no network, 2 error).
 */
public interface ItemSelectionCallback {
    void onItemSelected(ItemModel item);

    void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> tags);

    void onPositionChanged(int failure);
}
