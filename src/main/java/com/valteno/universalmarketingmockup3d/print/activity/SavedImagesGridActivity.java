/*
 * Reads display options from the launching Intent, sets the title texts and requested orientation,
 * and shows a ViewPager2 holding exactly one page built by SavedImagesPagerAdapter. The adapter
 * copies the activity's fields into the arguments of a PosterSavedFragment, reading them through
 * the static accessors at the end of the class. A banner ad is created once the layout is
 * attached, and its pause, resume and destroy follow the activity lifecycle. The theme is applied
 * before super.onCreate so that the window is built with it.
 */
package com.valteno.universalmarketingmockup3d.print.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.google.android.gms.ads.AdView;

import unnamed.PersonalizedButtonModel;
import unnamed.PosterSavedFragment;

public class SavedImagesGridActivity extends FragmentActivity {
    public final String tag = SavedImagesGridActivity.class.getSimpleName();
    public String productId;
    public boolean mockup;
    public String posterFolder;
    public boolean single = true;
    public boolean fromOffers = false;
    public int orientation;

    public AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing, replacing the default exit animation
        // with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    @TargetApi(23)
    public void onCreate(Bundle bundle) {
        setTheme(AppController.getInstance().theme.getThemeResId());

        final PersonalizedButtonModel btnModel;
        // The extra must be present, because btnModel is dereferenced without a check when the
        // subtitle and the collage condition are set.
        btnModel = (PersonalizedButtonModel) getIntent().getSerializableExtra("personalizedBtnModel");
        this.productId = getIntent().getStringExtra("product_id");
        this.mockup = getIntent().getBooleanExtra("ismockup", false);
        this.posterFolder = getIntent().getStringExtra("poster_folder");
        this.fromOffers = getIntent().getBooleanExtra("isfromofferscalling", false);

        // Defaults to -1 when absent. In the switch, 2 requests sensor landscape, 3 requests
        // sensor portrait, and any other value keeps the manifest or system orientation.
        orientation = getIntent().getIntExtra("orientation", -1);


        switch (orientation) {
            case 2:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 3:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            default:
                break;
        }

        super.onCreate(bundle);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.printing_my_parent_fragment);

        TextView title_personalized = (TextView) findViewById(R.id.title_personalized);
        TextView sub_title_personalized = (TextView) findViewById(R.id.sub_title_personalized);
        title_personalized.setTypeface(Typeface.createFromAsset(this.getAssets(), "BRUSHSCI.TTF"));

        sub_title_personalized.setText(btnModel.subTitle);
        // Defaults to true, matching the field's initial value, so an Intent without "isSingle"
        // behaves as single.
        single = getIntent().getBooleanExtra("isSingle", true);

        // Load the banner ad once the container is laid out
        final FrameLayout banner_container_frame = (FrameLayout) findViewById(R.id.adView);
        // Posting defers the ad request until the container is attached. adView stays null until
        // then, which is why onPause, onResume and onDestroy check it.
        banner_container_frame.post(new Runnable() {

            @Override
            public void run() {
                // Init Ad
                adView = AppController.getInstance().showBannerAd(SavedImagesGridActivity.this, banner_container_frame);
            }
        });

        // The collage title is used only when the selected subcategory id equals 360 and isSingle
        // is false. For example, subCategoryIds [12, 360] with selectedIndex 1 and isSingle=false
        // gives create_collage, and any other combination gives your_art_work. Both branches set
        // the same subtitle.
        if (btnModel.subCategoryIds.get(btnModel.selectedIndex) == 360 && !single) {
            title_personalized.setTypeface(Typeface.createFromAsset(this.getAssets(), "BRUSHSCI.TTF"));
            title_personalized.setText(this.getString(R.string.create_collage));
            sub_title_personalized.setText(btnModel.subTitle);
        } else {
            title_personalized.setText(this.getString(R.string.your_art_work));
            title_personalized.setTypeface(Typeface.createFromAsset(this.getAssets(), "BRUSHSCI.TTF"));
            sub_title_personalized.setText(btnModel.subTitle);
        }
        // Falls back to R.array.tab_title when no array id is passed. The edited-images array then
        // replaces the subtitle with its first entry.
        final int tab_title = getIntent().getIntExtra("tab_title", R.array.tab_title);
        final int type = getIntent().getIntExtra("type", -1);
        if (tab_title == R.array.tab_edited_img) {
            sub_title_personalized.setText(getResources().getStringArray(tab_title)[0]);
        }

