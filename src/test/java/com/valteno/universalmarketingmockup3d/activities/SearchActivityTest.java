/*
 * Drives the search screen under Robolectric against the rule's server, with background tasks,
 * HTTP and image loading shadowed so Background.settle() can run them to completion. Each test
 * builds the activity, settles the queued work, and only then reads the category list and product
 * grid. The first test follows a category click to a product's lock label, then records a purchase
 * on the app-wide billing client and checks that the label changes. The second checks that the
 * grid holds more products than one limited request was asked for, and that such a request was
 * made.
 */
package com.valteno.universalmarketingmockup3d.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.PhoneWithServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.sp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
public class SearchActivityTest {
    // The rule supplies each test with a server whose recorded request paths the second test
    // inspects.
    @Rule
    public PhoneWithServer phone = new PhoneWithServer();

    @Test
    public void listsTheCatalogByCategoryAndUnlocksAfterAPurchase() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Settling runs the queued background work so the adapters hold the fetched data before
        // they are read.
        Background.settle();
        ListView categories = search.findViewById(R.id.category_list);
        // Three categories are expected; clicking index 1 then narrows the grid to that category's
        // single product.
        assertEquals(3, categories.getAdapter().getCount());
        shadowOf(categories).performItemClick(1);
        Background.settle();
        RecyclerView grid = search.findViewById(R.id.product_grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Poster bundle", ((TextView) grid.getChildAt(0).findViewById(R.id.textview_ic_title)).getText().toString());
        // Before any purchase, the row's lock label shows the ads_icon string.
        assertEquals(search.getString(R.string.ads_icon), ((TextView) grid.getChildAt(0).findViewById(R.id.textview_lock)).getText().toString());
        // Recording a purchase on the shared AppController billing client and settling again must
        // flip the same row's label to unlock_icon, without rebuilding the activity.
        AppController.getInstance().billingClient.putPurchaseForTest(new sp("3d_ads_access", "token"));
        Background.settle();
        assertEquals(search.getString(R.string.unlock_icon), ((TextView) grid.getChildAt(0).findViewById(R.id.textview_lock)).getText().toString());
    }

    @Test
    public void aCategoryListsItsProductsPastTheFirstPage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Background.settle();
        RecyclerView grid = search.findViewById(R.id.product_grid);
        // Six products against a request limit of 4 means the grid must hold more than the first
        // page; the next assertion checks that the limited request was sent.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(phone.server.requests.contains("/mockup/couponAPI/digitalProductDetailsAPI.php?limit=4"));
    }
}
