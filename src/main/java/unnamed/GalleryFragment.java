/*
 * Lets the user pick collage photos from the device's MediaStore images shown in a three-column
 * grid, in the order they are tapped. Arguments saved_map and saved_int preselect earlier ids and
 * orientations, and the count label shows the selection against the maximum. Done requires at
 * least two photos and passes ids and orientations in tap order to the listener; Cancel just tells
 * the listener. At most as many photos can be chosen as GlyphBase.layouts has entries.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.universalmarketingmockup3d.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the collage photos from the phone's images (MediaStore), in tap order. Arguments
 * saved_map (ids) and saved_int (orientations) preselect an earlier choice. Done hands over ids
 * and orientations; a collage needs at least two photos and takes as many as there are layout
 * tables for.
 */
public class GalleryFragment extends Fragment {
    public Listener listener;
    /**
     * Each entry is {image id, orientation in degrees}, newest first.
     */
    public final ArrayList<long[]> images = new ArrayList<>();
    /**
     * Image id to orientation; the linked map keeps tap order, which Done passes on.
     */
    public final LinkedHashMap<Long, Integer> selected = new LinkedHashMap<>();
    public TextView countText;
    public RecyclerView grid;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getMaxCount() {
        // One photo per layout table, so the count never outgrows the available layouts.
        return GlyphBase.layouts.length;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage_gallery, container, false);
        countText = view.findViewById(R.id.gallery_count);
        grid = view.findViewById(R.id.gallery_grid);
        Bundle args = getArguments();
        long[] savedIds = args == null ? null : args.getLongArray("saved_map");
        int[] savedOrientations = args == null ? null : args.getIntArray("saved_int");
        // Missing or shorter orientation data defaults to 0 for the remaining ids.
        for (int i = 0; savedIds != null && i < savedIds.length; i++) {
            selected.put(savedIds[i], savedOrientations != null && i < savedOrientations.length ? savedOrientations[i] : 0);
        }
        loadImages();
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new ImageAdapter());
        view.findViewById(R.id.gallery_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than two photos cannot make a collage, so Done only warns.
                if (selected.size() < 2) {
                    Toast.makeText(getContext(), getString(R.string.collage_select_min, 2), Toast.LENGTH_SHORT).show();
                    return;
                }
                long[] ids = new long[selected.size()];
                int[] orientations = new int[selected.size()];
                int i = 0;
                // Flattens the map into parallel arrays, keeping tap order.
                for (Map.Entry<Long, Integer> entry : selected.entrySet()) {
                    ids[i] = entry.getKey();
                    orientations[i++] = entry.getValue();
                }
                // This screen always reports a grid collage, never a scrapbook or shape.
                listener.onSelectionDone(ids, orientations, false, false);
            }
        });
        view.findViewById(R.id.gallery_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        updateCount();
        return view;
    }

    /** Newest images first, as (id, orientation). */
    public final void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        // Sorted by date added, newest first; a null cursor just leaves the list empty.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new long[]{cursor.getLong(0), cursor.getInt(1)});
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public final void updateCount() {
        countText.setText(getString(R.string.collage_selected_count, selected.size(), getMaxCount()));
    }

    /**
     * A tap removes a selected photo, adds one while there is room, and otherwise warns with the
     * maximum; the count is refreshed in every case.
     */
    public final void toggle(long[] image) {
        if (selected.containsKey(image[0])) {
            selected.remove(image[0]);
        } else if (selected.size() < getMaxCount()) {
            // The orientation was stored as a long in the image entry and is narrowed back to int.
            selected.put(image[0], (int) image[1]);
        } else {
            Toast.makeText(getContext(), getString(R.string.collage_select_max, getMaxCount()), Toast.LENGTH_SHORT).show();
        }
        updateCount();
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_gallery_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final long[] image = images.get(position);
            ImageView thumb = holder.itemView.findViewById(R.id.gallery_thumb);
            // The content URI of the image is its id appended to the external images URI.
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(image[0]));
            ImageLoader.getInstance().displayImage(uri.toString(), thumb);
            // The blue background marks a selected photo.
            holder.itemView.setBackgroundColor(selected.containsKey(image[0]) ? Color.parseColor("#2196F3") : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(image);
                    // Uses the holder's current position, since the position captured at bind time
                    // may no longer match.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }
    }

    public interface Listener {
        void onSelectionDone(long[] ids, int[] orientations, boolean scrapBook, boolean shape);

        void onCancel();
    }
}
