/*
 * Binds a list of ItemModel entries to RecyclerView rows inflated from a layout id chosen by the
 * caller. Each row shows a title, an image and an optional lock label. A row's image URL comes
 * from an id-keyed SparseArray cache when present and from the item itself otherwise; either way
 * Universal Image Loader shows it with one shared set of display options. Free items with any of
 * five ad flags get a lock label whose icon depends on AppController's adsDisabled flag. Each
 * holder also sizes and places its poster view once, from the image's first measured size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Rows are all one view type. The item list is held by reference, so callers that change it must
 * also trigger a notify call themselves.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    /**
     * marginLeft, marginTop, imageWidth and imageHeight are adapter-wide and overwritten by
     * whichever holder lays out last.
     */
    public int marginLeft;
    public int marginTop;
    public int imageWidth;
    public int imageHeight;
    public boolean hasTopPadding;
    /**
     * Applied as top padding to row 0 only, and only when hasTopPadding is true.
     */
    public int topPadding;
    public Activity context;
    public final ArrayList<ItemModel> items;
    public int layoutId;
    public final ImageLoader imageLoader;
    public final DisplayImageOptions displayOptions;
    public SparseArray<String> imageUrlCache; // image urls by item id


    /**
     * Built from the activity in the constructor; onBindViewHolder calls refresh on it for every
     * locked free item.
     */
    public PreferencesStore adHelper;


    public ProductListAdapter(Activity context, ArrayList<ItemModel> items, int layoutID, boolean hasTopPadding) {
        super();
        this.hasTopPadding = hasTopPadding;
        this.layoutId = layoutID;
        this.context = context;



        this.items = items;
        // Shared ImageLoader singleton. The options below show a placeholder while loading and on
        // failure, and cache in memory and on disk. They scale exactly, skip EXIF, decode as
        // ARGB_8888 and deliver through a Handler made on the constructing thread.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder aDefaultOptionsConfigurationStep = new DisplayImageOptions.Builder();
        aDefaultOptionsConfigurationStep.showImageOnLoading(R.drawable.dummy_background_img1);
        aDefaultOptionsConfigurationStep.showImageOnFail(R.drawable.dummy_background_img1);
        aDefaultOptionsConfigurationStep.cacheInMemory(true);
        aDefaultOptionsConfigurationStep.cacheOnDisk(true);
        aDefaultOptionsConfigurationStep.considerExifParams(false);
        aDefaultOptionsConfigurationStep.imageScaleType(ImageScaleType.EXACTLY);
        aDefaultOptionsConfigurationStep.bitmapConfig(Bitmap.Config.ARGB_8888);
        aDefaultOptionsConfigurationStep.displayer(new SimpleBitmapDisplayer());
        aDefaultOptionsConfigurationStep.handler(new Handler());
        displayOptions = aDefaultOptionsConfigurationStep.build();


        // The action bar dimension is truncated to int and the two dpToPixels results are added.
        // For example, a 168.0f dimension with results 120 and 144 gives 432.
        topPadding = (int) context.getResources().getDimension(R.dimen.actionbar_dimen) + AppUtils.dpToPixels(40) + AppUtils.dpToPixels(48);
        String rg = "ProductListAdapter: top_pad " + topPadding;


        // The field takes AppController's labelCache by reference, so later changes to that
        // SparseArray show up on the next bind.
        imageUrlCache= AppController.getInstance().labelCache;

        adHelper = new PreferencesStore(context);
    }

    /**
     * Swaps in a new id-to-URL map and rebinds every visible row so cached URLs take effect.
     */
    public void setImageUrls(SparseArray<String> imageUrls){
        imageUrlCache = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {


        final ItemModel item = items.get(position);
        if (position == 0 && hasTopPadding) {
            holder.root.setPadding(0, topPadding, 0, 0);
            String rg = "onBindViewHolder: top_pad " + topPadding;
        } else {
            // Holders are recycled, so padding must be cleared here or a reused first-row holder
            // would keep its top gap.
            holder.root.setPadding(0, 0, 0, 0);
        }
        holder.title.setText(item.getName());
        holder.title.setTextColor(ContextCompat.getColor(context,R.color.black));
        // The product id must parse as an int; a non-numeric id throws NumberFormatException
        // during binding. A cached URL, when found, wins over the item's own image URL.
        String url = imageUrlCache.get(Integer.parseInt(item.getProductId()));
        if (url != null) {
            imageLoader.displayImage(url, holder.image, displayOptions);
        } else{
            // In the fallback path the listener sets the finished bitmap on the view itself; the
            // other three callbacks do nothing.
            imageLoader.displayImage(item.getImageUrl(), holder.image, displayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                    ((ImageView) view).setImageBitmap(bitmap);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }



        // free item carrying any of the lock flags
        if (Double.parseDouble(item.getPrice()) == 0 &&
                (item.skipVideoAd == 1 ||
                        item.nonRewardAd == 1 ||
                        item.rewardVideoAd == 1 ||
                        item.fullPageAd == 1 ||
                        item.bannerAd == 1)) {

            // Reached only when the price parses to exactly 0, such as "0" or "0.00", and at least
            // one of the five flags equals 1. A non-numeric price makes Double.parseDouble throw.
            adHelper.refresh();
            //show lock label
            holder.lockLabel.setVisibility(View.VISIBLE);
            // unlock icon when ads are disabled, ads icon otherwise
            if (AppController.getInstance().adsDisabled) {
                // The label shows the unlock string when ads are disabled app-wide, otherwise the
                // ads string; both are drawn with the icon font set below.
                holder.lockLabel.setText(context.getResources().getString(R.string.unlock_icon));
            } else {
                holder.lockLabel.setText(context.getResources().getString(R.string.ads_icon));
            }
            //set font
            Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "ic_video_ad.ttf");
            // The typeface is loaded from the asset again on every bind of a locked row.
            holder.lockLabel.setTypeface(myTypeFace);
            holder.lockLabel.setTextColor(ContextCompat.getColor(context,R.color.title_black));

            String rg = "onBindViewHolder: if textview_lock " + item.getProductId();

        } else {
            // GONE, not INVISIBLE, so a recycled holder that showed a lock leaves no gap for
            // free-of-flags or paid items.
            holder.lockLabel.setVisibility(View.GONE);
            String rg = "onBindViewHolder: else textview_lock " + item.getProductId();
        }
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params are resolved.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ProductViewHolder(view);
    }

    public void setTopPadding(int topPadding) {
        String rg = "setTopPadding: top_pad " + topPadding;

        // The new value takes effect only on row 0 and only if hasTopPadding; all rows are rebound
        // to apply it.
        this.topPadding = topPadding;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so the layout listener can write the adapter's shared size and margin fields.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView title;
        public ImageView poster, image;

        public TextView lockLabel;

        /**
         * The layout must contain R.id.imageview, since its ViewTreeObserver is used
         * unconditionally. R.id.imageview_poster is optional; without it no layout listener is
         * added.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            image = (ImageView) itemView.findViewById(R.id.imageview);
            poster = (ImageView) itemView.findViewById(R.id.imageview_poster);
            title = (TextView) itemView.findViewById(R.id.textview_ic_title);

            lockLabel = (TextView) itemView.findViewById(R.id.textview_lock);

            ViewTreeObserver vto = image.getViewTreeObserver();
            if (vto.isAlive() && poster != null) {
                // once the image is laid out, size and place the poster relative to it
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        String rg = "onGlobalLayout: holder.imageView.getWidth() "
                                + image.getWidth();

                        String rg1 = "onGlobalLayout: holder.imageView.getHeight() "
                                + image.getHeight();

                        // Worked example: a 400 by 300 image gives marginLeft 92, marginTop 114
                        // and imageWidth 60. imageHeight then copies imageWidth, so the poster is
                        // a 60 by 60 square at (92, 114) in its FrameLayout.
                        outerAdapter().marginLeft = (int) (image.getWidth() * 0.23);
                        outerAdapter().marginTop = (int) (image.getHeight() * 0.38);

                        String rg2 = "onGlobalLayout: margin_left " + marginLeft;

                        String rg3 = "onGlobalLayout: margin_top " + marginTop;

                        outerAdapter().imageWidth = (int) (image.getWidth() * 0.15);
                        imageHeight = imageWidth;
                        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                                imageWidth, imageHeight);
                        frameParams.setMargins(marginLeft, marginTop, 0, 0);
                        poster.setLayoutParams(frameParams);

                        // Removing the listener after its first pass makes the sizing run once per
                        // holder instead of on every layout change.
                        image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }

                });

            }
        }

        /**
         * Gives the anonymous listener an explicit path to the enclosing adapter instance.
         */
        final ProductListAdapter outerAdapter() {
            return ProductListAdapter.this;
        }
    }
}
