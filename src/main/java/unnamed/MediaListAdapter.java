/*
 * Backs a RecyclerView of saved media entries, each a File whose path is either a real file path
 * or a content URI string, and handles the print, edit, share, play and delete buttons on each
 * row. The caller builds the adapter from a File array and then calls one of the map setters,
 * which picks the mode (video mockup, mockup design, poster, printer or coloring) and stores the
 * selected sub-category. onBindViewHolder picks button visibility from the first non-null map and
 * loads a thumbnail through the shared ImageLoader. onClick reads the row position from the button
 * tag written during binding, looks up the entry's model in the active map, and then returns it to
 * the calling activity, opens an editor, shares, plays, or deletes the entry along with its stored
 * record.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterLandScape;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterPortrait;
import com.valteno.universalmarketingmockup3d.print.model.ColoringInfo;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;
import com.valteno.universalmarketingmockup3d.print.model.PrinterModel;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;
import com.valteno.universalmarketingmockup3d.views.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lists saved media files. Entries may hold content URIs stored as "content:/...",
 * which are turned back into "content://" URIs before use.
 */
public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ViewHolder> implements View.OnClickListener {
    public final String TAG = MediaListAdapter.class.getSimpleName();
    public final Activity activity;
    /**
     * The array passed to the constructor. Rows are served from fileList, which is a separate
     * copy, so deletions never shrink this array.
     */
    public final File[] fileArray;
    /**
     * Rows in display order. The delete flow removes entries from it, and getItemCount reports its
     * size, so it must stay in step with notifyDataSetChanged.
     */
    public final ArrayList<File> fileList;
    /**
     * Positions that show the check mark during binding. SparseBooleanArray returns false for a
     * missing key, so every position is unchecked until it is put here.
     */
    public SparseBooleanArray checkedItems;
    /**
     * Layout resource inflated for every row. It must contain every view id that ViewHolder looks
     * up, because the image view is configured as soon as it is found.
     */
    public final int layoutId;
    public HashMap<String, PosterInfo> posterInfoMap;
    /**
     * Video models. On Q and later they are looked up by the converted content URI, and below Q by
     * absolute path. The same rule appears in binding, onClick and showVideoOptionsDialog, so any
     * change must be made in all of them.
     */
    public HashMap<String, VideoMockupModel> videoMockupMap;
    /**
     * Mockup design models, keyed with the same SDK-dependent rule as videoMockupMap.
     */
    public HashMap<String, MockupDesignInfo> mockupDesignMap;
    /**
     * Only null and size are checked. A non-null value turns on printer mode in binding, and a
     * non-empty one picks the printer deletion path on Q. No printer model is ever read from it.
     */
    public HashMap<String, PrinterModel> printerModelMap;
    /**
     * Starts as an empty map rather than null, so the coloring lookup in onClick runs for every
     * adapter that has no video, mockup or poster map, printer mode included.
     */
    public HashMap<String, ColoringInfo> coloringInfoMap = new HashMap<>();

    /**
     * Supplies subCategoryIds and selectedIndex. pointedSubCatId is recomputed from them in the
     * setters, in onClick and in launchEditor, and the model is also forwarded to the editor
     * activities.
     */
    public PersonalizedButtonModel personalizedBtnModel;
    /**
     * When true, edit, print and record confirmation hand the found model back as the activity
     * result and finish the activity instead of opening an editor.
     */
    public boolean singleSelect;
    /**
     * Sub-category id that onClick switches on to choose an editor. It is read from subCategoryIds
     * at selectedIndex.
     */
    public int pointedSubCatId;
    /**
     * Gates editor launching when singleSelect is false. On delete it also forces poster records
     * to come out of POSTER_INFO.
     */
    public boolean isMockup=false;
    /**
     * Written by the coloring lookup in onClick and read later in the same click. Unlike the other
     * looked-up models it is a field, so it keeps its last value between clicks when a later click
     * takes another branch.
     */
    public ColoringInfo selectedColoringInfo;
    /**
     * This shows the progress bar while an image loads and hides it on every outcome. The image
     * is cleared when a load starts and only a completed load sets it. Callbacks from a listener
     * that is no longer the latest one for the view are ignored.
     */
    public static class ImageLoadListener implements ImageLoadingListener {
        public final SquareImageView imageView;
        public final ProgressBar progressBar;

        public ImageLoadListener(SquareImageView imageView, ProgressBar progressBar) {
            this.imageView = imageView;
            this.progressBar = progressBar;
            // Becoming the view's tag is what lets a newer listener displace this one: binding a
            // reused holder again creates a new listener that overwrites the tag, and the identity
            // checks below then turn this listener's callbacks into no-ops.
            imageView.setTag(this);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (imageView.getTag() != this) return;
            // Clearing the drawable stops a reused row from showing the previous entry's thumbnail
            // while the new one loads.
            imageView.setImageDrawable(null);
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (imageView.getTag() != this) return;
            // The drawable was cleared at start, so a failed or cancelled load leaves the row
            // blank with the spinner hidden.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (imageView.getTag() != this) return;
            progressBar.setVisibility(View.GONE);
            imageView.setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (imageView.getTag() != this) return;
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Set from offers mode. On Q and later, when it is set, entries are loaded as file URIs with
     * no content-URI conversion; a deleted poster's row then goes from PRINT_POSTER_INFO.
     */
    public boolean contentUriMode;

    /**
     * The array is copied into a growable list so that rows can be removed on delete. No map is
     * set yet, so until a setter runs every row binds in the default branch and onClick falls
     * through to the coloring lookup.
     */
    public MediaListAdapter(Activity activity, File[] fileArray, int layoutId) {
        this.activity = activity;
        this.fileArray = fileArray;
        this.fileList = new ArrayList<>(Arrays.asList(fileArray));
        this.checkedItems = new SparseBooleanArray();
        this.layoutId = layoutId;
    }
    /**
     * Looks up the row's views once per inflated layout so that binding only sets values. The
     * action buttons sit inside actionButtonHolder, which every binding branch makes visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView;
        public SquareImageView imageView;
        public ImageView checkmarkView;
        public ProgressBar progressBar;
        public LinearLayout actionButtonHolder;

        public ImageView printButton,shareButton,playButton,editButton,deleteButton;

        public ViewHolder(View view) {
            super(view);
            fileNameView = (TextView) view.findViewById(R.id.filename);
            imageView = (SquareImageView) view.findViewById(R.id.image);
            checkmarkView = (ImageView) view.findViewById(R.id.checkmark);
            // CENTER_INSIDE scales the thumbnail down without cropping. setPadding takes raw
            // pixels, so the 8-pixel inset is not density-scaled.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(8, 8, 8, 8);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar_img);
            actionButtonHolder=view.findViewById(R.id.action_btn_holder);

            printButton=view.findViewById(R.id.action_print);
            shareButton=view.findViewById(R.id.action_share);
            playButton=view.findViewById(R.id.action_play);
            editButton=view.findViewById(R.id.action_edit);
            deleteButton=view.findViewById(R.id.action_delete);

        }
    }

    /**
     * Binds a row in two phases. First, the first non-null of videoMockupMap, mockupDesignMap and
     * printerModelMap decides which label and buttons show. Then the thumbnail is requested at a
     * fixed size with a listener tied to this holder. Because holders are reused, every bind
     * writes the tags, listeners and visibilities it depends on again.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Uri uri;
        // onClick turns these tags back into list positions. Rewriting them on every bind keeps
        // them correct after notifyDataSetChanged shifts rows following a delete.
        holder.shareButton.setTag(position);
        holder.playButton.setTag(position);
        holder.editButton.setTag(position);
        holder.deleteButton.setTag(position);
        holder.printButton.setTag(position);


        // The adapter itself is the single click handler, and onClick tells the buttons apart by
        // view id.
        holder.shareButton.setOnClickListener(this);
        holder.playButton.setOnClickListener(this);
        holder.editButton.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);
        holder.printButton.setOnClickListener(this);
        if(videoMockupMap!=null)
        {
            holder.fileNameView.setVisibility(View.GONE);
            holder.printButton.setVisibility(View.GONE);
            VideoMockupModel videoMockupModel=videoMockupMap.get(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? fileList.get(position).getPath().replace("content:/","content://") : fileList.get(position).getAbsolutePath());
            if(videoMockupModel!=null && videoMockupModel.getMockupBgColor()!=null)
            {
                // The stored color is a decimal int string, so parseInt yields an ARGB value. For
                // example "-16777216" is 0xFF000000, opaque black. A non-numeric string throws
                // NumberFormatException.
                holder.imageView.setBackgroundColor(Integer.parseInt(videoMockupModel.getMockupBgColor()));
            }
            holder.actionButtonHolder.setVisibility(View.VISIBLE);
        }else if(mockupDesignMap!=null)
        {
            holder.fileNameView.setVisibility(View.GONE);
            holder.printButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.actionButtonHolder.setVisibility(View.VISIBLE);

        }
        else if(printerModelMap!=null)
        {
            holder.fileNameView.setVisibility(View.VISIBLE);
            File image=fileList.get(position);

            // On Q and later every entry is treated as a content URI. Below Q, only entries
            // containing "content:/" are converted, and the rest are parsed from their absolute
            // path.
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q)
            {
                uri = Uri.parse(image.getPath().replace("content:/","content://"));
            }else {
                // getAbsolutePath is used only for the test. The URI is built from getPath because
                // the absolute form of a relative "content:/..." path carries a working-directory
                // prefix.
                if(image.getAbsolutePath().contains("content:/"))
                {
                    uri = Uri.parse(image.getPath().replace("content:/","content://"));
                }else {
                    uri = Uri.parse(image.getAbsolutePath());
                }
            }
            String  filename=null;
            // On Q the label is the resolver's display name. Below Q it is the last URI segment,
            // so "/sdcard/Pictures/a.png" gives "a.png".
            if(uri!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                filename= MediaFileUtils.getDisplayName(uri,activity);
            }else {
                filename = uri.getLastPathSegment();
            }
            // When no name can be resolved, the full absolute path is shown so the row is never
            // left unlabeled.
            if(filename !=null)
            {
                holder.fileNameView.setText(filename);
            }
            else
            {
                String name=fileList.get(position).getAbsolutePath();
                holder.fileNameView.setText(name);

            }
            holder.actionButtonHolder.setVisibility(View.VISIBLE);
            // Printer rows show print but hide play and edit. Share and delete keep whatever
            // visibility the layout or an earlier bind left.
            holder.printButton.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
        }
        else {
            holder.fileNameView.setVisibility(View.GONE);
            holder.printButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.actionButtonHolder.setVisibility(View.VISIBLE);
        }

        // Every thumbnail is decoded at a 120 dp square target, converted to pixels by
        // AppUtils.dpToPixels, which keeps memory per row bounded.
        ImageSize targetSize = new ImageSize(AppUtils.dpToPixels(120), AppUtils.dpToPixels(120));

        if (fileList != null && fileList.get(position) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // With contentUriMode set, each path is loaded as a file URI through
                // MediaFileUtils.toFileUri, and no MIME type is queried.
                if(contentUriMode)
                {
                    ImageLoader.getInstance().loadImage(MediaFileUtils.toFileUri(fileList.get(position).getPath()), targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));

                }
                else{

                    String url=fileList.get(position).getPath().replace("content:/","content://");
                    ContentResolver cR = activity.getContentResolver();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String type =null;
                    // The resolver's MIME type is mapped back to an extension, so
                    // "application/pdf" yields "pdf". The PDF test on Q therefore depends on the
                    // provider's reported type, not on the file name.
                    type=mime.getExtensionFromMimeType(cR.getType(Uri.parse(url)));
                    if(type!=null && type.equals("pdf"))
                    {
                        // PDFs are not decoded as images. A fixed drawable URI is loaded in their
                        // place, through the same listener so the spinner still clears.
                        ImageLoader.getInstance().loadImage("drawable://2131232013", targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));
                    }else if (url.contains("content:/")){
                        // Converted content URIs are passed straight to ImageLoader, which reads
                        // them through the content scheme.
                        ImageLoader.getInstance().loadImage(url, targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));
                    }else
                    {
                        // Anything else is treated as a filesystem path and turned into a file URI
                        // first.
                        ImageLoader.getInstance().loadImage(MediaFileUtils.toFileUri(fileList.get(position).getPath()), targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));
                    }

                }


            }else {
                String filename = fileList.get(position).getPath();
                // Below Q the PDF test is a substring match on ".pdf" anywhere in the path, so a
                // folder name containing ".pdf" also gets the fixed drawable.
                if (fileList.get(position).getPath().contains(".pdf")) {
                    ImageLoader.getInstance().loadImage("drawable://2131232013", targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));
                } else if (fileList.get(position).getPath().contains("content:/")) {

                    // Below Q content entries are recognised by the collapsed "content:/" prefix
                    // and get their double slash restored before loading.
                    uri = Uri.parse(fileList.get(position).getPath().replace("content:/", "content://"));
                    ImageLoader.getInstance().loadImage(uri.toString(), targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));

                } else {

                    ImageLoader.getInstance().loadImage(MediaFileUtils.toFileUri(fileList.get(position).getPath()), targetSize, null, new ImageLoadListener(holder.imageView, holder.progressBar));

                }


            }



        }

        // The check mark is set in both directions so a reused holder never keeps the state of the
        // row it showed before.
        if (checkedItems.get(position)) {
            holder.checkmarkView.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkmarkView.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params in layoutId apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Asks whether to record an entry that is not an mp4. Only the positive action does anything.
     * Within this adapter it is reached from share in video mode and from play, whose button is
     * visible only in video mode, so videoMockupMap is set. The model is looked up by the same
     * SDK-dependent key as in binding, then either returned as the result or passed to
     * launchEditor.
     */
    public void showVideoOptionsDialog(File file) {
        ActionDialog.ActionDialogBuilder builder=new ActionDialog.ActionDialogBuilder(activity);
        builder.setTitle(activity.getResources().getString(R.string.video_gif));
        builder.setPositiveText(activity.getResources().getString(R.string.record));
        builder.setNegativeText(activity.getResources().getString(R.string.dlg_cancel));
        builder.setListener(new ActionDialog.ActionDialogListener() {
            @Override
            public void onPositive(ActionDialog dialog) {
                VideoMockupModel videoMockupModel=null;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    videoMockupModel=videoMockupMap.get(file.getPath().replace("content:/","content://"));
                }else {
                    videoMockupModel=videoMockupMap.get(file.getAbsolutePath());
                }

                if(singleSelect)
                {
                    // The model travels under "IS_FROM_SAVED". The caller receives RESULT_OK as
                    // this activity finishes with a fade transition.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("IS_FROM_SAVED",videoMockupModel);
                    activity.setResult(Activity.RESULT_OK,returnIntent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
                else{
                    launchEditor(videoMockupModel, personalizedBtnModel,activity);

                }
            }
        });
        builder.show();
    }
    /**
     * Opens the mockup editor for a saved video model and does nothing when the model or
     * personalizedBtnModel is null. It refreshes pointedSubCatId from the selected index, builds
     * an ItemModel from the mockup name and landscape flag, and passes the video model as the last
     * argument of openMockupActivity, with null for the mockup and coloring slots.
     */
    public void launchEditor(VideoMockupModel videoMockupModel,PersonalizedButtonModel personalizedBtnModel,Activity activity) {
        if(videoMockupModel !=null)
        {
            if(personalizedBtnModel!=null)
            {
                pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                ItemModel itemModel=new ItemModel();

                itemModel.setPosterId(videoMockupModel.getMockupName());
                // The landscape flag is stored as text, so a non-numeric value makes parseInt
                // throw before any activity opens.
                itemModel.layoutMode = Integer.parseInt(videoMockupModel.getLandscapeFlag());
                AppUtils.openMockupActivity(activity,pointedSubCatId,personalizedBtnModel ,itemModel, AppUtils.selectLayoutMode(itemModel.layoutMode),null,null,videoMockupModel);


            }
        }
    }

    /**
     * Shared handler for all row buttons. Each case rebuilds the position by parsing the string
     * form of the view's tag, so it relies on the Integer tags written in onBindViewHolder. The
     * delete case captures that position when its dialog is built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // the print button is handled like the edit button
            case R.id.action_print:
            case R.id.action_edit: {
                int position =Integer.parseInt(String.valueOf(v.getTag()));
                VideoMockupModel videoMockupModel = null;
                MockupDesignInfo mockupDesignInfo=null;
                PosterInfo posterInfo=null;
                // Lookup order here is video, mockup, poster, then coloring. Because
                // coloringInfoMap starts non-null, the last branch also runs in printer mode and
                // in adapters with no setter called.
                if (videoMockupMap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        videoMockupModel=videoMockupMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                    }else {
                        videoMockupModel = videoMockupMap.get(fileList.get(position).getAbsolutePath());

                    }
                } else if (mockupDesignMap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mockupDesignInfo=mockupDesignMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                    }else {
                        mockupDesignInfo = mockupDesignMap.get(fileList.get(position).getAbsolutePath());

                    }
                }else if (posterInfoMap != null) {
                    if(!fileList.get(position).getPath().contains("content://")) {
                        if (fileList.get(position).getPath().contains("content:/")) {
                            posterInfo = posterInfoMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                        }else {
                            posterInfo = posterInfoMap.get(fileList.get(position).getAbsolutePath());
                        }
                    }else {
                        posterInfo = posterInfoMap.get(fileList.get(position).getAbsolutePath());
                    }
                }
                else {
                    if (coloringInfoMap != null) {
                        // On Q coloring keys follow the poster rule. Below Q every coloring entry
                        // is looked up by absolute path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if(!fileList.get(position).getPath().contains("content://")) {
                                if (fileList.get(position).getPath().contains("content:/")) {
                                    selectedColoringInfo = coloringInfoMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                                }else {
                                    selectedColoringInfo = coloringInfoMap.get(fileList.get(position).getAbsolutePath());
                                }
                            }else {
                                selectedColoringInfo = coloringInfoMap.get(fileList.get(position).getAbsolutePath());
                            }
                        }
                        else {
                            selectedColoringInfo = coloringInfoMap.get(fileList.get(position).getAbsolutePath());
                        }
                    }
                }
                // The result carries the first model found in the order video, mockup, poster,
                // coloring. If none was found, the activity still finishes with RESULT_OK but
                // without the "IS_FROM_SAVED" extra.
                if(singleSelect)
                {


                    Intent returnIntent = new Intent();
                    if (videoMockupModel != null) {
                        returnIntent.putExtra("IS_FROM_SAVED", videoMockupModel);
                    } else if (mockupDesignInfo != null) {
                        returnIntent.putExtra("IS_FROM_SAVED", mockupDesignInfo);
                    } else if (posterInfo != null) {
                        returnIntent.putExtra("IS_FROM_SAVED", posterInfo);
                    } else if (selectedColoringInfo != null) {
                        returnIntent.putExtra("IS_FROM_SAVED", selectedColoringInfo);
                    }
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else
                {
                    // pointedSubCatId is refreshed from the current selection. If subCategoryIds
                    // is null, the value stored by the setter stays in use.
                    if(personalizedBtnModel!=null )
                    {
                        if(personalizedBtnModel.subCategoryIds!=null){
                            pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                        }

                    }
                    // When isMockup is false and singleSelect is off, the edit and print buttons
                    // do nothing.
                    if(isMockup)
                    {
                        // Each id reads one kind of model without a null check: 369 the video
                        // model, 220 and 362 the mockup design, 290 the coloring info, 291 the
                        // poster info. The id must therefore match the map that was set. Ids not
                        // listed do nothing.
                        switch (pointedSubCatId) {

                            case 369:
                                launchEditor(videoMockupModel,personalizedBtnModel,activity);
                                break;
                            case 220:
                            case 362: {
                                ItemModel sourceModel = new ItemModel();
                                // The editor receives the product image details as its source and
                                // the mockup name as the poster id. The text landscape flag
                                // becomes the layout mode passed through selectLayoutMode.
                                sourceModel.sourceName = mockupDesignInfo.productImgDetails;
                                sourceModel.setPosterId(mockupDesignInfo.mockupName);
                                sourceModel.layoutMode = Integer.parseInt(mockupDesignInfo.landscapeFlag);

                                AppUtils.openMockupActivity(activity, pointedSubCatId, personalizedBtnModel,sourceModel, AppUtils.selectLayoutMode(sourceModel.layoutMode),mockupDesignInfo,null,null);
                                break;
                            }
                            case 290: {
                                ItemModel itemModel=new ItemModel();
                                itemModel.sourceName = selectedColoringInfo.productImgDetails;
                                itemModel.setPosterId(selectedColoringInfo.coloringName);
                                itemModel.layoutMode = Integer.parseInt(selectedColoringInfo.landscapeFlag);

                                AppUtils.openMockupActivity(activity, pointedSubCatId,personalizedBtnModel, itemModel, AppUtils.selectLayoutMode(itemModel.layoutMode),null,selectedColoringInfo,null);
                                break;
                            }
                            case 291: {
                                SocialPosterInfo socialPosterInfo=null;
                                // The saved image is decoded only to read its dimensions for
                                // choosing the editor orientation.
                                Bitmap bitmap = MediaFileUtils.decodeSavedImage(activity, posterInfo.posterName);

                                if (bitmap != null) {
                                    socialPosterInfo=new SocialPosterInfo(bitmap.getWidth(), bitmap.getHeight());
                                } else {
                                    // If decoding fails, a 300 by 300 size is used so the editor
                                    // still opens.
                                    socialPosterInfo=new SocialPosterInfo(300, 300);
                                }
                                Intent intent;
                                // Only strictly wider images open the landscape editor with
                                // orientation 2. Square and taller ones open portrait with
                                // orientation 3. For example, 1920x1080 goes landscape, and the
                                // 300x300 fallback goes portrait.
                                if (socialPosterInfo.width > socialPosterInfo.height) {
                                    intent = new Intent(activity, CreatePosterLandScape.class);
                                    intent.putExtra("orientation", 2);
                                } else {
                                    intent = new Intent(activity, CreatePosterPortrait.class);
                                    intent.putExtra("orientation", 3);
                                }
                                intent.putExtra("socialPosterInfo", socialPosterInfo);
                                intent.putExtra("personalizedBtnModel", personalizedBtnModel);
                                intent.putExtra("poster_ais", posterInfo.posterAi);
                                // Request code 333 routes the editor's result to the hosting
                                // activity's onActivityResult, not to this adapter.
                                activity.startActivityForResult(intent, 333);
                                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                // Width and height are already copied into socialPosterInfo, so
                                // the bitmap is recycled here to free its pixels straight away.
                                if (bitmap!=null) {
                                    bitmap.recycle();
                                }
                                break;
                            }
                        }
                    }
                }

                break;
            }

            case R.id.action_share: {
                int position =Integer.parseInt(String.valueOf(v.getTag()));
                File image=fileList.get(position);
                Uri uri =null;

                // The URI is always built with the content conversion. It supplies the display
                // name on every SDK level and is what gets shared for content entries on Q and later.
                uri = Uri.parse(image.getPath().replace("content:/","content://"));
                String fileName=null;
                if(uri!=null)
                {
                    fileName= MediaFileUtils.getDisplayName(uri,activity);
                }

                // In video mode an mp4 is shared directly. On Q it is detected by the resolver
                // display name, and otherwise by ".mp4" in the path, using a FileProvider URI.
                // Anything else opens the record dialog instead of a share sheet.
                if (videoMockupMap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fileName!=null && fileName.contains(".mp4")) {
                        shareMedia(uri);
                    }else if (image.getAbsolutePath().contains(".mp4")) {
                        // The authority, the package name plus ".provider", must match a
                        // FileProvider declared in the manifest. getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        Uri imageUri= FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName()+".provider", image);
                        shareMedia(imageUri);

                    }else {
                        showVideoOptionsDialog(image);
                    }
                }
                else {

                    // Outside video mode, content entries on Q are shared with the converted URI.
                    // Otherwise content entries are converted and plain files are wrapped by
                    // FileProvider so the receiving app gets a readable content URI.
                    if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q && image.getPath().contains("content:/"))
                    {
                        shareMedia(uri);
                    }else
                    {
                        Uri imagecontentUri;
                        if(image.getAbsolutePath().contains("content:/"))
                        {
                            imagecontentUri = Uri.parse(image.getPath().replace("content:/","content://"));
                        }else {
                            imagecontentUri= FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName()+".provider", image);
                        }
                        shareMedia(imagecontentUri);
                    }

                }


                break;
            }

            case R.id.action_delete: {
                int position =Integer.parseInt(String.valueOf(v.getTag()));
                ActionDialog.ActionDialogBuilder builder=new ActionDialog.ActionDialogBuilder(activity);
                builder.setTitle(activity.getResources().getString(R.string.confirm_deletion));
                builder.setPositiveText(activity.getResources().getString(R.string.dlg_yes));
                builder.setNegativeText(activity.getResources().getString(R.string.dlg_no));
                builder.setListener(new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onPositive(ActionDialog dialog) {
                        // Converted content URI, used by the Q deletion branches. It is built even
                        // for plain files, which take the File path instead.
                        Uri uri=Uri.parse(fileList.get(position).getPath().replace("content:/","content://"));
                        File selectedFile =new File(fileList.get(position).getPath());
                        String path;
                        if(!selectedFile.getPath().contains("content://")) {
                            if (selectedFile.getPath().contains("content:/")) {
                                path = selectedFile.getPath().replace("content:/", "content://");
                            }else {
                                path = selectedFile.getPath();
                            }
                        }else {
                            path = selectedFile.getPath();
                        }
                        VideoMockupModel videoMockupModel=null;
                        MockupDesignInfo mockupDesignInfo=null;
                        ColoringInfo coloringInfo=null;
                        PosterInfo posterInfo=null;

                        // Same lookups as the edit case, except that poster entries below Q are
                        // always looked up by absolute path.
                        if (videoMockupMap != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                videoMockupModel=videoMockupMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                            }else {
                                videoMockupModel=videoMockupMap.get(fileList.get(position).getAbsolutePath());

                            }
                        } else if (mockupDesignMap != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mockupDesignInfo=mockupDesignMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                            }else {
                                mockupDesignInfo = mockupDesignMap.get(fileList.get(position).getAbsolutePath());

                            }
                        } else if (posterInfoMap != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if(!fileList.get(position).getPath().contains("content://")) {
                                    if (fileList.get(position).getPath().contains("content:/")) {
                                        posterInfo = posterInfoMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                                    }else {
                                        posterInfo = posterInfoMap.get(fileList.get(position).getAbsolutePath());

                                    }
                                }else {
                                    posterInfo = posterInfoMap.get(fileList.get(position).getAbsolutePath());

                                }
                            }else {
                                posterInfo = posterInfoMap.get(fileList.get(position).getAbsolutePath());

                            }
                        }
                        else {
                            if (coloringInfoMap != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if(!fileList.get(position).getPath().contains("content://")) {
                                        if (fileList.get(position).getPath().contains("content:/")) {
                                            coloringInfo = coloringInfoMap.get(fileList.get(position).getPath().replace("content:/","content://"));
                                        }else {
                                            coloringInfo = coloringInfoMap.get(fileList.get(position).getAbsolutePath());

                                        }
                                    }else {
                                        coloringInfo = coloringInfoMap.get(fileList.get(position).getAbsolutePath());

                                    }
                                }
                                else {
                                    coloringInfo = coloringInfoMap.get(fileList.get(position).getAbsolutePath());

                                }
                            }
                        }
                        // On Q and later, printer entries that are external-storage, downloads or
                        // media documents are deleted asynchronously, and other printer entries
                        // synchronously. Video, mockup and coloring entries go through the URI.
                        // Poster entries and edited images (no row) are deleted as plain files.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Printer mode is detected by a non-empty map alone, with no model
                            // lookup, and takes priority over the other Q branches.
                            if (printerModelMap != null && printerModelMap.size()>0) {
                                if (UriTypeChecker.isExternalStorageDocument(uri) ||UriTypeChecker.isDownloadsDocument(uri)|| UriTypeChecker.isMediaDocument(uri)) {
                                    MediaFileUtils.deleteFileAsync(activity,uri);
                                } else {
                                    MediaFileUtils.deleteFile(activity,uri);
                                }
                            }
                            else if(videoMockupModel!=null || mockupDesignInfo!=null || coloringInfo!=null)
                            {
                                MediaFileUtils.deleteFile(activity,uri);
                            }
                            else
                            {
                                // A missing file is treated as already gone, so its record and row
                                // are still removed. Only a failed delete of an existing file
                                // returns early and leaves the list and the records unchanged.
                                if (selectedFile.exists()) {
                                    if (selectedFile.delete()) {
                                        System.out.println("file Deleted :" + fileList.get(position).getPath());
                                    } else {
                                        System.out.println("file not Deleted :" + fileList.get(position).getPath());
                                        return;
                                    }
                                }
                            }
                        }
                        else{

                            // Below Q every content entry is deleted through the ContentResolver,
                            // whatever the mode. Plain files are deleted from disk.
                            if(selectedFile.getPath().contains("content:/"))
                            {
                                Uri u;
                                if(!selectedFile.getPath().contains("content://")) {
                                    if (selectedFile.getPath().contains("content:/")) {
                                     u=Uri.parse(selectedFile.getPath().replace("content:/", "content://"));
                                    }else {
                                        u=Uri.parse( selectedFile.getPath());
                                    }
                                }else {
                                    u=Uri.parse(selectedFile.getPath());
                                }
                                activity.getContentResolver().delete(u, null, null);
                            }else if(selectedFile.exists())
                            {
                                if (selectedFile.delete()) {
                                    System.out.println("file Deleted :" + fileList.get(position).getPath());
                                } else {
                                    System.out.println("file not Deleted :" + fileList.get(position).getPath());
                                    return;
                                }
                            }


                        }


                        // The record table follows the model that was found, checked in the order
                        // video, printer map, mockup, coloring, poster. If nothing matched, no
                        // record is removed but the row is still dropped.
                        if(videoMockupModel!=null)
                        {
                            LocalDataStore.getInstance().removeRecord(null,path,"VIDEOMOCKUP_INFO");
                        }else if(printerModelMap!=null)
                        {
                            LocalDataStore.getInstance().removeRecord(null,path,"PRINTER_INFO");
                        }else if(mockupDesignInfo!=null)
                        {
                            LocalDataStore.getInstance().removeRecord(null,path,"MOCKUP_INFO");
                        }else if(coloringInfo!=null)
                        {
                            // Coloring records are removed by name, not path. The linked text-info
                            // row is found from the coloring name and removed by its id first,
                            // then the coloring row itself.
                            String textInfoId=LocalDataStore.getInstance().getColoringAi(coloringInfo.coloringName);
                            LocalDataStore.getInstance().removeRecord(textInfoId,null,"TEXT_INFO");
                            LocalDataStore.getInstance().removeRecord(null,coloringInfo.coloringName,"COLORING_INFO");
                        }else if(posterInfo!=null)
                        {
                            // PRINT_POSTER_INFO is used only when contentUriMode is set and
                            // isMockup is false, at any SDK level. All other poster deletions go
                            // to POSTER_INFO.
                            if(isMockup || !contentUriMode)
                            {
                                LocalDataStore.getInstance().removeRecord(null,path,"POSTER_INFO");
                            }else {
                                LocalDataStore.getInstance().removeRecord(null,path,"PRINT_POSTER_INFO");
                            }
                        }

                        // File.equals compares pathnames, so this new File removes the list entry
                        // with the same path. notifyDataSetChanged then rebinds every row, which
                        // also rewrites the position tags.
                        fileList.remove(selectedFile);
                        notifyDataSetChanged();
                    }
                });
                builder.show();



                break;
            }
            case R.id.action_play: {
                int position =Integer.parseInt(String.valueOf(v.getTag()));
                File file=fileList.get(position);

                // The URI is converted first so its display name can be queried. The mp4 test
                // mirrors share: display name on Q, path otherwise, and a non-mp4 opens the record
                // dialog.
                Uri uri = Uri.parse(file.getPath().replace("content:/","content://"));
                String fileName=null;
                if(uri!=null )
                {
                    fileName= MediaFileUtils.getDisplayName(uri,activity);
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fileName!=null && fileName.contains(".mp4"))
                {
                    playVideo(uri);
                }else if (file.getAbsolutePath().contains(".mp4")) {
                    // Plain files are wrapped by FileProvider with the same package-based
                    // authority as share, so the player gets a content URI it may read.
                    Uri video= FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName()+".provider", file);
                    playVideo(video);

                }else {
                    showVideoOptionsDialog(file);
                }




                break;
            }

        }
    }

    /**
     * Sends the URI to a video viewer with a fixed "video/mp4" type. The read grant lets the
     * viewer open content and FileProvider URIs, and startActivity throws
     * ActivityNotFoundException when no app handles the intent.
     */
    public void playVideo(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Puts the adapter in coloring mode and stores the selection flags. Like the other setters, it
     * reads the sub-category at once, so personalizedBtnModel and its subCategoryIds must be
     * non-null and selectedIndex in range. It does not notify the adapter, so rows already bound
     * keep their old layout until rebound.
     */
    public void setColoringInfoMap(HashMap<String, ColoringInfo> coloringInfoMap, PersonalizedButtonModel personalizedBtnModel, boolean singleSelect, boolean isMockup) {
        this.coloringInfoMap=coloringInfoMap;
        this.personalizedBtnModel = personalizedBtnModel;
        pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
        this.singleSelect=singleSelect;
        this.isMockup=isMockup;
    }

    /**
     * Puts the adapter in video mode. A non-null map also takes priority over every other map in
     * binding, onClick and deletion.
     */
    public void setVideoMockupMap(HashMap<String, VideoMockupModel> videoMockupMap,PersonalizedButtonModel personalizedBtnModel,boolean singleSelect,boolean isMockup) {
        this.videoMockupMap=videoMockupMap;
        this.personalizedBtnModel=personalizedBtnModel;
        pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
        this.singleSelect=singleSelect;
        this.isMockup=isMockup;
    }

    /**
     * Puts the adapter in mockup design mode. It ranks second after videoMockupMap in binding and
     * in every lookup.
     */
    public void setMockupDesignMap(HashMap<String, MockupDesignInfo> mockupDesignMap,PersonalizedButtonModel personalizedBtnModel,boolean singleSelect,boolean isMockup) {
        this.mockupDesignMap=mockupDesignMap;
        this.personalizedBtnModel=personalizedBtnModel;
        pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
        this.singleSelect=singleSelect;
        this.isMockup=isMockup;
    }
    /**
     * Puts the adapter in poster mode. Binding has no poster branch, so poster rows use the
     * default layout, while onClick and delete look models up in this map.
     */
    public void setPosterInfoMap(HashMap<String, PosterInfo> posterInfoModelHashMap,PersonalizedButtonModel personalizedBtnModel,boolean singleSelect,boolean isMockup) {
        this.posterInfoMap=posterInfoModelHashMap;
        this.personalizedBtnModel=personalizedBtnModel;
        pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
        this.singleSelect=singleSelect;
        this.isMockup=isMockup;
    }

    /**
     * Puts the adapter in printer mode, which shows file names and the print button. The map's
     * contents are not read anywhere else in this adapter.
     */
    public void setPrinterModelMap(HashMap<String, PrinterModel> permissionInfoHashMap,PersonalizedButtonModel personalizedBtnModel,boolean singleSelect,boolean isMockup) {
        this.printerModelMap=permissionInfoHashMap;
        this.personalizedBtnModel=personalizedBtnModel;
        pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
        this.singleSelect=singleSelect;
        this.isMockup=isMockup;
    }
    public void shareMedia(Uri uri) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        String shareType = activity.getContentResolver().getType(uri);
        sharingIntent.setType(shareType != null ? shareType : "image/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sharingIntent, "Share with.."));
    }

    /**
     * Reads fileList rather than fileArray, so the count drops as entries are deleted.
     */
    @Override
    public int getItemCount() {
        return fileList.size();
    }
}
