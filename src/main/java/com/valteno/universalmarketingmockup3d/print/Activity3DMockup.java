/*
 * Lists the saved video mockups of one product as images. onCreate locks the orientation the
 * caller asked for and reads the button, item and saved-mockup extras. It then queries the local
 * store for mockups of the chosen product and adds one ImageView per result. An empty-state view
 * is shown only when the query returns nothing.
 */
package com.valteno.universalmarketingmockup3d.print;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;

import java.util.LinkedHashMap;

import unnamed.ItemModel;
import unnamed.LocalDataStore;
import unnamed.PersonalizedButtonModel;

/**
 * The 3D mockup screen that AppUtils.openMockupActivity opens for sub-category 369. It lists the
 * saved video mockups of the design (the saved one's product, else the item's) without rendering
 * them in 3D.
 */
public class Activity3DMockup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getIntent().getIntExtra("orientation", -1);
        // 2 locks landscape and 3 locks portrait. Any other value, including the default -1,
        // leaves the orientation unchanged.
        if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.activity_3d_mockup);
        PersonalizedButtonModel model = (PersonalizedButtonModel) getIntent().getSerializableExtra("personalizedBtnModel");
        ItemModel item = (ItemModel) getIntent().getSerializableExtra("itemmodel");
        VideoMockupModel saved = (VideoMockupModel) getIntent().getSerializableExtra("IS_FROM_SAVED");
        if (model != null) {
            ((TextView) findViewById(R.id.mockup_title)).setText(model.title);
        }
        // The saved mockup's product id is used first, then the item's. With neither, null is
        // passed to the query.
        String productId = saved != null ? saved.getProductId() : item != null ? item.getProductId() : null;
        LinkedHashMap<String, VideoMockupModel> designs = LocalDataStore.getInstance().parseVideoMockups(
                LocalDataStore.getInstance().queryVideoMockups(null, productId, null), false);
        LinearLayout list = findViewById(R.id.mockup_images);
        for (VideoMockupModel design : designs.values()) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            if (design.getMockupBgColor() != null) {
                // The stored colour is parsed as a decimal integer and used as the background
                // colour.
                image.setBackgroundColor(Integer.parseInt(design.getMockupBgColor()));
            }
            list.addView(image);
            String name = design.getMockupName();
            ImageLoader.getInstance().displayImage(name.startsWith("content:") ? name : "file://" + name, image);
        }
        findViewById(R.id.mockup_empty).setVisibility(designs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