        SavedImagesPagerAdapter adapter = new SavedImagesPagerAdapter(getSupportFragmentManager(), this, tab_title, btnModel);
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Remove Ad
        if(adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        super.onDestroy();
        // These calls only request a collection; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, mirroring the
        // lifecycle order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Takes a View so it can act as a click handler, and routes through onBackPressed so the fade
     * transition also applies.
     */
    public void onViewBackPressed(View v) {
        onBackPressed();
    }

    /**
     * {@link FragmentStateAdapter} holding the single saved-images page.
     */
    public class SavedImagesPagerAdapter extends FragmentStateAdapter {

        public final Context context;
        public final PersonalizedButtonModel btnModel;
        public final int tabTitle;

        public SavedImagesPagerAdapter(FragmentManager fm, FragmentActivity context, final int tab_title, PersonalizedButtonModel btnModel) {
            super(context);
            this.context = context;
            this.btnModel = btnModel;
            tabTitle = tab_title;
        }

        @Override
        public Fragment createFragment(int position) {
            // Builds a fresh fragment on each call. poster_folder comes from the activity's
            // posterFolder in mockup mode, otherwise from btnModel.folderName.
            Fragment fragment = new PosterSavedFragment();
            Bundle args = new Bundle();
            if (isMockup(SavedImagesGridActivity.this))
                args.putString("poster_folder", getPosterFolder(SavedImagesGridActivity.this));
            else
                args.putString("poster_folder", this.btnModel.folderName);

            args.putString("product_id", getProductId(SavedImagesGridActivity.this));
            args.putBoolean("isSingle", isSingle(SavedImagesGridActivity.this));
            args.putBoolean("ismockup", isMockup(SavedImagesGridActivity.this));
            // Passed through raw, so it may be -1 when the Intent carried no orientation.
            args.putInt("orientation", orientation);
            args.putBoolean("isfromofferscalling", isFromOffers(SavedImagesGridActivity.this));
            args.putSerializable("personalizedBtnModel", this.btnModel);
            // For the edited-images tab, these puts overwrite the earlier poster_folder and
            // isSingle values in the same Bundle, forcing "EDITED_IMAGE" and single mode.
            if (tabTitle == R.array.tab_edited_img) {
                args.putString("poster_folder", "EDITED_IMAGE");
                args.putBoolean("isSingle", true);
                getTag(SavedImagesGridActivity.this);
                String msg = " tab_edited_img " + tabTitle;
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Always one page, so createFragment never uses its position.
            return 1;
        }
    }

    /**
     * The static accessors take the activity explicitly. setAdView stores the given view and
     * returns that same reference.
     */
    public static AdView setAdView(SavedImagesGridActivity savedImagesGridActivity, AdView adView) {
        savedImagesGridActivity.adView = adView;
        return adView;
    }

    public static boolean isMockup(SavedImagesGridActivity savedImagesGridActivity) {
        return savedImagesGridActivity.mockup;
    }

    public static String getPosterFolder(SavedImagesGridActivity savedImagesGridActivity) {
        return savedImagesGridActivity.posterFolder;
    }

    public static String getProductId(SavedImagesGridActivity savedImagesGridActivity) {
        return savedImagesGridActivity.productId;
    }

    public static boolean isSingle(SavedImagesGridActivity savedImagesGridActivity) {
        return savedImagesGridActivity.single;
    }

    public static boolean isFromOffers(SavedImagesGridActivity savedImagesGridActivity) {
        return savedImagesGridActivity.fromOffers;
    }

    public static String getTag(SavedImagesGridActivity savedImagesGridActivity) {
        return savedImagesGridActivity.tag;
    }
}
