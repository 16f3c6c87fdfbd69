/*
 * Offers the collage background choices through two strips of swatches and reports each result to
 * a Listener. setup builds the pattern strip's adapter into the adapter field, and attach fills
 * the colour strip's RecyclerView. Taps, the asynchronous download and the picked-image result all
 * take the same route: clearModel wipes the four pattern fields of the shared CollageInfoModel,
 * one field is set, the new bitmap is kept in bitmap, and the listener is told. Except for
 * downloads, onCleared always comes before onTileReady.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.collagelib.CollageBaseActivity;
import com.valteno.universalmarketingmockup3d.print.model.CollageInfoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The collage background choices, each written into the model so a reload restores it: a colour
 * from the colour strip (patternColor), a built-in tile (patternResId), a tile made from a picked
 * image (patternPath, request 244), or an image loaded from the pattern address (patternUrl).
 * The pattern strip starts with "none" and "colours" (which opens the colour strip's panel) and
 * ends with "more", which opens the poster panel.
 */
public class PatternPicker {
    /**
     * Pattern strip positions 2 to TILES.length+1 map to indexes 0 to TILES.length-1. With four
     * tiles, positions 2 to 5 show tiles and position 6 is "more".
     */
    public static final int[] TILES = {R.drawable.collage_pattern_1, R.drawable.collage_pattern_2, R.drawable.collage_pattern_3,
            R.drawable.collage_pattern_4};
    public final Activity activity;
    public final CollageInfoModel collageInfo;
    public final Listener listener;
    public final LinearLayout colorPanel;
    public final RecyclerView colorRecycler;
    /**
     * This value is always positive: the constructor turns 0 or a negative value into 256, and
     * setup only takes positive values.
     */
    public int tileSize;
    /**
     * Set by the caller, then overwritten by each colour tap, and passed along with every tile to
     * onTileReady.
     */
    public int currentColor;
    /**
     * The latest background bitmap from any choice; each new choice replaces it.
     */
    public Bitmap bitmap;
    /**
     * Only setup assigns this, and nothing here attaches it to a view, so the caller has to put it
     * on the pattern strip after calling setup.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /** tileSize is the longest side a picked pattern image is scaled to; 0 means 256. */
    public PatternPicker(Activity activity, CollageInfoModel collageInfo, Listener listener, LinearLayout colorPanel, RecyclerView colorRecycler,
                         int tileSize, int currentColor) {
        this.activity = activity;
        this.collageInfo = collageInfo;
        this.listener = listener;
        this.colorPanel = colorPanel;
        this.colorRecycler = colorRecycler;
        this.tileSize = tileSize > 0 ? tileSize : 256;
        this.currentColor = currentColor;
    }

    /** Builds the pattern strip: none, colours, the built-in tiles, more. */
    public void setup(Activity activity, int tileSize, int currentColor) {
        // A value of 0 or less keeps the current tile size, so setup(activity, 0, color) leaves it
        // as it is.
        if (tileSize > 0) {
            this.tileSize = tileSize;
        }
        // The count is three cells plus the tiles ("none", "colours", "more"), so four tiles give
        // seven cells.
        adapter = new SwatchAdapter(TILES.length + 3) {
            @Override
            public void bind(ImageView swatch, int position) {
                swatch.setBackgroundColor(Color.WHITE);
                // Position 0 shows "none", position 1 shows "colours", positions 2 to
                // TILES.length+1 show tiles and any later position shows "more". For example,
                // position 3 shows TILES[1].
                swatch.setImageResource(position == 0 ? R.drawable.ic_pattern_none : position == 1 ? R.drawable.ic_pattern_colors
                        : position <= TILES.length + 1 ? TILES[position - 2] : R.drawable.ic_pattern_more);
            }

            @Override
            public void onClick(int position) {
                // After "none" the model is empty, and onSelected gets -2, an index no cell has.
                if (position == 0) {
                    clearModel();
                    listener.onCleared();
                    listener.onSelected(-2);
                } else if (position == 1) {
                    // This only reveals the colour panel; the model stays the same until a colour
                    // is tapped there.
                    colorPanel.setVisibility(View.VISIBLE);
                } else if (position <= TILES.length + 1) {
                    // Clearing first means the model holds only the resource id and not an earlier
                    // colour, path or URL.
                    clearModel();
                    if (collageInfo != null) {
                        collageInfo.setPatternResId(TILES[position - 2]);
                    }
                    // The built-in tile is decoded at its full resource size; tileSize is not
                    // applied here.
                    bitmap = BitmapFactory.decodeResource(PatternPicker.this.activity.getResources(), TILES[position - 2]);
                    listener.onCleared();
                    // Index and name both use position - 1, so position 2 gives index 1 and the
                    // name "pattern_1".
                    listener.onTileReady(position - 1, bitmap, PatternPicker.this.currentColor, "pattern_" + (position - 1));
                } else {
                    // "more" passes its own strip position, for example 6 when there are four
                    // tiles.
                    listener.onSelected(position);
                }
            }
        };
    }

