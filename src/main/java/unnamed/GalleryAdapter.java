/*
 * Shows photos in a RecyclerView grid for an ImagePickerActivity, which must be the context passed
 * in. Items come from a static list that every adapter instance shares. In album mode each cell
 * shows a title, and a tap opens a GalleryImagePickerFragment in the activity's view holder.
 * Otherwise, when the activity has a non-empty order id, a tap adds or removes the photo in the
 * activity's selection, bounded by the config's imageCoordinates count. Without an order id, a tap
 * returns the photo as the activity result and finishes the activity. Binding reads each photo's
 * selected state back from the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.activity.ImagePickerActivity;
import com.valteno.universalmarketingmockup3d.print.galleryimagepicker.datamodel.PhotosModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PhotoViewHolder> {
    public static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] imageProjection = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME
    };
    public final LayoutInflater inflater;

    public final ImagePickerActivity activity;
    public final Context context;
    public final int selectionLimit;
    public final ItemModel config;
    public final String albumName;
    /**
     * Static, so the list outlives any one adapter and is shared by all of them; clearPhotos on
     * one adapter empties it for every instance.
     */
    public static final List<PhotosModel> selectedPhotos = new ArrayList<>();

    public GalleryAdapter(Context context, int selectionLimit, ItemModel config, String albumName) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is an ImagePickerActivity.
        activity = ((ImagePickerActivity) context);
        this.selectionLimit = selectionLimit;
        this.config = config;
        this.albumName = albumName;
        // Registers this adapter with the activity through setSelectionCallback, so the activity
        // keeps a reference to it.
        activity.setSelectionCallback(this);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = inflater.inflate(R.layout.pp__grid_item_gallery_thumbnail, parent, false);
        return new PhotoViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {

        final PhotosModel photosModel = selectedPhotos.get(position);
        // Starts an image load only when the holder does not already show an equal model, so
        // rebinding the same photo does not reload it.
        if (holder.photo == null || !holder.photo.equals(photosModel)) {
            String bindMessage = "onBindViewHolder: model.getImagePath() " + photosModel.getImagePath();
            ImageLoader.getInstance().displayImage(photosModel.getImagePath(), holder.thumbnail, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String failMessage = "onLoadingFailed: failReason " + failReason.getType() + " " + failReason.getCause() + " imageUri " + imageUri;
                    // A failed or cancelled load shows a placeholder drawable instead of leaving
                    // the cell blank or showing an old image.
                    if (view != null) {
                        ((ImageView) view).setImageResource(R.drawable.dummy_background_img2);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (view != null) {
                        ((ImageView) view).setImageResource(R.drawable.dummy_background_img2);
                    }
                }
            });
            // Remembered after the load starts, so the next bind of an equal model skips the load.
            holder.photo = photosModel;
        }


        // PickerState.albumMode is global; it decides both this cell layout and what a tap on the
        // cell does.
        if (PickerState.albumMode) {

            // Shows the title, or the name when the title is null.
            holder.titleView.setText(photosModel.getTitle() == null ?
                    photosModel.getName() : photosModel.getTitle());

            holder.titleView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {

            holder.titleView.setVisibility(View.GONE);
            // Checkboxes appear only inside a named album; a null or empty album name hides them.
            if (albumName != null && !albumName.equals("")) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        // The selected state belongs to the activity. The model's flag is overwritten from it on
        // every bind, so changes made elsewhere show after the next bind.
        final boolean isSelected = activity.isImageSelected(photosModel);
        holder.photo.setSelected(isSelected);
        holder.checkBox.setChecked(holder.photo.isSelected());
    }

    @Override
    public int getItemCount() {
        return selectedPhotos.size();
    }

    /**
     * Appends to the shared list, so calling it twice without clearPhotos in between shows the
     * same photos twice.
     */
    public void addPhotos(List<PhotosModel> images) {
        String dataMessage = "setData: data_ " + images.size();
        selectedPhotos.addAll(images);
        notifyDataSetChanged();
    }

    public void clearPhotos() {

        selectedPhotos.clear();
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView titleView;

        public final View root;
        public PhotosModel photo;
        public final CheckBox checkBox;
        /**
         * Set only by taps in album mode; holds the last fragment this cell opened.
         */
        public GalleryImagePickerFragment fragment;

        public PhotoViewHolder(View view) {

            super(view);
            root = view;

            thumbnail = view.findViewById(R.id.gv_image);
            titleView = root.findViewById(R.id.gv_title);
            checkBox = root.findViewById(R.id.gv_checkBox);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PickerState.albumMode) {
                        fragment = bindPhoto(PhotoViewHolder.this, photo);
                    } else {
                        String orderMessage = "onClick: mActivity.order_id " + getActivity(GalleryAdapter.this).orderId;
                        // A non-empty order id makes a tap add or remove the photo in the
                        // selection. With no order id, the tap returns this one photo and ends the
                        // activity.
                        if (getActivity(GalleryAdapter.this).orderId != null && !getActivity(GalleryAdapter.this).orderId.equals("")) {
                            try {
                                if (!getActivity(GalleryAdapter.this).isImageSelected(photo)) {
                                    // Adds the photo while the selected count is below the number
                                    // parsed from imageCoordinates. For example, with "3" and two
                                    // photos selected, a third is added and a fourth tap shows the
                                    // toast. An empty string falls to the else branch, where a
                                    // config that is not null shows the toast. A value that is not
                                    // numeric throws NumberFormatException, which is caught below.
                                    if (getConfig(GalleryAdapter.this) != null && !getConfig(GalleryAdapter.this).imageCoordinates.equals("") && Integer.parseInt(getConfig(GalleryAdapter.this).imageCoordinates) > getActivity(GalleryAdapter.this).selectedImages.size()) {

                                        String limitMessage = "onClick: itemModel.image_coordinates " + getConfig(GalleryAdapter.this).imageCoordinates;
                                        getActivity(GalleryAdapter.this).addImage(photo);
                                    } else {
                                        // A null config means no limit, so the photo is always
                                        // added.
                                        if (getConfig(GalleryAdapter.this) == null) {
                                            getActivity(GalleryAdapter.this).addImage(photo);
                                        } else {
                                            Toast.makeText(getActivity(GalleryAdapter.this), "you can only select " + getConfig(GalleryAdapter.this).imageCoordinates + " Images", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    getActivity(GalleryAdapter.this).removeImage(photo);
                                }
                            } catch (Exception e) {
                                // Any failure, such as the parse, is printed, and the grid is
                                // still refreshed below.
                                e.printStackTrace();
                            }
                            // Refreshes every cell so the checkboxes redraw from the activity's
                            // selection.
                            GalleryAdapter.this.notifyDataSetChanged();
                        } else {
                            if (getActivity(GalleryAdapter.this) != null && photo != null) {
                                String pathMessage = "onClick: mImage.getImagePath() " + photo.getImagePath();

                                // The image path is returned as a string under "path", as a parsed
                                // Uri under "uri", and with the image id.
                                Uri mUri = Uri.parse(photo.getImagePath());

                                Intent intent = new Intent();
                                intent.putExtra("path", photo.getImagePath());
                                intent.putExtra("uri", mUri);
                                intent.putExtra("image_id", photo.getImageId());
                                // The path is added a third time under another fixed extra key, so
                                // a caller reading that key also gets it.
                                intent.putExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris", photo.getImagePath());
                                getActivity(GalleryAdapter.this).setResult(Activity.RESULT_OK, intent);
                                getActivity(GalleryAdapter.this).finish();
                            }

                        }
                    }

                }
            });

        }

        /**
         * Static entry point the click listener uses to open the album fragment for a given
         * holder.
         */
        public static GalleryImagePickerFragment bindPhoto(PhotoViewHolder holder, PhotosModel photo) {
            return holder.attachFragment(photo);
        }

        public final GalleryImagePickerFragment attachFragment(PhotosModel photo) {

            getActivity(GalleryAdapter.this).titleText.setText(photo.getTitle() == null ?
                    photo.getName() : photo.getTitle());

            // Passes the holder's current adapter position together with the adapter's limit,
            // config and album name. getAdapterPosition returns -1 if the item was removed before
            // the tap is handled.
            GalleryImagePickerFragment fragment = GalleryImagePickerFragment.newInstance(getAdapterPosition(), getSelectionLimit(GalleryAdapter.this), getConfig(GalleryAdapter.this), getAlbumName(GalleryAdapter.this));

            // Records the fragment's simple class name on the activity as its current fragment tag
            // before the transaction is committed.
            getActivity(GalleryAdapter.this).currentFragmentTag = GalleryImagePickerFragment.class.getSimpleName();
            FragmentTransaction ftrh = (((ImagePickerActivity) getContext(GalleryAdapter.this)).getSupportFragmentManager().beginTransaction());
            ftrh.replace(R.id.view_holder, fragment);
            // commit only schedules the replacement, so the fragment is not yet attached when this
            // method returns it.
            ftrh.commit();


            return fragment;
        }
    }

    /**
     * Static accessors the inner holder uses to read the enclosing adapter's fields.
     */
    public static ImagePickerActivity getActivity(GalleryAdapter adapter) {
        return adapter.activity;
    }

    public static ItemModel getConfig(GalleryAdapter adapter) {
        return adapter.config;
    }

    public static String getAlbumName(GalleryAdapter adapter) {
        return adapter.albumName;
    }

    public static Context getContext(GalleryAdapter adapter) {
        return adapter.context;
    }

    public static int getSelectionLimit(GalleryAdapter adapter) {
        return adapter.selectionLimit;
    }

}
