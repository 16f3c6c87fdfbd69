/*
 * Shows a share screen with a headline, an optional product image, a note field and a grid of
 * every app that handles a plain-text ACTION_SEND. The headline is the passed link or, when there
 * is none, a default invitation. Labels and icons are loaded once in onCreate into arrays that run
 * parallel to the resolver list, so grid position i maps to resolver i. A tap builds the text from
 * the user's note, the link if present and the invitation line. It then targets that app's
 * activity directly by class name.
 */
package com.valteno.universalmarketingmockup3d.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;

import java.util.List;

public class ShareActivity extends BaseActivity {

    private String shareThought;
    private EditText shareThoughtField;

    /**
     * Launch helper. The link and image URL travel as the Extralink and imagelink extras that
     * onCreate reads back, and the screen opens with a fade transition.
     */
    public static void start(Activity activity, String shareurl, String imgurl) {
        Intent shareIntent = new Intent(activity, ShareActivity.class);
        shareIntent.putExtra("Extralink", shareurl);
        shareIntent.putExtra("imagelink", imgurl);
        activity.startActivity(shareIntent);
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_action);
        currentActivity = this;

        GridView gridview = findViewById(R.id.grid);

        shareThought = getIntent().getStringExtra("Extralink");
        String imageUrl = getIntent().getStringExtra("imagelink");

        ProgressBar progressBar = findViewById(R.id.progressBar_img);
        TextView thoughtText = findViewById(R.id.textView_thought);
        AppCompatImageView productImg = findViewById(R.id.imageView_icon);
        // A null or empty link switches the headline to the invitation text and skips the image
        // load.
        if (shareThought != null && !shareThought.equals("")) {
            thoughtText.setText(shareThought);
            AppController.getInstance().getAppModel().loadImage(imageUrl,
                    productImg, R.mipmap.ic_launcher, progressBar);
        } else {
            thoughtText.setText(String.format(getString(R.string.get_offers_calling), getApplicationContext().getPackageName()));
        }

        TextView textView_cart = findViewById(R.id.textView_head);
        textView_cart.setText(getString(R.string.share_action));

        shareThoughtField = findViewById(R.id.editText_sharethought);

        // One Intent is reused. It first serves as the query template, then each tap overwrites
        // EXTRA_TEXT and the target class before starting it.
        final Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareintent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tell_your_frnd));
        // MATCH_DEFAULT_ONLY keeps only activities that accept the Intent as a default action. An
        // empty result gives an empty grid.
        final List<ResolveInfo> resolvers = getPackageManager()
                .queryIntentActivities(shareintent, PackageManager.MATCH_DEFAULT_ONLY);

        final String[] labels = new String[resolvers.size()];
        final Drawable[] icons = new Drawable[resolvers.size()];

        // Both arrays are filled by resolver index, which keeps labels, icons and resolvers
        // aligned.
        for (int i = 0; i < resolvers.size(); i++) {
            labels[i] = String.valueOf(resolvers.get(i).loadLabel(
                    getPackageManager()));
            icons[i] = resolvers.get(i).loadIcon(getPackageManager());
        }

        gridview.setAdapter(new GridAdapter(this,
                labels, icons));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                ResolveInfo info = resolvers.get(position);
                // Text is the note, a blank line, the link, a blank line and the invitation. For
                // example, note Hi with link L gives "Hi\n\nL\n\n" followed by the invitation.
                if (shareThought != null && !shareThought.equals("")) {
                    shareintent.putExtra(Intent.EXTRA_TEXT, shareThoughtField.getText().toString() + "\n\n" + shareThought
                            + "\n\n" + String.format(getString(R.string.get_offers_calling), getApplicationContext().getPackageName()));
                } else {
                    shareintent.putExtra(Intent.EXTRA_TEXT, shareThoughtField.getText().toString() + "\n\n"
                            + String.format(getString(R.string.get_offers_calling), getApplicationContext().getPackageName()));
                }
                // Naming the package and class makes the start explicit, so the chosen app opens
                // without a chooser.
                shareintent.setClassName(info.activityInfo.packageName,
                        info.activityInfo.name);
                startActivity(shareintent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Adapter over the parallel label and icon arrays. The count comes from labels, so the two
     * arrays must be the same length. getItem and getItemId return fixed values, and the click
     * handler works from the position instead.
     */
    public class GridAdapter extends BaseAdapter {

        private final Drawable[] icons;
        private final String[] labels;

        public GridAdapter(Context context, String[] labels,
                           Drawable[] icons) {
            this.icons = icons;
            this.labels = labels;
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder viewHolder;
            View rowShareLay = view;

            // A new cell is inflated only when there is no recycled view. A recycled view reuses
            // the holder in its tag, which skips the findViewById lookups.
            if (rowShareLay == null) {
                viewHolder = new ViewHolder();
                LayoutInflater.from(ShareActivity.this);
                rowShareLay = LayoutInflater.from(ShareActivity.this)
                        .inflate(R.layout.grid_single, parent, false);
                viewHolder.iconView = rowShareLay.findViewById(R.id.grid_image);
                viewHolder.labelView = rowShareLay.findViewById(R.id.grid_text);
                rowShareLay.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) rowShareLay.getTag();
            viewHolder.labelView.setText(labels[position]);
            viewHolder.iconView.setImageDrawable(icons[position]);

            return rowShareLay;
        }

        /**
         * Holds one cell's icon and label views, stored as the cell's tag.
         */
        public class ViewHolder {
            ImageView iconView;
            TextView labelView;
        }
    }



}