    /** Fills the colour strip from the editor's colour list (decimal ARGB strings). */
    public void attach(Activity activity) {
        // The activity has to be a CollageBaseActivity, or the cast throws ClassCastException. The
        // item count is fixed from the list's size at this moment.
        final List<String> colors = ((CollageBaseActivity) activity).getColorList();
        colorRecycler.setAdapter(new SwatchAdapter(colors.size()) {
            @Override
            public void bind(ImageView swatch, int position) {
                // A reused swatch view might still show an image, so it is cleared and only the
                // colour shows.
                swatch.setImageDrawable(null);
                // Each entry has to parse as an int, or binding throws NumberFormatException.
                // Opaque colours are negative in decimal; for example, "-1" is 0xFFFFFFFF, which
                // is white.
                swatch.setBackgroundColor(Integer.parseInt(colors.get(position)));
            }

            @Override
            public void onClick(int position) {
                currentColor = Integer.parseInt(colors.get(position));
                clearModel();
                if (collageInfo != null) {
                    collageInfo.setPatternColor(currentColor);
                }
                // An 8x8 bitmap filled with the chosen colour serves as the tile.
                bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(currentColor);
                listener.onCleared();
                // Unlike the pattern strip, the strip position goes through unshifted and no name
                // is passed.
                listener.onTileReady(position, bitmap, currentColor, null);
            }
        });
    }

    /**
     * Loads the pattern image from the address set in collage_pattern_url, in the background,
     * and shows it as the collage background.
     */
    public void download(final Activity activity, int width, int height) {
        final String url = activity.getString(R.string.collage_pattern_url);
        // An empty collage_pattern_url resource turns the feature off: the user sees a toast and
        // no request is made.
        if (url.isEmpty()) {
            Toast.makeText(activity, R.string.collage_pattern_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // The square request size is the larger of the view's longer side and computeSampleSize's
        // result. For example, width 1080 and height 720 give 1080, unless computeSampleSize
        // returns more.
        int size = Math.max(Math.max(width, height), AppUtils.computeSampleSize(activity, 1, 800.0f));
        ImageLoader.getInstance().loadImage(url, new ImageSize(size, size), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap image) {
                // The model changes only after a successful load, so a failed download leaves the
                // earlier choice recorded.
                clearModel();
                if (collageInfo != null) {
                    collageInfo.setPatternUrl(url);
                }
                bitmap = image;
                // Unlike the tile paths, this path does not call onCleared first.
                listener.onImageReady(image);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(activity, R.string.collage_pattern_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Loads an image from an address (http, file, content, drawable) scaled to about size; null on failure. */
    public Bitmap loadScaledBitmap(String url, int size) {
        // Any RuntimeException from the loader becomes a null result instead of reaching the
        // caller.
        try {
            return ImageLoader.getInstance().loadImageSync(url, new ImageSize(size, size));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Result of the pattern image pick (244): the picked image, scaled to the tile size, is kept
     * as a PNG in the app's files so a reload finds it, and becomes the tile.
     */
    public void onActivityResult(int requestCode, Intent data) {
        // The handler ignores other request codes, a missing intent, and a result without the
        // selected-image extra, which carries a single URI string.
        if (requestCode != 244 || data == null || data.getStringExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris") == null) {
            return;
        }
        Uri uri = Uri.parse(data.getStringExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris"));
        // A URI with no scheme is opened as a plain file path; any other URI goes through the
        // content resolver. The stream is closed whether decoding works or not.
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
                : activity.getContentResolver().openInputStream(uri)) {
            Bitmap tile = AppUtils.fitSize(BitmapFactory.decodeStream(in), tileSize, 0);
            // When fitSize returns null, the handler ends with no toast and no change to the
            // model.
            if (tile == null) {
                return;
            }
            File dir = new File(activity.getFilesDir(), "collage_patterns");
            // The result of mkdirs is ignored. If the folder is still missing, the
            // FileOutputStream below throws, and the IOException branch shows the toast.
            dir.mkdirs();
            // The current time in the name keeps an earlier picked pattern from being overwritten
            // by the next one.
            File file = new File(dir, "pattern_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                tile.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The model is updated only after the file is written, so an I/O failure keeps the
            // previous choice.
            clearModel();
            if (collageInfo != null) {
                collageInfo.setPatternPath(file.getAbsolutePath());
            }
            bitmap = tile;
            listener.onCleared();
            // A picked image is always reported as index 0, with the file name but not its folder.
            listener.onTileReady(0, tile, currentColor, file.getName());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.collage_pattern_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets all four pattern fields. Each choice above calls this before setting its own field,
     * so the model never holds two choices at once.
     */
    public final void clearModel() {
        if (collageInfo != null) {
            collageInfo.setPatternColor(0);
            collageInfo.setPatternPath(null);
            collageInfo.setPatternUrl(null);
            collageInfo.setPatternResId(0);
        }
    }

    /** A strip of square swatches. */
    public abstract static class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The count is fixed when the adapter is created; changed data needs a new adapter.
         */
        public final int count;

        public SwatchAdapter(int count) {
            this.count = count;
        }

        public abstract void bind(ImageView swatch, int position);

        public abstract void onClick(int position);

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            // The layout has to contain an ImageView with the id collage_swatch.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_swatch_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bind((ImageView) holder.itemView.findViewById(R.id.collage_swatch), position);
            // The listener reads getAdapterPosition when the swatch is tapped, not the bound
            // position, so it stays correct after items move. While a layout is pending, that
            // value can be -1 (NO_POSITION), and onClick receives it unchanged.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwatchAdapter.this.onClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Both clearing by "none" and the tile, colour and picked-image paths call onCleared first.
     * The download path calls only onImageReady.
     */
    public interface Listener {
        void onSelected(int index);

        void onCleared();

        void onImageReady(Bitmap bitmap);

        void onTileReady(int currentTileIndex, Bitmap bitmap, int currentColor, String name);
    }
}
