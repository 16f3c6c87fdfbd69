/*
 * Lets the user pick images from the gallery for a caller that reads the result under
 * EXTRA_SELECTED. onCreate checks storage read permission and either shows the album fragment at
 * once or waits for the permission answer, and a denial finishes the activity. The fragment and
 * its GalleryAdapter call back into addImage, removeImage and isImageSelected, which keep
 * selectedImages and the Done label in step. returnSelection turns that list into the result, and
 * currentFragmentTag decides whether back returns to the albums or leaves.
 */
package com.valteno.universalmarketingmockup3d.print.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.galleryimagepicker.datamodel.PhotosModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryAdapter;
import unnamed.GalleryImagePickerFragment;

/**
 * Picks images from the phone's gallery: first its albums, then an album's photos. With an empty
 * "order_id" a tap on a photo returns it at once (GalleryAdapter puts its URI under
 * EXTRA_SELECTED); with an order id, taps select several and Done returns their URIs (a Uri array
 * under the same key). Back from an album goes back to the albums.
 */
public class ImagePickerActivity extends AppCompatActivity {
    public static final String EXTRA_SELECTED = "nl.changer.changer.nl.polypicker.extra.selected_image_uris";
    public String orderId;
    /**
     * Matched through PhotosModel.equals, so contains and remove find a photo by its image path
     * and title, not by object identity; a new PhotosModel for the same photo still counts as
     * selected.
     */
    public final List<PhotosModel> selectedImages = new ArrayList<>();
    public TextView titleText;
    public Button doneButton;
    public String currentFragmentTag;
    public GalleryAdapter selectionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views take it.
        setTheme(AppController.getInstance().theme.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_activity_image_picker);
        orderId = getIntent().getStringExtra("order_id");
        titleText = findViewById(R.id.picker_title);
        doneButton = findViewById(R.id.picker_done);
        // Done is shown only for a non-empty order id; with null or "" it stays hidden and the
        // single-tap return is used instead.
        doneButton.setVisibility(orderId != null && !orderId.equals("") ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(v -> returnSelection());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        } else {
            // The request code 1 is not checked on return; any answer goes through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array, as from an interrupted request, counts as a denial and finishes
        // the picker just like an explicit refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        } else {
            finish();
        }
    }

    public void showAlbums() {
        titleText.setText(R.string.picker_albums);
        // This tag differs from the photo fragment's simple name, so back pressed while the albums
        // show leaves the picker.
        currentFragmentTag = "albums";
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_holder, GalleryImagePickerFragment.newInstance(-1, 0, null, "")).commit();
    }

    @Override
    public void onBackPressed() {
        // While the tag names the photo fragment, back shows the albums again instead of closing.
        if (GalleryImagePickerFragment.class.getSimpleName().equals(currentFragmentTag)) {
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }

    public void setSelectionCallback(GalleryAdapter adapter) {
        selectionCallback = adapter;
    }

    public boolean isImageSelected(PhotosModel photo) {
        return selectedImages.contains(photo);
    }

    public void addImage(PhotosModel photo) {
        selectedImages.add(photo);
        // The label is refreshed with the new count on each add or remove; three selected photos
        // format picker_done with 3.
        doneButton.setText(getString(R.string.picker_done, selectedImages.size()));
    }

    public void removeImage(PhotosModel photo) {
        selectedImages.remove(photo);
        doneButton.setText(getString(R.string.picker_done, selectedImages.size()));
    }

    public void returnSelection() {
        // The URIs keep selection order; with nothing selected the result is an empty array, still
        // sent with RESULT_OK.
        Uri[] uris = new Uri[selectedImages.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = Uri.parse(selectedImages.get(i).getImagePath());
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, uris));
        finish();
    }
}
