/*
 * Shows catalog products grouped by category. onCreate binds a two-column grid to shownItems and a
 * category list to categories, then loadProducts fetches the catalog page by page into allItems.
 * When paging stops, the items are grouped into category tiles in the order each category first
 * appears, and the first category is shown. Tapping a category refills shownItems from allItems
 * and refreshes the grid.
 */
package com.valteno.universalmarketingmockup3d.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ItemListAdapter;
import unnamed.ItemModel;
import unnamed.ItemSelectionCallback;
import unnamed.PresetImage;
import unnamed.ProductListAdapter;
import unnamed.ProductListFetcher;

/** The catalog's products by category: a category list above the grid of the chosen category. */
public class SearchActivity extends AppCompatActivity {

    /**
     * The page offset is appended after the limit parameter.
     */
    public static final String CATALOG_URL = "https://www.catalog-host.example/mockup/couponAPI/digitalProductDetailsAPI.php?limit=";

    private final ArrayList<ItemModel> allItems = new ArrayList<>();
    private final ArrayList<ItemModel> shownItems = new ArrayList<>();
    private final List<PresetImage> categories = new ArrayList<>();
    private ProductListAdapter productAdapter;
    private ItemListAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppController.getInstance().theme.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AppController.currentActivity = this;

        RecyclerView grid = findViewById(R.id.product_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        productAdapter = new ProductListAdapter(this, shownItems, R.layout.row_product, false);
        grid.setAdapter(productAdapter);

        ListView categoryList = findViewById(R.id.category_list);
        categoryAdapter = new ItemListAdapter(this, categories, R.layout.row_preset_image);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener((parent, view, position, id) -> showCategory(categories.get(position).category));

        loadProducts();
    }

    /** Fetches the catalog's page from the offset of the products listed so far, page after page up to the count. */
    private void loadProducts() {
        // The offset is the number of products gathered so far, so each call asks for the next
        // page.
        new ProductListFetcher(false, CATALOG_URL + allItems.size(), this, new ItemSelectionCallback() {
            @Override
            public void onItemSelected(ItemModel item) {
            }

            @Override
            public void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> tags) {
                allItems.addAll(items);
                // Paging continues until a page comes back empty or the total reaches count. For
                // example, with count 45 and pages of 20, the requests use offsets 0, 20 and 40,
                // and then 45 is not below 45, so paging stops.
                if (!items.isEmpty() && allItems.size() < count) {
                    loadProducts();
                    return;
                }
                // LinkedHashMap keeps categories in first-seen order. The first item of each
                // category supplies the tile image, and imageCount ends up as the number of items
                // in that category.
                LinkedHashMap<String, PresetImage> byCategory = new LinkedHashMap<>();
                for (ItemModel item : allItems) {
                    PresetImage preset = byCategory.get(item.category);
                    if (preset == null) {
                        preset = new PresetImage();
                        preset.category = item.category;
                        preset.imageUrl = item.getImageUrl();
                        byCategory.put(item.category, preset);
                    }
                    preset.imageCount++;
                }
                categories.clear();
                categories.addAll(byCategory.values());
                categoryAdapter.notifyDataSetChanged();
                // With no categories the grid is shown empty.
                showCategory(categories.isEmpty() ? null : categories.get(0).category);
            }

            @Override
            public void onPositionChanged(int position) {
                // Position 0 runs the grouping with an empty page and count 0, so the products
                // loaded so far are shown without another fetch.
                if (position == 0) onItemsUpdated(new ArrayList<>(), 0, null);
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.currentActivity = this;
    }

    private void showCategory(String category) {
        shownItems.clear();
        for (ItemModel item : allItems) {
            // A null category matches nothing, and items whose category is null never appear in
            // the grid.
            if (category != null && category.equals(item.category)) shownItems.add(item);
        }
        productAdapter.notifyDataSetChanged();
    }

    /** After a purchase the lock labels change: access is checked again, then the tiles are bound again. */
    public void observeProductImages() {
        // The tiles are rebound with labelCache only after the access check calls back.
        AppController.getInstance().checkAdAccess(this, (granted, message) -> productAdapter.setImageUrls(AppController.getInstance().labelCache));
    }
}
