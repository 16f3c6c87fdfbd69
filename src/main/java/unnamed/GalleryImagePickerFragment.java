/*
 * Builds a three-column grid of gallery images read from MediaStore: either one entry per album,
 * or every photo of one album. newInstance stores its arguments in public fields. onCreateView
 * looks up the tapped album in GalleryAdapter.selectedPhotos, sets PickerState.albumMode, and
 * fills a new GalleryAdapter with what loadImages returns. loadImages queries the external image
 * store newest id first. It filters by bucket when given an album, and otherwise keeps only the
 * newest row of each bucket as that album's entry.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.galleryimagepicker.datamodel.PhotosModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The gallery picker's grid: the phone's albums (albumIndex below 0), or the photos of the album at
 * albumIndex in the album grid, read from MediaStore newest first.
 */
public class GalleryImagePickerFragment extends Fragment {
    /**
     * Any value outside the range of GalleryAdapter.selectedPhotos, not only -1, makes
     * onCreateView show the album list.
     */
    public int albumIndex = -1;
    public int selectionLimit;
    public ItemModel config;
    public String albumName;

    /**
     * Only sets the four public fields; onCreateView reads them when the grid is built.
     */
    public static GalleryImagePickerFragment newInstance(int albumIndex, int selectionLimit, ItemModel config, String albumName) {
        GalleryImagePickerFragment fragment = new GalleryImagePickerFragment();
        fragment.albumIndex = albumIndex;
        fragment.selectionLimit = selectionLimit;
        fragment.config = config;
        fragment.albumName = albumName;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.pp_fragment_gallery_picker, container, false);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The album grid is still in the shared list here, so the tapped album can be read from it.
        PhotosModel album = albumIndex >= 0 && albumIndex < GalleryAdapter.selectedPhotos.size() ? GalleryAdapter.selectedPhotos.get(albumIndex) : null;
        // Set before the adapter is built, and true whenever no album was resolved, including for
        // an out-of-range index.
        PickerState.albumMode = album == null;
        // In album mode the title is the albumName argument; otherwise it is the tapped album's
        // own title.
        GalleryAdapter adapter = new GalleryAdapter(requireActivity(), selectionLimit, config, album == null ? albumName : album.getTitle());
        adapter.clearPhotos();
        adapter.addPhotos(loadImages(requireContext(), album));
        grid.setAdapter(adapter);
        return grid;
    }

    /** The photos of album, or with album null one entry per album. */
    public static List<PhotosModel> loadImages(Context context, PhotosModel album) {
        List<PhotosModel> list = new ArrayList<>();
        // Bucket ids already listed; used only when album is null.
        Set<Long> buckets = new HashSet<>();
        // The bucket id goes in as a query argument for the "?" placeholder, not spliced into the
        // selection text.
        String selection = album == null ? null : MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] args = album == null ? null : new String[]{String.valueOf(album.getBucketId())};
        // Columns are read by position (0 id, 1 album title, 2 bucket id, 3 photo title), so this
        // depends on the order of GalleryAdapter.imageProjection.
        try (Cursor c = context.getContentResolver().query(GalleryAdapter.externalImageUri, GalleryAdapter.imageProjection,
                selection, args, MediaStore.Images.ImageColumns._ID + " DESC")) {
            // A null cursor yields an empty list, and try-with-resources skips closing a null
            // resource.
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                long bucket = c.getLong(2);
                // The image's content URI, externalImageUri with the id appended; for id 42 it
                // ends in "/42".
                String path = ContentUris.withAppendedId(GalleryAdapter.externalImageUri, id).toString();
                if (album != null) {
                    list.add(new PhotosModel(id, path, c.getString(3), null, bucket));
                } else if (buckets.add(bucket)) {
                    list.add(new PhotosModel(id, path, c.getString(1), c.getString(1), bucket));
                }
            }
        }
        return list;
    }
}
