/*
 * Shows a dialog that switches between four panels, chosen by the static mockupType: a progress
 * panel, a print-size list, a share and collection panel with mockup previews, and an unlock panel
 * with rewarded-video, banner and purchase options. newInstance stores the item, design, coloring
 * and video models in static fields, and the ad, purchase and click callbacks read them later.
 * Closing goes through the dismiss override, the startOptimizing timers and dismissIfReady, and
 * isRunning blocks the guarded closes while the fragment is paused. The unlock paths end in either
 * a ProductDownloadTask or launchDesignView, which picks the next screen from the sub-category id
 * and network state. setFilePath fills the image pager and its thumbnail strip, and the other
 * buttons act on the image in filePath.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.common.DownloadReceiver;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterBase;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterLandScape;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterPortrait;
import com.valteno.universalmarketingmockup3d.print.imgeditor.activity.ImageEditor_Activity;
import com.valteno.universalmarketingmockup3d.print.material.MaterialProgressBar;
import com.valteno.universalmarketingmockup3d.print.model.ColoringInfo;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;
import com.google.android.gms.ads.AdView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class MockupOptimizeDialog extends BaseDialogFragment implements View.OnClickListener {

    // 1 = progress, 2 = optimize / print sizes, 3 = share & collection, 4 = unlock
    public static int mockupType;
    /**
     * These models are static, so each newInstance call overwrites them for every instance. The
     * banner callbacks, the rewarded-ad callbacks, requestAdAccess and the download button all
     * read whatever the most recent newInstance call stored.
     */
    public static ItemModel itemModel;
    public static MockupDesignInfo designInfo;
    public static ColoringInfo coloringInfo;
    public static VideoMockupModel videoModel;
    public final String TAG = MockupOptimizeDialog.class.getSimpleName();
    /**
     * Passed unchanged to every ProductDownloadTask started from this dialog. No code in this
     * class assigns it, so a caller sets it on the instance before any download path runs.
     */
    public DownloadReceiver.ResultCallback downloadListener;
    /**
     * Set to true only by the 6000 ms timer in startOptimizing, just before that timer tries to
     * close the dialog.
     */
    public boolean delayElapsed;
    public TextView txtvw_msg;
    public TextView txt_banner_click;
    /**
     * Written by setPosterSize and read once in onCreateView for mode 2, where
     * EditorState.getPrintSizes turns them into the size list. A caller therefore sets them before
     * the view is created, or the sizes are computed from 0 and 0.
     */
    public int posterHeight, posterWidth;
    public ArrayList<Point> sizeList;
    /**
     * Set to true only by the banner callbacks, 3 s after the banner either shows or fails, and
     * only when itemModel is null. It is one of the five conditions that dismissIfReady checks.
     */
    public boolean resultReady = false;
    /**
     * Set by the banner callback that also clears readyForIntent. A locked item launches from the
     * other banner callback only while this flag and adVisible are both true, and the flag is then
     * cleared.
     */
    public boolean adCompleted = false;
    /**
     * Set only by the dismiss override. It records that a close was requested, so that
     * dismissIfReady closes the dialog once resultReady also holds.
     */
    public boolean dismissPending = false;
    public Animation slideDownAnim, fadeInAnim;
    /**
     * readyForIntent starts true. One banner callback clears it and another sets it back. The
     * rewarded-ad close path launches the product only while it is true. isDigitalDownload selects
     * a ProductDownloadTask over launchDesignView, and it also picks the download wording in the
     * unlock panel.
     */
    public boolean readyForIntent = true, isDigitalDownload = false;
    /**
     * optimizeResult is a '#'-separated string that updateView(3) splits to find the preview
     * image, and the print tiles copy it into mockupPath. filePath is the image that share, print
     * and magic act on, and selecting a pager page rewrites it.
     */
    public String optimizeResult = null, filePath = null;
    public ScrollView scrollView;
    public RelativeLayout loaderLayout, unlockLayout;
    public TextView txtView_title, title1, title2, title3, description1, description2, description3;
    public LinearLayout indicatorLayout, sizeLayout, bannerLayout, shareCollectionLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView progressValue;
    public ViewPager imagePager;
    public PosterInfo posterInfo = null;
    public View designMockupLayout;
    /**
     * Holds the most recently loaded rewarded ad. The load callback in loadRewardedAd stores it,
     * and the ad callback clears it again. showVideoAd checks it for null.
     */
    public lk0 rewardedAd;
    public boolean videoLoaded = false, bannerLoaded = false, interstitialLoaded = false;
    /**
     * True while the last banner callback reported success and false after a failure. Together
     * with adCompleted it decides whether a locked item may launch from the banner path.
     */
    public boolean adVisible = false;
    public AdView adView;
    public ImageView image_1, image_2, image_3, image_4, image_5;
    public ImageView poster_image_1, poster_image_2, poster_image_3, poster_image_4, poster_image_5;
    public ProgressBar progress_img_1, progress_img_2, progress_img_3, progress_img_4, progress_img_5;
    public TextView headerTxtVw, indiaOnlyTxt;
    public androidx.cardview.widget.CardView cardView2;
    public ImageButton play_ad_1, play_ad_2, play_ad_3;
    public MaterialProgressBar vid_progress_1, vid_progress_2, vid_progress_3;
    public LinearLayout progres_lay_holder;
    /**
     * adShowing is set in the reward callback of showVideoAd and cleared after the unlock launch
     * in loadRewardedAd. videoAdInProgress keeps a second rewarded load from starting while one is
     * pending.
     */
    public boolean adShowing = false, videoAdInProgress = false;
    /**
     * Which of the three play buttons started the current rewarded load, from 1 to 3. The load
     * callbacks use it to restore that button and hide its spinner, and showVideoAd puts it in the
     * analytics item id.
     */
    public int adIndex = 1;
    public String videoAdId = "0";
    public LinearLayout printingLayout;
    public TextView headerText;
    public PersonalizedButtonModel personalizedBtnModel;
    /**
     * Printing buttons, keyed by sub-category id written as a decimal string, for example "220".
     * They are read from group 4 of the stored JSON. The map stays null until that JSON exists,
     * and until then the print tiles do nothing.
     */
    public HashMap<String, PersonalizedButtonModel> personalizedBtnModels;
    public int subCatId;
    public PreferencesStore prefs;
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     * True between onResume and onPause. Every guarded close checks it, so a close requested while
     * the fragment is paused is skipped rather than run.
     */
    public boolean isRunning = false;
    /**
     * If a caller sets this before the view is built, it is called once at the end of onCreateView
     * with TRUE and an empty message.
     */
    public ImageDetailsCallback optimizeListener = null;

    /**
     * Nothing is placed in an arguments Bundle. The values live only in the static fields, and
     * every later instance sees the values from the most recent call.
     */
    public static MockupOptimizeDialog newInstance(Activity activity, int _mockupType, ItemModel _itemModel, MockupDesignInfo _designInfo, ColoringInfo _coloringInfo, VideoMockupModel _videoModel) {
        mockupType = _mockupType;
        itemModel = _itemModel;
        designInfo = _designInfo;
        coloringInfo = _coloringInfo;
        videoModel = _videoModel;

        return new MockupOptimizeDialog();
    }

    /**
     * A null or empty product id returns an empty map without touching the database. Otherwise the
     * local store is queried for rows of type "VIDEOMOCKUP_INFO" for that product, and
     * parseVideoMockups turns the cursor into a map that keeps insertion order, passing
     * isSamePrice through.
     */
    public static LinkedHashMap<String, VideoMockupModel> loadVideoMockups(String productId, boolean isSamePrice) {
        LinkedHashMap<String, VideoMockupModel> videoMockupModelLinkedHashMap = new LinkedHashMap<>();
        if (productId != null && !productId.equals("")) {
            Cursor vidCursor = LocalDataStore.getInstance().queryByType(productId, "VIDEOMOCKUP_INFO");
            videoMockupModelLinkedHashMap = LocalDataStore.getInstance().parseVideoMockups(vidCursor, isSamePrice);
        }
        return videoMockupModelLinkedHashMap;
    }

    /**
     * Maps the numbers 1 to 3 onto the three video-ad spinners. Any other number leaves every
     * spinner unchanged. Hiding uses GONE, so the hidden spinner takes no layout space.
     */
    public void setProgressVisibility(int progress_num, boolean isshow) {
        switch (progress_num) {
            case 1:
                if (isshow)
                    vid_progress_1.setVisibility(View.VISIBLE);
                else vid_progress_1.setVisibility(View.GONE);
                break;
            case 2:
                if (isshow)
                    vid_progress_2.setVisibility(View.VISIBLE);
                else vid_progress_2.setVisibility(View.GONE);
                break;
            case 3:
                if (isshow)
                    vid_progress_3.setVisibility(View.VISIBLE);
                else vid_progress_3.setVisibility(View.GONE);
                break;
        }
    }

    public void setFilePath(String filepath_) {
        if (getActivity() != null) {
            this.filePath = filepath_;
            offerModels.add(new SerializableTag("file://" + filePath, "", "", ""));
            imagePager.getAdapter().notifyDataSetChanged();
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int index) {
                    filePath = offerModels.get(index).tag.replace("file://", "");
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        FrameLayout frameLayout = (FrameLayout) indicatorLayout.getChildAt(i);
                        frameLayout.setForeground(null);
                    }
                    FrameLayout layout = (FrameLayout) indicatorLayout.findViewById(index);
                    layout.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.gallery_photo_selected_rounded));
                }
            });
            if (offerModels.size() > 1)
                setThumbnailFooter(offerModels);
        }
    }

    public void setMessage(String text) {
        txtvw_msg.setText(text);
    }

    public ArrayList<SerializableTag> offerModels = new ArrayList<>();

    /**
     * Rebuilds the strip from scratch, with one 55 dp square thumbnail per entry. Each frame's id
     * is its position, which the click handler and onPageSelected use to match pages. The loop
     * highlights and selects each new frame in turn, so at the end the last entry is selected.
     * With entries 0, 1 and 2, the pager ends on page 2 with thumbnail 2 highlighted.
     */
    public void setThumbnailFooter(final ArrayList<SerializableTag> offerModels) {
        indicatorLayout.removeAllViews();
        int j = 0;
        for (final SerializableTag offersModel : offerModels) {
            final FrameLayout frameLayout = (FrameLayout) (LayoutInflater.from(getActivity())).inflate(R.layout.view_custom_pager_item, null);
            final ImageView image_front = (ImageView) frameLayout.findViewById(R.id.imageView_front_pagerimg);
            frameLayout.setId(j);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        FrameLayout layout = (FrameLayout) indicatorLayout.getChildAt(i);
                        layout.setForeground(null);
                    }
                    frameLayout.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.gallery_photo_selected_rounded));
                    imagePager.setCurrentItem(frameLayout.getId());
                }
            });
            // Converts 55 dp into pixels for the current density. At a density of 2.0 this is 110
            // px, and the same value is used for the decode size and for the thumbnail's layout
            // size.
            final int adTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ImageSize adImageSize = new ImageSize(adTitleHeight, adTitleHeight);
            // on Android 10+ the link is loaded without the file:// scheme
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageLoader.getInstance().displayImage(offersModel.tag.replace("file://", ""), image_front, adImageSize);
            } else {
                ImageLoader.getInstance().displayImage(offersModel.tag, image_front, adImageSize);
            }
            indicatorLayout.addView(frameLayout, j);
            // Clears every highlight before the new frame is marked, so only one frame is
            // highlighted at a time. The last one marked is the entry added last.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                FrameLayout layout = (FrameLayout) indicatorLayout.getChildAt(i);
                layout.setForeground(null);
            }
            imagePager.setCurrentItem(j);
            frameLayout.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.gallery_photo_selected_rounded));
            image_front.setLayoutParams(new FrameLayout.LayoutParams(adTitleHeight, adTitleHeight));
            j++;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The window has no title and a transparent background, so only the inflated layout's own
        // shapes and cards are visible.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Only mode 2, the print-size list, can be cancelled by the back key or by an outside
        // touch. The other modes close only through the code paths in this class.
        setCancelable(mockupType == 2);
        prefs = PreferencesStore.getInstance(getActivity());
        final View rootView = inflater.inflate(R.layout.view_custom_dialogs_optimizing, container, false);
        Button btn_Buy_TROU = (Button) rootView.findViewById(R.id.buy_to_unlock);
        // When billing details have been loaded, the price of the first SKU is appended to the
        // ad-free button label. Otherwise the label from the layout stays.
        if (AppController.getInstance().skuDetails != null && AppController.getInstance().skuDetails.size() > 0)
            btn_Buy_TROU.setText(getString(R.string.ad_free) + " " + AppController.getInstance().skuDetails.get(0).b());
        Button btn_sign_In_TROU = (Button) rootView.findViewById(R.id.sign_in_unlock);
        // Counts the stored login rows, and any query error counts as 0. Ads disabled with a login
        // shows only the sign-in button with the "already purchased" text. A login without that
        // shows only the buy button. No login shows both buttons.
        int troubleshootCount;
        try {
            troubleshootCount = LocalDataStore.getInstance().queryLoginInfo().getCount();
        } catch (Exception e) {
            e.printStackTrace();
            troubleshootCount = 0;
        }
        if (AppController.getInstance().adsDisabled && troubleshootCount > 0) {
            btn_Buy_TROU.setVisibility(View.GONE);
            btn_sign_In_TROU.setText(getString(R.string.already_purchased_trou));
            btn_sign_In_TROU.setVisibility(View.VISIBLE);
        } else if (troubleshootCount > 0) {
            btn_sign_In_TROU.setVisibility(View.GONE);
        } else {
            btn_sign_In_TROU.setVisibility(View.VISIBLE);
        }

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.linear_indicator);
        indiaOnlyTxt = (TextView) rootView.findViewById(R.id.txt_india_only);
        headerTxtVw = (TextView) rootView.findViewById(R.id.header_of_hsv);
        cardView2 = (CardView) rootView.findViewById(R.id.cardview_2);
        cardView2.setVisibility(View.GONE);
        designMockupLayout = rootView.findViewById(R.id.lay_design_mockup);
        Button printMore = (Button) rootView.findViewById(R.id.btn_more_prnt_opt);
        txt_banner_click = (TextView) rootView.findViewById(R.id.txt_banner_click);
        txtView_title = (TextView) rootView.findViewById(R.id.tv_title);
        title1 = (TextView) rootView.findViewById(R.id.tv_title1);
        title2 = (TextView) rootView.findViewById(R.id.tv_title2);
        title3 = (TextView) rootView.findViewById(R.id.tv_title3);
        description1 = (TextView) rootView.findViewById(R.id.tv_description1);
        description2 = (TextView) rootView.findViewById(R.id.tv_description2);
        description3 = (TextView) rootView.findViewById(R.id.tv_description3);

        printingLayout = (LinearLayout) rootView.findViewById(R.id.dlg_printing);
        ImageButton btn_close_popup = (ImageButton) rootView.findViewById(R.id.btn_close_popup);
        Button btn_proceed = (Button) rootView.findViewById(R.id.btn_proceed);

        headerText = (TextView) rootView.findViewById(R.id.txt_header);

        // Proceed hides the printing panel and logs analytics. The log uses the subCatId and
        // personalizedBtnModel that the last print-tile tap stored, together with posterInfo.
        btn_proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                printingLayout.setVisibility(View.GONE);
                AppUtils.logPrintingAnalytics(getActivity(), subCatId, personalizedBtnModel, null, null, null, null, null, posterInfo);
            }
        });

        btn_Buy_TROU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAdAccess();
            }
        });
        btn_sign_In_TROU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintDialog complaintDialog = new ComplaintDialog();
                complaintDialog.show(getActivity().getSupportFragmentManager(), "ComplaintDialog");
            }
        });
        btn_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                printingLayout.setVisibility(View.GONE);
            }
        });

        // If the printing JSON is already cached, it is parsed right away. Otherwise
        // PersonalizedIconLoader is started, and its callback reads the preference again once the
        // load is done. Until then personalizedBtnModels stays null and the print tiles ignore
        // taps.
        String modelJson = null;
        if (prefs != null) {
            modelJson = prefs.getPersonalizedModelPrinting();

        }

        if (modelJson != null && !modelJson.equals("")) {
            java.lang.reflect.Type buttonsType = new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
            }.getType();

            gsonBuilder.serializeNulls();
            gsonBuilder.setPrettyPrinting();
            // The TypeToken makes the outer keys parse as Integer, so get(4) finds the group
            // through autoboxing. The inner keys stay strings, which is why the tiles look them up
            // with String.valueOf. The gsonBuilder options only affect output and are applied
            // again on each parse.
            HashMap<Integer, HashMap<String, PersonalizedButtonModel>> buttons = (HashMap<Integer, HashMap<String, PersonalizedButtonModel>>) gsonBuilder.create().fromJson(modelJson, buttonsType);

            // printing buttons are stored under category 4
            personalizedBtnModels = buttons.get(4);


        } else {
            PersonalizedIconLoader loader = new PersonalizedIconLoader(getActivity(), false, true, new PersonalizedIconCallback() {
                @Override
                public void onIconsLoaded(Boolean status, HashMap<String, PersonalizedButtonModel> responseValues) {


                    if (prefs != null) {
                        String modelJson = prefs.getPersonalizedModelPrinting();

                        if (modelJson != null && !modelJson.equals("")) {
                            java.lang.reflect.Type buttonsType = new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
                            }.getType();

                            gsonBuilder.serializeNulls();
                            gsonBuilder.setPrettyPrinting();
                            HashMap<Integer, HashMap<String, PersonalizedButtonModel>> buttons = (HashMap<Integer, HashMap<String, PersonalizedButtonModel>>) gsonBuilder.create().fromJson(modelJson, buttonsType);

                            personalizedBtnModels = buttons.get(4);

                        }
                    }
                }
            });
        }
        image_1 = (ImageView) rootView.findViewById(R.id.image_1);
        image_2 = (ImageView) rootView.findViewById(R.id.image_2);
        image_3 = (ImageView) rootView.findViewById(R.id.image_3);
        image_4 = (ImageView) rootView.findViewById(R.id.image_4);
        image_5 = (ImageView) rootView.findViewById(R.id.image_5);
        poster_image_1 = (ImageView) rootView.findViewById(R.id.image_1_poster);
        poster_image_2 = (ImageView) rootView.findViewById(R.id.image_2_poster);
        poster_image_3 = (ImageView) rootView.findViewById(R.id.image_3_poster);
        poster_image_4 = (ImageView) rootView.findViewById(R.id.image_4_poster);
        poster_image_5 = (ImageView) rootView.findViewById(R.id.image_5_poster);
        progress_img_1 = (ProgressBar) rootView.findViewById(R.id.progressBar_img_1);
        progress_img_2 = (ProgressBar) rootView.findViewById(R.id.progressBar_img_2);
        progress_img_3 = (ProgressBar) rootView.findViewById(R.id.progressBar_img_3);
        progress_img_4 = (ProgressBar) rootView.findViewById(R.id.progressBar_img_4);
        progress_img_5 = (ProgressBar) rootView.findViewById(R.id.progressBar_img_5);
        RelativeLayout lay_print_1 = (RelativeLayout) rootView.findViewById(R.id.lay_print_1);
        RelativeLayout lay_print_2 = (RelativeLayout) rootView.findViewById(R.id.lay_print_2);
        RelativeLayout lay_print_3 = (RelativeLayout) rootView.findViewById(R.id.lay_print_3);
        RelativeLayout lay_print_4 = (RelativeLayout) rootView.findViewById(R.id.lay_print_4);
        RelativeLayout lay_print_5 = (RelativeLayout) rootView.findViewById(R.id.lay_print_5);

        // The five print tiles share the fragment's onClick, and each tile maps to one fixed
        // sub-category key.
        lay_print_1.setOnClickListener(MockupOptimizeDialog.this);
        lay_print_2.setOnClickListener(MockupOptimizeDialog.this);
        lay_print_3.setOnClickListener(MockupOptimizeDialog.this);
        lay_print_4.setOnClickListener(MockupOptimizeDialog.this);
        lay_print_5.setOnClickListener(MockupOptimizeDialog.this);
        if (printMore != null)
            printMore.setOnClickListener(this);

        slideDownAnim = AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.slide_down);

        fadeInAnim = AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.fade_in);


        loaderLayout = (RelativeLayout) rootView.findViewById(R.id.relative_loder_center);
        ImageButton btn_cancel = (ImageButton) rootView.findViewById(R.id.button_cancel);
        ImageButton btn_share = (ImageButton) rootView.findViewById(R.id.button_share);
        ImageButton btn_download = (ImageButton) rootView.findViewById(R.id.button_download);
        ImageButton btn_collection = (ImageButton) rootView.findViewById(R.id.button_collection);
        ImageButton btn_edit = (ImageButton) rootView.findViewById(R.id.button_edit);
        ImageButton btn_magic = (ImageButton) rootView.findViewById(R.id.button_magic);
        ImageButton btn_print = (ImageButton) rootView.findViewById(R.id.button_print);
        vid_progress_1 = (MaterialProgressBar) rootView.findViewById(R.id.progress_vid_ad1);
        vid_progress_2 = (MaterialProgressBar) rootView.findViewById(R.id.progress_vid_ad2);
        vid_progress_3 = (MaterialProgressBar) rootView.findViewById(R.id.progress_vid_ad3);

        // The download button appears only for an item whose digitalDownloadFlag is 1. Without an
        // item it stays hidden, which the download click relies on because it reads itemModel
        // directly.
        if (itemModel != null && itemModel.digitalDownloadFlag == 1) {
            btn_download.setVisibility(View.VISIBLE);
        } else {
            btn_download.setVisibility(View.GONE);
        }


        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        imagePager = (ViewPager) rootView.findViewById(R.id.pager_image);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return offerModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                String link = offerModels.get(position).tag;
                ImageLoader.getInstance().displayImage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? link.replace("file://", "") : link, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        sizeLayout = (LinearLayout) rootView.findViewById(R.id.size_lin_lay);
        shareCollectionLayout = (LinearLayout) rootView.findViewById(R.id.lay_share_colllection);
        unlockLayout = (RelativeLayout) rootView.findViewById(R.id.lay_unlock_pic);
        bannerLayout = (LinearLayout) rootView.findViewById(R.id.lin_ins_for_banner);
        play_ad_1 = (ImageButton) rootView.findViewById(R.id.btn_play_ad1);
        play_ad_2 = (ImageButton) rootView.findViewById(R.id.btn_play_ad2);
        play_ad_3 = (ImageButton) rootView.findViewById(R.id.btn_play_ad3);
        RelativeLayout watch_vid_1 = (RelativeLayout) rootView.findViewById(R.id.lay_watch_vid1);
        RelativeLayout watch_vid_2 = (RelativeLayout) rootView.findViewById(R.id.lay_watch_vid2);
        RelativeLayout watch_vid_3 = (RelativeLayout) rootView.findViewById(R.id.lay_watch_vid3);
        ImageButton btn_close = (ImageButton) rootView.findViewById(R.id.btn_close);
        progres_lay_holder = (LinearLayout) rootView.findViewById(R.id.progres_lay_holder);
        progressText = (TextView) rootView.findViewById(R.id.progress_percentage);
        progressValue = (TextView) rootView.findViewById(R.id.progress_value);
        txtvw_msg = (TextView) rootView.findViewById(R.id.message);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        RelativeLayout relative_size_1 = (RelativeLayout) rootView.findViewById(R.id.rel_size);
        RelativeLayout relative_size_2 = (RelativeLayout) rootView.findViewById(R.id.rel_size1);
        RelativeLayout relative_size_3 = (RelativeLayout) rootView.findViewById(R.id.rel_size2);
        RelativeLayout relative_size_4 = (RelativeLayout) rootView.findViewById(R.id.rel_size3);

        TextView txt_size_1 = (TextView) rootView.findViewById(R.id.txt_name);
        TextView txt_size_2 = (TextView) rootView.findViewById(R.id.txt_name1);
        TextView txt_size_3 = (TextView) rootView.findViewById(R.id.txt_name2);
        TextView txt_size_4 = (TextView) rootView.findViewById(R.id.txt_name3);
        TextView price_1 = (TextView) rootView.findViewById(R.id.txt_val);
        TextView price_2 = (TextView) rootView.findViewById(R.id.txt_val1);
        TextView price_3 = (TextView) rootView.findViewById(R.id.txt_val2);
        TextView price_4 = (TextView) rootView.findViewById(R.id.txt_val3);
        TextView txt_desc_1 = (TextView) rootView.findViewById(R.id.txt_desc);
        TextView txt_desc_2 = (TextView) rootView.findViewById(R.id.txt_desc1);
        TextView txt_desc_3 = (TextView) rootView.findViewById(R.id.txt_desc2);
        TextView txt_desc_4 = (TextView) rootView.findViewById(R.id.txt_desc3);

        // A 480 dp wide layout, centred and placed above the ad container, is shared by the three
        // panels. The left and right margins are converted from dp, while the top and bottom
        // margins of 10 are raw pixels. The banner callbacks later replace these params.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                AppUtils.dpToPixels(480), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.setMargins(AppUtils.dpToPixels(10), 10, AppUtils.dpToPixels(10), 10);
        rlp.addRule(RelativeLayout.ABOVE, R.id.adView);
        shareCollectionLayout.setLayoutParams(rlp);
        unlockLayout.setLayoutParams(rlp);
        sizeLayout.setLayoutParams(rlp);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                AppUtils.dpToPixels(480), ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressParams.setMargins(AppUtils.dpToPixels(10), 10, AppUtils.dpToPixels(10), 10);
        progressParams.addRule(RelativeLayout.ABOVE, R.id.adView);
        progres_lay_holder.setLayoutParams(progressParams);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                AppUtils.dpToPixels(480), ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bulk-inquiry button is shown and wired only when the item has bulkInquiry set to 1.
        if (itemModel != null && itemModel.bulkInquiry == 1) {
            rootView.findViewById(R.id.btn_bulk_inq).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_bulk_inq).setOnClickListener(this);
        } else
            rootView.findViewById(R.id.btn_bulk_inq).setVisibility(View.GONE);


        relative_size_1.setOnClickListener(this);
        relative_size_2.setOnClickListener(this);
        relative_size_3.setOnClickListener(this);
        relative_size_4.setOnClickListener(this);
        btn_magic.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_download.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_print.setOnClickListener(this);
        play_ad_1.setOnClickListener(this);
        play_ad_2.setOnClickListener(this);
        play_ad_3.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        watch_vid_1.setOnClickListener(this);
        watch_vid_2.setOnClickListener(this);
        watch_vid_3.setOnClickListener(this);


        // The listener passed here is empty, so nothing in this dialog waits for this
        // initialization to finish.
        MessageHelper.initialize(getActivity(), new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // post runs the banner request on the UI thread after the container is attached. The
        // returned adView may be null, and then no listener is attached, so the banner callbacks
        // below never run.
        final FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.adView);
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                adView = AppController.getInstance().showBannerAd(getActivity(), adContainer);

                if (adView != null)
                    adView.setAdListener(new cb0() {
                        @Override
                        public void k() {
                            readyForIntent = true;

                            if (itemModel != null && (itemModel.isFree == 1 || itemModel.isUnlocked == 1)) {

                                List<String> unlockedIds = prefs.getUnlockedIds();
                                if (AppController.getInstance().adsDisabled) {

                                    unlockedIds.add(itemModel.getProductId());
                                    prefs.setUnlockedId(unlockedIds);

                                }
                                if (isDigitalDownload) {
                                    if (getDialog() != null && getDialog().isShowing())
                                        getDialog().dismiss();
                                    new ProductDownloadTask(getActivity(), itemModel.getProductId(), itemModel.getImageUrl(), downloadListener);

                                } else {
                                    launchDesignView(getActivity(), itemModel, designInfo, coloringInfo, videoModel);
                                }
                            } else {


                                // Locked items proceed once the shown banner was clicked (u()).
                                // adCompleted is cleared afterwards, so one completion launches
                                // once.
                                if (adCompleted && adVisible) {
                                    if (itemModel != null) {
                                        List<String> unlockedIds = prefs.getUnlockedIds();
                                        if (AppController.getInstance().adsDisabled) {

                                            unlockedIds.add(itemModel.getProductId());
                                            prefs.setUnlockedId(unlockedIds);

                                        }
                                        if (isDigitalDownload) {
                                            if (getDialog() != null && getDialog().isShowing())
                                                getDialog().dismiss();
                                            new ProductDownloadTask(getActivity(), itemModel.getProductId(), itemModel.getImageUrl(), downloadListener);

                                        } else {
                                            launchDesignView(getActivity(), itemModel, designInfo, coloringInfo, videoModel);
                                        }
                                    }
                                    adCompleted = false;
                                }
                            }
                        }

                        @Override
                        public void l(kb0 adError) {
                            adVisible = false;
                            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                    AppUtils.dpToPixels(480), ViewGroup.LayoutParams.WRAP_CONTENT);
                            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rlp.setMargins(AppUtils.dpToPixels(10), 10, AppUtils.dpToPixels(10), 10);
                            rlp.addRule(RelativeLayout.ABOVE, R.id.adView);
                            shareCollectionLayout.setLayoutParams(rlp);
                            unlockLayout.setLayoutParams(rlp);
                            sizeLayout.setLayoutParams(rlp);
                            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                                    AppUtils.dpToPixels(480), ViewGroup.LayoutParams.WRAP_CONTENT);
                            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            progressParams.setMargins(AppUtils.dpToPixels(10), 10, AppUtils.dpToPixels(10), 10);
                            progressParams.addRule(RelativeLayout.ABOVE, R.id.adView);
                            progres_lay_holder.setLayoutParams(progressParams);
                            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                                    AppUtils.dpToPixels(480), ViewGroup.LayoutParams.WRAP_CONTENT);
                            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            if (itemModel == null) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        resultReady = true;
                                        dismissIfReady();
                                    }
                                }, 3000);
                            }
                        }

                        @Override
                        public void o() {
                            adVisible = true;
                            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            rlp.addRule(RelativeLayout.ALIGN_LEFT, R.id.adView);
                            rlp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.adView);
                            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rlp.addRule(RelativeLayout.ABOVE, R.id.adView);
                            rlp.setMargins(AppUtils.dpToPixels(10), 10, AppUtils.dpToPixels(10), 10);
                            shareCollectionLayout.setLayoutParams(rlp);
                            unlockLayout.setLayoutParams(rlp);
                            sizeLayout.setLayoutParams(rlp);
                            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            progressParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.adView);
                            progressParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.adView);
                            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            progressParams.addRule(RelativeLayout.ABOVE, R.id.adView);
                            progressParams.setMargins(AppUtils.dpToPixels(10), 10, AppUtils.dpToPixels(10), 10);
                            progres_lay_holder.setLayoutParams(progressParams);
                            if (itemModel == null) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        resultReady = true;
                                        dismissIfReady();
                                    }
                                }, 3000);
                            }
                        }

                        @Override
                        public void u() {
                            readyForIntent = false;
                            adCompleted = true;

                        }
                    });

            }
        });


        // Chooses the first panel. Mode 2 starts the timer that shows the size panel 3 s later and
        // fills up to four size rows. Any value other than 2, 3 or 4 falls back to the progress
        // panel.
        switch (mockupType) {
            case 4:
                updateView(4);
                break;
            case 3:
                updateView(3);
                break;
            case 2:
                startOptimizing();
                sizeList = EditorState.getPrintSizes(posterHeight, posterWidth);
                // Only the first four sizes are shown, and rows without a size keep their layout
                // visibility. With sizes (8,10) and (16,20), row 1 reads "8 x 10" and row 2 reads
                // "16 x 20", with their price and description hidden.
                if (sizeList.size() > 0) {

                    for (int i = 0; i < sizeList.size(); i++) {
                        switch (i) {
                            case 0:

                                relative_size_1.setVisibility(View.VISIBLE);
                                txt_size_1.setText(sizeList.get(i).x + " x " + sizeList.get(i).y);
                                price_1.setVisibility(View.GONE);
                                txt_desc_1.setVisibility(View.GONE);
                                break;
                            case 1:
                                relative_size_2.setVisibility(View.VISIBLE);
                                txt_size_2.setText(sizeList.get(i).x + " x " + sizeList.get(i).y);
                                price_2.setVisibility(View.GONE);
                                txt_desc_2.setVisibility(View.GONE);
                                break;
                            case 2:
                                relative_size_3.setVisibility(View.VISIBLE);
                                txt_size_3.setText(sizeList.get(i).x + " x " + sizeList.get(i).y);
                                price_3.setVisibility(View.GONE);
                                txt_desc_3.setVisibility(View.GONE);
                                break;
                            case 3:
                                relative_size_4.setVisibility(View.VISIBLE);
                                txt_size_4.setText(sizeList.get(i).x + " x " + sizeList.get(i).y);
                                price_4.setVisibility(View.GONE);
                                txt_desc_4.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                break;
            default:
                updateView(1);
                break;

        }


        // The listener runs synchronously before the view is returned, so it fires before the
        // dialog window shows the view.
        if (optimizeListener != null) {
            optimizeListener.onImageResponse(Boolean.TRUE, "");
        }

        return rootView;

    }

    /**
     * With an ad loaded, the event is logged with adIndex and videoAdId, and the ad is handed the
     * reward callback that sets adShowing. Without one, only videoAdInProgress is set, so the play
     * buttons then answer with the wait toast.
     */
    public final void showVideoAd() {

        if (rewardedAd != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "VideoAd " + adIndex + " " + videoAdId);
            AppController.getInstance().analytics.logEvent("video_ad_analytics", bundle);

            ob0 adCallback = new ob0() {
                @Override
                public void a(kk0 adValue) {
                    // the user earned the reward
                    adShowing = true;
                }
            };
            rewardedAd.c(getActivity(), adCallback);
        } else {
            videoAdInProgress = true;
        }

    }


    /**
     * Ad cleanup happens here before super, and in onDestroyView after super. Resetting adView to
     * null makes whichever runs second skip it.
     */
    @Override
    public void onDestroy() {
        {

            if (adView != null) {
                adView.setAdListener(null);
                adView.destroy();
                adView = null;
            }
            super.onDestroy();
        }
        // Both calls only request a collection, and the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
    }


    /**
     * Expects a value from 0 to 100. A value of 42 sets the bar to 42 and shows "42%" and
     * "42/100". The bar's maximum is not set here, so it keeps the layout's maximum.
     */
    public void setProgressValue(int progress_) {
        progressBar.setProgress(progress_);
        progressText.setText(progress_ + "%");
        progressValue.setText(progress_ + "/" + 100);
    }


    /**
     * Stores the type back into the static mockupType, so a later startOptimizing branches on the
     * panel now shown. Types 1 to 4 each show one panel and hide the others. Any other value
     * changes only mockupType.
     */
    public void updateView(int type) {
        mockupType = type;
        if (type == 1) {

            unlockLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            shareCollectionLayout.setVisibility(View.GONE);
            progres_lay_holder.setVisibility(View.VISIBLE);
            progres_lay_holder.animate().alpha(1.00f);
        } else if (type == 2) {
            unlockLayout.setVisibility(View.GONE);
            progres_lay_holder.setVisibility(View.GONE);
            shareCollectionLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            sizeLayout.startAnimation(slideDownAnim);

        } else if (type == 3) {
            unlockLayout.setVisibility(View.GONE);
            progres_lay_holder.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            shareCollectionLayout.setVisibility(View.VISIBLE);
            shareCollectionLayout.startAnimation(slideDownAnim);
            // The previews appear only when optimizeResult is non-empty and the getKeyPrefIsIndia
            // preference is true. Five fixed drawables load at 80 dp into image_1 to image_5, each
            // with its own spinner through ProgressImageListener.
            if (optimizeResult != null && !optimizeResult.equals("") && prefs.getKeyPrefIsIndia()) {
                designMockupLayout.setVisibility(View.VISIBLE);
                headerTxtVw.setVisibility(View.VISIBLE);
                indiaOnlyTxt.setVisibility(View.VISIBLE);

                ImageSize mockupTargetSize = new ImageSize(AppUtils.dpToPixels(80), AppUtils.dpToPixels(80));
                ImageLoader.getInstance().loadImage("drawable://2131232020", mockupTargetSize, null, new ProgressImageListener(image_1, progress_img_1));
                ImageLoader.getInstance().loadImage("drawable://2131231936", mockupTargetSize, null, new ProgressImageListener(image_2, progress_img_2));
                ImageLoader.getInstance().loadImage("drawable://2131231944", mockupTargetSize, null, new ProgressImageListener(image_3, progress_img_3));
                ImageLoader.getInstance().loadImage("drawable://2131231935", mockupTargetSize, null, new ProgressImageListener(image_4, progress_img_4));
                ImageLoader.getInstance().loadImage("drawable://2131231937", mockupTargetSize, null, new ProgressImageListener(image_5, progress_img_5));
                // With three or more parts the second part is used, otherwise the first. For
                // example "a#b#c" gives "b", "a#b" gives "a", and "a" gives "a".
                String[] mockupIds = optimizeResult.split("#");
                String logoConvertedFilePath;
                if (mockupIds.length > 2) {
                    logoConvertedFilePath = mockupIds[1];
                } else {
                    logoConvertedFilePath = mockupIds[0];
                }



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (logoConvertedFilePath.contains("file://")) {
                        logoConvertedFilePath = logoConvertedFilePath.replace("file://", "");
                    }
                    if (!logoConvertedFilePath.contains("content://") && logoConvertedFilePath.contains("content:/")) {
                        logoConvertedFilePath = logoConvertedFilePath.replace("content:/", "content://");
                    }
                } else {
                    logoConvertedFilePath = "file://" + logoConvertedFilePath;
                }
                // drop any cached copy so the latest file is shown
                MemoryCacheUtils.removeFromCache(logoConvertedFilePath, ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache(logoConvertedFilePath, ImageLoader.getInstance().getDiskCache());

                // One load fills all five poster overlays. Starting the load shows all five
                // spinners, and completion, failure or cancel hides all five. This shared listener
                // may therefore hide spinners whose drawable loads are still running.
                ImageLoader.getInstance().displayImage(logoConvertedFilePath, poster_image_1, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progress_img_1.setVisibility(View.VISIBLE);
                        progress_img_2.setVisibility(View.VISIBLE);
                        progress_img_3.setVisibility(View.VISIBLE);
                        progress_img_4.setVisibility(View.VISIBLE);
                        progress_img_5.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        poster_image_1.setImageBitmap(loadedImage);
                        poster_image_2.setImageBitmap(loadedImage);
                        poster_image_3.setImageBitmap(loadedImage);
                        poster_image_4.setImageBitmap(loadedImage);
                        poster_image_5.setImageBitmap(loadedImage);

                        progress_img_1.setVisibility(View.GONE);
                        progress_img_2.setVisibility(View.GONE);
                        progress_img_3.setVisibility(View.GONE);
                        progress_img_4.setVisibility(View.GONE);
                        progress_img_5.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progress_img_1.setVisibility(View.GONE);
                        progress_img_2.setVisibility(View.GONE);
                        progress_img_3.setVisibility(View.GONE);
                        progress_img_4.setVisibility(View.GONE);
                        progress_img_5.setVisibility(View.GONE);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        progress_img_1.setVisibility(View.GONE);
                        progress_img_2.setVisibility(View.GONE);
                        progress_img_3.setVisibility(View.GONE);
                        progress_img_4.setVisibility(View.GONE);
                        progress_img_5.setVisibility(View.GONE);

                    }
                });

            } else {
                designMockupLayout.setVisibility(View.GONE);
                headerTxtVw.setVisibility(View.GONE);
                indiaOnlyTxt.setVisibility(View.GONE);
                if (cardView2 != null)
                    cardView2.setVisibility(View.GONE);
            }
        } else if (type == 4) {

            // The title and banner text are set only for a personalized item with a price above 0,
            // and the price is parsed with Double.parseDouble. The sub-category at selectedIndex
            // picks the wording: 369 and 290 and 220 have their own labels, and 290 and 220 also
            // have download variants. Every other id uses the "Art" label.
            if (itemModel != null && itemModel.personalizedBtnModel != null && Double.parseDouble(itemModel.getPrice()) > 0) {
                PersonalizedButtonModel personalizedBtnModel = itemModel.personalizedBtnModel;
                int pointedSubCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);

                switch (pointedSubCatId) {

                    case 369:

                        txtView_title.setText(String.format(getString(R.string.watch_an_ad), "3D Mockup"));
                        txt_banner_click.setText(String.format(getString(R.string.click_on_banner), "3D Mockup"));

                        break;

                    case 290:

                        if (isDigitalDownload) {
                            txtView_title.setText(getString(R.string.watch_an_ad_digi_download));
                            txt_banner_click.setText(getString(R.string.click_on_banner_digi_download));
                        } else {
                            txtView_title.setText(String.format(getString(R.string.watch_an_ad), "Art"));
                            txt_banner_click.setText(String.format(getString(R.string.click_on_banner), "Art"));
                        }


                        break;

                    case 220:
                        if (isDigitalDownload) {
                            txtView_title.setText(getString(R.string.watch_an_ad_digi_download));
                            txt_banner_click.setText(getString(R.string.click_on_banner_digi_download));
                        } else {
                            txtView_title.setText(String.format(getString(R.string.watch_an_ad), "Mockup / Design"));
                            txt_banner_click.setText(String.format(getString(R.string.click_on_banner), "Mockup / Design"));
                        }

                        break;

                    default:
                        txtView_title.setText(String.format(getString(R.string.watch_an_ad), "Art"));
                        txt_banner_click.setText(String.format(getString(R.string.click_on_banner), "Art"));
                        break;
                }
            }

            // The unlock panel is shown even when the wording above was skipped, and then the
            // layout's default texts stay.
            shareCollectionLayout.setVisibility(View.GONE);
            progres_lay_holder.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            unlockLayout.setVisibility(View.VISIBLE);
            unlockLayout.startAnimation(slideDownAnim);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        {
            // The banner's pause call runs before super, and isRunning turns false, which blocks
            // every guarded dismissal until onResume runs again.
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
            isRunning = false;
        }
    }

    @Override
    public void onResume() {
        {

            // isRunning becomes true only after super.onResume and after the banner resumes, so
            // the guarded closes work again from this point on.
            super.onResume();
            if (adView != null) {
                adView.resume();
            }
            isRunning = true;
        }
    }

    @Override
    public void onStart() {
        {
            // Stretches the dialog window to the full screen width in pixels and keeps the height
            // already set in the window attributes.
            super.onStart();
            if (getDialog() != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = getDialog().getWindow().getAttributes().height;
                getDialog().getWindow().setLayout(width, height);
            }
        }
    }

    /**
     * Closing does not dismiss right away. It marks dismissPending and restarts the optimizing
     * timer, then dismisses only if resultReady is already set. Paths that must close immediately
     * call super.dismiss() and so skip this override.
     */
    @Override
    public void dismiss() {
        dismissPending = true;
        // Outside mode 2 this schedules another 6000 ms timer that calls getDialog().dismiss(). A
        // close request therefore still ends the dialog after 6 s even when resultReady never
        // becomes true.
        startOptimizing();
        dismissIfReady();
    }

    @Override
    public void onClick(View v) {


        // All buttons, tiles and size rows that use this fragment as their listener are dispatched
        // here by view id.
        switch (v.getId()) {

            case R.id.btn_close:
                // Closes at once through super.dismiss(), bypassing the deferred close in the
                // override. It does nothing while the fragment is paused.
                dismissProgress();
                break;

            // videoAdInProgress stops overlapping loads. A second tap while a load runs only shows
            // a toast, and the flag clears when the ad has loaded or failed to load.
            case R.id.btn_play_ad1:
            case R.id.lay_watch_vid1:
                if (!videoAdInProgress) {
                    videoAdInProgress = true;
                    // adIndex is recorded before the load starts, because the load callbacks read
                    // it to decide which spinner to hide and which play button to restore.
                    adIndex = 1;
                    setProgressVisibility(1, true);
                    play_ad_1.setVisibility(View.GONE);
                    loadRewardedAd(getString(R.string.video_ad_id_1));

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wait_for_new_vid), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btn_play_ad2:
            case R.id.lay_watch_vid2:
                if (!videoAdInProgress) {
                    videoAdInProgress = true;
                    adIndex = 2;
                    setProgressVisibility(2, true);
                    play_ad_2.setVisibility(View.GONE);
                    loadRewardedAd(getString(R.string.video_ad_id_2));

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wait_for_new_vid), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btn_play_ad3:
            case R.id.lay_watch_vid3:
                if (!videoAdInProgress) {
                    videoAdInProgress = true;
                    adIndex = 3;
                    setProgressVisibility(3, true);
                    play_ad_3.setVisibility(View.GONE);
                    loadRewardedAd(getString(R.string.video_ad_id_3));

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wait_for_new_vid), Toast.LENGTH_SHORT).show();
                }

                break;

            // On Android 10 and later filePath is opened as a URI, on older versions it is read as
            // a file. If it cannot be read, the error is logged and the editor does not start.
            // Otherwise the editor starts with whatever was decoded.
            case R.id.button_magic:

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        InputStream is = getActivity().getContentResolver().openInputStream(Uri.parse(filePath));
                        Bitmap logo = BitmapFactory.decodeStream(is);
                        if (is != null) is.close();
                        AppController.getInstance().logoBitmap = logo;
                    } else {
                        AppController.getInstance().logoBitmap = BitmapFactory.decodeFile(filePath);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // The editor gets the logo through the shared AppController.logoBitmap field, not
                // through the intent, and 2019 is used as the request code.
                ImageEditor_Activity.startEditor(getActivity(), "",
                        "", 0, 0, "1", 2019);
                break;

            case R.id.button_print: {
                // SCALE_MODE_FIT scales the whole bitmap to fit the page. The job is named "UMM_"
                // followed by the current time in milliseconds and ".pdf". An exception while
                // opening or decoding is logged, and no print job starts.
                PrintHelper printHelper = new PrintHelper(requireActivity());
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                try {
                    Bitmap bitmap;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        InputStream printStream = getActivity().getContentResolver().openInputStream(Uri.parse(filePath));
                        bitmap = BitmapFactory.decodeStream(printStream);
                        if (printStream != null) printStream.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(filePath);
                    }
                    printHelper.printBitmap("UMM_" + System.currentTimeMillis() + ".pdf", bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // This closes only while getDialog() is showing and isRunning is true. super.dismiss()
            // skips the deferred close in the override.
            case R.id.button_edit:
                if (getDialog() != null && getDialog().isShowing() && isRunning) {
                    super.dismiss(); // dismiss dialog
                }
                break;

            // The tap closes the dialog while it is open, and the saved images open when the host
            // is a CreatePosterBase (the close is committed later, so the host is still there).
            case R.id.button_collection:
                if (getDialog() != null && getDialog().isShowing() && isRunning) {
                    super.dismiss();
                }
                if (getActivity() instanceof CreatePosterBase) {
                    ((CreatePosterBase) getActivity()).openSavedImages();
                }

                break;

            case R.id.button_share:
                // Nothing happens until setFilePath or a page selection has set filePath. On
                // Android 10 and later it is already a URI. Older versions wrap the file through a
                // FileProvider whose authority is the package name plus ".provider", and the read
                // grant lets the receiving app open it.
                if (filePath != null) {
                    Uri imageUri = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imageUri = Uri.parse(filePath);

                    } else {

                        File file = new File(filePath);
                        imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                    }

                    final Intent intentShareFile = new Intent();
                    intentShareFile.setAction(Intent.ACTION_SEND);
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intentShareFile.setType("image/*");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intentShareFile, "Share with.."));
                }

                break;

            case R.id.button_download:
                // Reads itemModel without a null check. The button is visible only when itemModel
                // exists with digitalDownloadFlag 1.
                new ProductDownloadTask(getActivity(), itemModel.getProductId(), itemModel.getImageUrl(), downloadListener);
                Toast.makeText(getActivity(), "Download started see status on notification bar", Toast.LENGTH_SHORT).show();
                break;

            // Each size row and the more-options button lead to the share panel. Which size was
            // tapped is not recorded.
            case R.id.rel_size:
            case R.id.rel_size1:
            case R.id.rel_size2:
            case R.id.rel_size3:
            case R.id.btn_more_prnt_opt:
                updateView(3);
                break;

            case R.id.btn_bulk_inq:
                // Shown on the host activity's fragment manager, so it does not depend on this
                // dialog staying open.
                new QuickContactFragment().show(getActivity().getSupportFragmentManager(), "QuickContactFragment");
                break;

            case R.id.button_cancel:


                if (getDialog() != null && getDialog().isShowing() && isRunning) {
                    super.dismiss(); // dismiss dialog
                }
                break;
            // Tiles 1 to 5 map to the keys "220", "224", "214", "218" and "219". A found model
            // opens the printing panel, receives optimizeResult as mockupPath, stores its
            // sub-category at selectedIndex in subCatId for the Proceed log, and supplies its
            // title to the header. A missing key shows the coming-soon toast.
            case R.id.lay_print_1:
                if (personalizedBtnModels != null) {
                    personalizedBtnModel = personalizedBtnModels.get(String.valueOf(220));
                    if (personalizedBtnModel != null) {
                        printingLayout.setVisibility(View.VISIBLE);
                        printingLayout.startAnimation(fadeInAnim);
                        personalizedBtnModel.mockupPath = optimizeResult;
                        subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);

                        headerText.setText(String.format(getString(R.string.you_can_now), personalizedBtnModel.title));
                    } else
                        ToastHelper.showToast(getActivity(), getString(R.string.coming_soon), 0);
                }
                break;

            case R.id.lay_print_2:
                if (personalizedBtnModels != null) {
                    personalizedBtnModel = personalizedBtnModels.get(String.valueOf(224));
                    if (personalizedBtnModel != null) {
                        {
                            printingLayout.setVisibility(View.VISIBLE);
                            printingLayout.startAnimation(fadeInAnim);
                            personalizedBtnModel.mockupPath = optimizeResult;
                            subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                            headerText.setText(String.format(getString(R.string.you_can_now), personalizedBtnModel.title));
                        }
                    } else
                        ToastHelper.showToast(getActivity(), getString(R.string.coming_soon), 0);


                }

                break;

            case R.id.lay_print_3:
                if (personalizedBtnModels != null) {
                    personalizedBtnModel = personalizedBtnModels.get(String.valueOf(214));
                    if (personalizedBtnModel != null) {
                        {

                            printingLayout.setVisibility(View.VISIBLE);
                            printingLayout.startAnimation(fadeInAnim);
                            personalizedBtnModel.mockupPath = optimizeResult;
                            subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                            headerText.setText(String.format(getString(R.string.you_can_now), personalizedBtnModel.title));

                        }
                    } else
                        ToastHelper.showToast(getActivity(), getString(R.string.coming_soon), 0);

                }

                break;

            case R.id.lay_print_4:
                if (personalizedBtnModels != null) {
                    personalizedBtnModel = personalizedBtnModels.get(String.valueOf(218));
                    if (personalizedBtnModel != null) {

                        printingLayout.setVisibility(View.VISIBLE);
                        printingLayout.startAnimation(fadeInAnim);
                        personalizedBtnModel.mockupPath = optimizeResult;
                        subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                        headerText.setText(String.format(getString(R.string.you_can_now), personalizedBtnModel.title));

                    } else
                        ToastHelper.showToast(getActivity(), getString(R.string.coming_soon), 0);
                }

                break;

            case R.id.lay_print_5:
                if (personalizedBtnModels != null) {
                    personalizedBtnModel = personalizedBtnModels.get(String.valueOf(219));
                    if (personalizedBtnModel != null) {

                        printingLayout.setVisibility(View.VISIBLE);
                        printingLayout.startAnimation(fadeInAnim);
                        personalizedBtnModel.mockupPath = optimizeResult;
                        subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                        headerText.setText(String.format(getString(R.string.you_can_now), personalizedBtnModel.title));

                    } else
                        ToastHelper.showToast(getActivity(), getString(R.string.coming_soon), 0);
                }

                break;
        }
    }

    /**
     * All five conditions must hold. dismissPending is set only by the dismiss override, and
     * resultReady only by the ad callbacks 3 s after a banner result when itemModel is null.
     * isRunning is true between onResume and onPause.
     */
    public final void dismissIfReady() {

        if (dismissPending && resultReady && getDialog() != null && getDialog().isShowing() && isRunning) {
            super.dismiss(); // dismiss progress dialog
        }
    }

    public void dismissProgress() {

        if (getDialog() != null && getDialog().isShowing() && isRunning) {
            super.dismiss(); // dismiss progress dialog
        }
    }

    /**
     * Online, a personalized item with a price above 0 replaces subCatId with its own
     * sub-category. Otherwise the field keeps its last value, for example one stored by a print
     * tile, or 0. 375 opens a poster editor, 369 opens the mockup screen right away, and every
     * other id loads image details first. Offline, only a personalized item with a price above 0
     * opens directly, and the toast appears only when no design, coloring or video info is given.
     */
    public void launchDesignView(final Activity activity_, final ItemModel itemModel, final MockupDesignInfo designinfo, final ColoringInfo coloringInfo, final VideoMockupModel videoModel) {
        if (AppController.getInstance().isNetworkAvailable()) {

            if (itemModel != null && itemModel.personalizedBtnModel != null && Double.parseDouble(itemModel.getPrice()) > 0) {
                PersonalizedButtonModel personalizedBtnModel = itemModel.personalizedBtnModel;

                subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
            }
            switch (subCatId) {

                case 375:
                    // The poster flow runs only with an item and with billing connected or debug
                    // mode on. Otherwise this case does nothing.
                    if (itemModel != null && (AppController.getInstance().billingConnected || AppController.getInstance().debugMode)) {
                        prefs = PreferencesStore.getInstance(activity_);

                        Objects.requireNonNull(ApiConfig.getInstance());
                        // The currency fills the format slot, and the product id is appended after
                        // formatting, so a '%' in the id is not read as a format code.
                        String url_ = String.format("https://api.mockup-service.example/mockup/"
                                + "couponAPI/multiDetailsAPI.php?currency=%s&product_id=", prefs.getKeyPrefCurrency())
                                + itemModel.getProductId();
                        ItemSelectionCallback itemSelectionCallback = new ItemSelectionCallback() {
                            @Override
                            public void onItemSelected(ItemModel itemModel) {

                            }

                            @Override
                            public void onItemsUpdated(ArrayList<ItemModel> itemModelArrayList, int pos, List<String> priceTags) {
                                SocialPosterInfo designSize;
                                Intent intent = new Intent(activity_, CreatePosterLandScape.class);
                                // The design size comes from the first item's "width,height"
                                // coordinates. "1200,1800" gives a taller design, so the portrait
                                // editor with orientation 3 opens. Missing coordinates use 2789 by
                                // 1139, which is wider, so the landscape editor with orientation 2
                                // opens. The result returns to the host with code 333.
                                if (itemModelArrayList.get(0) != null && itemModelArrayList.get(0).imageCoordinates != null && !itemModelArrayList.get(0).imageCoordinates.isEmpty() && itemModelArrayList.get(0).imageCoordinates.contains(",")) {
                                    String[] xyPos = itemModelArrayList.get(0).imageCoordinates.split(",");
                                    designSize = new SocialPosterInfo(Float.parseFloat(xyPos[0]), Float.parseFloat(xyPos[1]));
                                } else {
                                    designSize = new SocialPosterInfo(2789.0F, 1139.0F);
                                }
                                if (designSize.width > designSize.height) {

                                    intent = new Intent(activity_, CreatePosterLandScape.class);
                                    intent.putExtra("orientation", 2);

                                } else {
                                    intent = new Intent(activity_, CreatePosterPortrait.class);
                                    intent.putExtra("orientation", 3);
                                }
                                intent.putExtra("socialPosterInfo", designSize);
                                intent.putExtra("personalizedBtnModel", itemModel.personalizedBtnModel);
                                intent.putExtra("itemmodel", itemModelArrayList.get(0));
                                activity_.startActivityForResult(intent, 333);
                                activity_.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }

                            @Override
                            public void onPositionChanged(int pos) {

                            }
                        };
                        // This constructor call is the only use of the fetcher, and the object is
                        // not kept.
                        ProductListFetcher productListFetcher = new ProductListFetcher(false,
                                url_, activity_, itemSelectionCallback, true);
                    }

                    break;

                case 369:
                    // getDialog().dismiss() is the Dialog's own dismiss, not this fragment's
                    // override, so the deferred close is skipped. Both calls below read itemModel,
                    // so this case needs a non-null item.
                    if (getDialog() != null && getDialog().isShowing()) {
                        getDialog().dismiss();
                    }

                    if (videoModel != null) {
                        AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                                AppUtils.selectLayoutMode(itemModel.layoutMode), null, null, videoModel);
                    } else {
                        AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                                AppUtils.selectLayoutMode(itemModel.layoutMode), null, null, null);
                    }
                    break;

                default:
                    // The loader stays visible while the image details load. The product id is
                    // appended to the request without encoding.
                    if (loaderLayout != null)
                        loaderLayout.setVisibility(View.VISIBLE);
                    Objects.requireNonNull(ApiConfig.getInstance());
                    Objects.requireNonNull(ApiConfig.getInstance());
                    String url = "https://api.mockup-service.example/mockup/couponAPI/imagedetailsAPI.php?product_id=" + itemModel.getProductId();
                    ImageDetailsCallback imageItemLoader = new ImageDetailsCallback() {
                        @Override
                        public void onImageResponse(Boolean response, String message) {

                            // The dialog closes on any response. The mockup screen then opens only
                            // for a personalized item with a price above 0 and a true response,
                            // preferring designinfo, then coloringInfo, then videoModel. The local
                            // subCatId here hides the field.
                            if (getDialog() != null && getDialog().isShowing()) {
                                getDialog().dismiss();
                            }
                            if (itemModel.personalizedBtnModel != null && Double.parseDouble(itemModel.getPrice()) > 0 && response) {
                                PersonalizedButtonModel personalizedBtnModel = itemModel.personalizedBtnModel;

                                int subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                                if (loaderLayout != null)
                                    loaderLayout.setVisibility(View.VISIBLE);
                                if (designinfo != null) {
                                    AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                                            AppUtils.selectLayoutMode(itemModel.layoutMode), designinfo, null, null);
                                } else if (coloringInfo != null) {
                                    AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                                            AppUtils.selectLayoutMode(itemModel.layoutMode), null, coloringInfo, null);
                                } else {
                                    AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                                            AppUtils.selectLayoutMode(itemModel.layoutMode), null, null, videoModel);
                                }
                            }
                        }
                    };
                    ImageDetailsLoader imageDetailsLoader = new ImageDetailsLoader(itemModel, url,
                            activity_, imageItemLoader);
                    break;
            }
        } else {
            // Offline, the dialog closes first through the guarded close. The first non-null info
            // among designinfo, coloringInfo and videoModel decides the branch, and that branch
            // opens only a personalized item with a price above 0.
            dismissProgress();
            if (designinfo != null) {
                if (itemModel.personalizedBtnModel != null && Double.parseDouble(itemModel.getPrice()) > 0 && designinfo != null) {
                    PersonalizedButtonModel personalizedBtnModel = itemModel.personalizedBtnModel;

                    int subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                    AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                            AppUtils.selectLayoutMode(itemModel.layoutMode), designinfo, null, null);
                }
            } else if (coloringInfo != null) {
                if (itemModel.personalizedBtnModel != null && Double.parseDouble(itemModel.getPrice()) > 0 && coloringInfo != null) {
                    PersonalizedButtonModel personalizedBtnModel = itemModel.personalizedBtnModel;

                    int subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                    AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                            AppUtils.selectLayoutMode(itemModel.layoutMode), null, coloringInfo, null);
                }
            } else if (videoModel != null) {
                if (itemModel.personalizedBtnModel != null && Double.parseDouble(itemModel.getPrice()) > 0 && videoModel != null) {
                    PersonalizedButtonModel personalizedBtnModel = itemModel.personalizedBtnModel;

                    int subCatId = personalizedBtnModel.subCategoryIds.get(personalizedBtnModel.selectedIndex);
                    AppUtils.openMockupActivity(activity_, subCatId, itemModel.personalizedBtnModel, itemModel,
                            AppUtils.selectLayoutMode(itemModel.layoutMode), null, null, videoModel);
                }
            } else Toast.makeText(activity_, activity_.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Records adId for the analytics in showVideoAd. The ad callback clears rewardedAd and then
     * launches the unlock when the reward was earned and readyForIntent holds. A free or unlocked
     * item launches even without the reward.
     */
    public final void loadRewardedAd(String adId) {

        this.videoAdId = adId;
        final jb0 callbackAd = new jb0() {
            @Override
            public void a() {
                rewardedAd = null;
                if (adShowing && readyForIntent && itemModel != null) {
                    List<String> unlockedIds = prefs.getUnlockedIds();
                    // The id is added only when it is not already in the list, so watching again
                    // does not store it twice.
                    if (unlockedIds != null && !unlockedIds.contains(itemModel.getProductId())) {
                        unlockedIds.add(itemModel.getProductId());
                        prefs.setUnlockedId(unlockedIds);
                    }
                    if (isDigitalDownload) {
                        if (getDialog() != null && getDialog().isShowing())
                            getDialog().dismiss();
                        new ProductDownloadTask(getActivity(), itemModel.getProductId(), itemModel.getImageUrl(), downloadListener);
                    } else {
                        launchDesignView(getActivity(), itemModel, designInfo, coloringInfo, videoModel);
                    }
                    adShowing = false;
                } else if (itemModel != null && (itemModel.isFree == 1 || itemModel.isUnlocked == 1)) {
                    List<String> unlockedIds = prefs.getUnlockedIds();
                    if (unlockedIds != null && !unlockedIds.contains(itemModel.getProductId())) {
                        unlockedIds.add(itemModel.getProductId());
                        prefs.setUnlockedId(unlockedIds);
                    }
                    if (isDigitalDownload) {
                        if (getDialog() != null && getDialog().isShowing())
                            getDialog().dismiss();
                        new ProductDownloadTask(getActivity(), itemModel.getProductId(), itemModel.getImageUrl(), downloadListener);
                    } else {
                        launchDesignView(getActivity(), itemModel, designInfo, coloringInfo, videoModel);
                    }
                }
            }

            @Override
            public void d() {
            }
        };
        lk0.a(getActivity(), adId,
                new fb0.a().c(), new mk0() {
                    @Override
                    public void b(final lk0 ad) {
                        // On a successful load the ad is stored and given the callback above. The
                        // button and spinner of adIndex are restored, the in-progress flag is
                        // cleared, and showVideoAd runs right away.
                        rewardedAd = ad;
                        rewardedAd.b(callbackAd);
                        switch (adIndex) {
                            case 1:
                                setProgressVisibility(1, false);
                                play_ad_1.setVisibility(View.VISIBLE);
                                videoAdInProgress = false;
                                showVideoAd();
                                break;
                            case 2:
                                setProgressVisibility(2, false);
                                play_ad_2.setVisibility(View.VISIBLE);
                                videoAdInProgress = false;
                                showVideoAd();
                                break;

                            case 3:
                                setProgressVisibility(3, false);
                                play_ad_3.setVisibility(View.VISIBLE);
                                videoAdInProgress = false;
                                showVideoAd();
                                break;

                        }

                    }

                    @Override
                    public void a(kb0 error) {
                        // No ad: the spinner makes way for the play button again.
                        setProgressVisibility(adIndex, false);
                        (adIndex == 1 ? play_ad_1 : adIndex == 2 ? play_ad_2 : play_ad_3).setVisibility(View.VISIBLE);
                        // Clearing the flag on failure lets the user tap any play button again.
                        videoAdInProgress = false;
                    }
                });
    }

    /**
     * Only stores the size. It takes effect only if it is called before onCreateView, where mode 2
     * computes the print sizes.
     */
    public void setPosterSize(int posterWidth, int posterHeight, boolean landScape) {
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;


    }

    /**
     * On purchase, ads are disabled, the loader is hidden on the UI thread, and a digital download
     * starts, or else design launch. Otherwise the flag is cleared and the same "3d_ads_access" SKU is queried so it can
     * be bought.
     */
    public void requestAdAccess() {

        AccessChecker
                usageRight = new AccessChecker
                ("3d_ads_access", new AccessListener() {
            @Override
            public void onAccessGranted() {
                AppController.getInstance().adsDisabled = true;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loaderLayout.setVisibility(View.GONE);
                    }
                });
                dismissProgress();
                // Both branches read itemModel, so the purchase path needs newInstance to have
                // stored an item.
                if (isDigitalDownload)
                    new ProductDownloadTask(getActivity(), itemModel.getProductId(), itemModel.getImageUrl(), downloadListener);
                else
                    launchDesignView(getActivity(), itemModel, designInfo, coloringInfo, videoModel);
            }

            @Override
            public void onAccessDenied(int validity) {
                AppController.getInstance().adsDisabled = false;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loaderLayout.setVisibility(View.GONE);
                    }
                });
                dismissProgress();
                // The SKU query uses getActivity() rather than requireActivity(), so it goes ahead
                // even if the fragment has detached by then.
                AppController.getInstance().querySku(getActivity(), "3d_ads_access");
            }
        });

    }

    /**
     * Sets the same message and indeterminate bar as startOptimizing, but without the null checks
     * or a timer, so the view must already exist.
     */
    public void showOptimizingText() {
        txtvw_msg.setText("Optimizing...");
        progressBar.setIndeterminate(true);
    }

    /**
     * Every call schedules a new timer and never cancels earlier ones. Mode 2 reveals the size
     * panel after 3000 ms. Other modes set delayElapsed and dismiss after 6000 ms, but only if
     * getDialog() is showing and isRunning is still true then.
     */
    public final void startOptimizing() {
        // Both views are checked for null because dismiss() can call this before onCreateView has
        // created them or after the view is gone.
        if (txtvw_msg != null) {
            txtvw_msg.setText("Optimizing...");
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(true);
        }

        if (mockupType == 2) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateView(2);
                }
            }, 3000);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayElapsed = true;
                    // This calls the Dialog's own dismiss rather than the override, so the timer
                    // does not call startOptimizing again.
                    if (getDialog() != null && getDialog().isShowing() && isRunning) {
                        getDialog().dismiss();
                    }
                }
            }, 6000);
        }
    }

    /**
     * Pairs one image with its spinner for a single load. The spinner may be null and is then
     * skipped, but the image must not be null. On failure or cancel only the spinner is hidden, so
     * the image keeps what it showed before.
     */
    public static class ProgressImageListener implements ImageLoadingListener {
        public final ImageView imageView;
        public final ProgressBar progressBar;

        public ProgressImageListener(ImageView imageView, ProgressBar progressBar) {
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            imageView.setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
