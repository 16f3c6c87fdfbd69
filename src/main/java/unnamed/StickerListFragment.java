/*
 * Fragment that lists the sticker and text views of the current layer in a draggable list, so the
 * user can reorder them and select one. setup must run before onCreateView, because the view code
 * reads layers, currentLayer, frameLayout and toggleButton. refreshLayer fills stickerViews from
 * the layer's children and rebuilds the adapter. At the end of a drag, LayerDragListener applies
 * the list order to the views' drawing order. When there is more than one layer, a row of model
 * buttons switches between layers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.activity.CreatePosterBase;
import com.valteno.universalmarketingmockup3d.print.stickermodule.AutofitTextRel;
import com.valteno.universalmarketingmockup3d.print.stickerview.view.StickerView;
import com.valteno.universalmarketingmockup3d.print.views.ShapeOfView;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class StickerListFragment extends Fragment {
    public final String tag = StickerListFragment.class.getSimpleName();
    /**
     * Pairs of child index (as a Long) and view, added from the highest child index down, so entry
     * 0 is the top-most drawn child. The same list object is handed to the adapter and read by
     * LayerDragListener.
     */
    public final ArrayList<Pair<Long, View>> stickerViews = new ArrayList<>();
    /**
     * The layer whose children are listed; replaced by setup, by the model buttons and by
     * refreshLayer.
     */
    public RelativeLayout currentLayer;
    public FrameLayout frameLayout;
    public RelativeLayout[] layers;
    public ImageButton toggleButton;
    public TextView layersTitle;
    public DragListView dragListView;
    public LinearLayout buttonHolder;
    public RelativeLayout layText;

    public static StickerListFragment newInstance() {
        return new StickerListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container.
        View rootView = layoutInflater.inflate(R.layout.list_layout, viewGroup, false);
        LinearLayout swipeRefreshLayout = (LinearLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        layersTitle = (TextView) rootView.findViewById(R.id.layers_title);
        buttonHolder = (LinearLayout) rootView.findViewById(R.id.btn_holder);
        dragListView = (DragListView) rootView.findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The listener keeps the layer it was built with, so it is rebuilt every time currentLayer
        // changes.
        dragListView.setDragListListener(new LayerDragListener(currentLayer));
        TextView txt_Nolayers = (TextView) rootView.findViewById(R.id.txt_Nolayers);
        txt_Nolayers.setTypeface(MediaFileUtils.loadVerdanaTypeface(getActivity()));
        layText = (RelativeLayout) rootView.findViewById(R.id.lay_text);

        // Model buttons are created only for two or more layers; with one layer or none, no
        // selector row appears.
        if (layers != null && layers.length > 1) {
            for (int i = 0; i < layers.length; i++) {
                final Button btn = new Button(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPixels(50), AppUtils.dpToPixels(30));
                btn.setLayoutParams(params);
                btn.setText("Model :" + (i + 1));
                btn.setTextSize(8);
                btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                // The button id equals its layer index; the click handler relies on this both to
                // find every button through findViewById(i) and to choose the layer.
                btn.setId(i);
                btn.setBackgroundResource(R.color.white);
                int btnId = btn.getId();
                buttonHolder.setBackgroundResource(R.color.title_black);
                buttonHolder.addView(btn);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resets every button to white with black text, then highlights the
                        // clicked one, so exactly one button looks selected.
                        if (layers != null && layers.length > 0) {
                            for (int i = 0; i < layers.length; i++) {
                                buttonHolder.findViewById(i).setBackgroundResource((R.color.white));
                                ((Button) buttonHolder.findViewById(i)).setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            }
                            view.setBackgroundResource(R.color.black_alpha_80);
                            ((Button) view).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            int id = view.getId();
                            // Only ids 0 to 3 are handled; a button with id 4 or higher changes
                            // the highlight but not the layer.
                            switch (id) {
                                case 0:
                                    currentLayer = layers[0];
                                    refreshLayer(currentLayer);
                                    dragListView.setDragListListener(new LayerDragListener(currentLayer));


                                    break;
                                case 1:
                                    currentLayer = layers[1];
                                    refreshLayer(currentLayer);
                                    dragListView.setDragListListener(new LayerDragListener(currentLayer));


                                    break;
                                case 2:
                                    currentLayer = layers[2];
                                    refreshLayer(currentLayer);
                                    dragListView.setDragListListener(new LayerDragListener(currentLayer));


                                    break;
                                case 3:
                                    currentLayer = layers[3];
                                    refreshLayer(currentLayer);
                                    dragListView.setDragListListener(new LayerDragListener(currentLayer));

                                    break;
                            }
                        }
                    }
                });

            }
        }




        View lay_frame = rootView.findViewById(R.id.lay_frame);

        // The listener captures currentLayer, frameLayout and toggleButton as they are now, which
        // is why setup must come before the view is created.
        lay_frame.setOnClickListener(new SlideOutClickListener(currentLayer, frameLayout, toggleButton));

        return rootView;
    }


    /**
     * Requires onCreateView to have run, since dragListView and layText are used, and requires a
     * non-null layer. It stores the layer, rebinds the drag listener, rebuilds stickerViews,
     * toggles the empty-layer text and recreates the adapter.
     */
    public void refreshLayer(RelativeLayout layer) {
        RelativeLayout newLayer = layer;
        currentLayer = newLayer;
        dragListView.setDragListListener(new LayerDragListener(currentLayer));


        stickerViews.clear();
        // The empty text is hidden whenever the layer has any children, even if none of them is a
        // sticker, so the list can be empty with the text hidden.
        if (currentLayer.getChildCount() != 0) {
            layText.setVisibility(View.GONE);

            // Walking backwards puts the last child, the one drawn on top, first. Example:
            // children 0 and 2 are StickerViews and child 1 is something else, giving pairs (2,
            // child2) then (0, child0).
            for (int i = currentLayer.getChildCount() - 1; i >= 0; i--) {
                if (currentLayer.getChildAt(i) instanceof StickerView || currentLayer.getChildAt(i) instanceof AutofitTextRel) {

                    stickerViews.add(new Pair<Long, View>((long) i, currentLayer.getChildAt(i)));

                }
            }
        } else {
            layText.setVisibility(View.VISIBLE);

        }

        setupDragList();

    }

    /**
     * Sets the title before the list content is rebuilt for the given layer.
     */
    public void showLayer(RelativeLayout layer, String layerName) {
        layersTitle.setText(layerName);
        refreshLayer(layer);
    }


    /**
     * When layers is non-empty, its first element replaces the passed currentLayer.
     */
    public void setup(RelativeLayout currentLayer, FrameLayout frameLayout, ImageButton toggleButton, RelativeLayout[] layers) {
        this.currentLayer = currentLayer;
        this.frameLayout = frameLayout;
        this.toggleButton = toggleButton;
        this.layers = layers;
        if (layers != null && layers.length > 0)
            this.currentLayer = layers[0];

    }

    /**
     * Each call builds a new layout manager and a new adapter over stickerViews. A row click is
     * passed to selectObject only when the host activity is a CreatePosterBase; otherwise the
     * click does nothing.
     */
    public final void setupDragList() {

        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayerListAdapter listAdapter = new LayerListAdapter(getActivity(), stickerViews, R.layout.list_item, R.id.touch_rel, false, new LayerItemListener() {
            @Override
            public void onItemClick(boolean success, View view) {
                if (getActivity() instanceof CreatePosterBase) {
                    ((CreatePosterBase) getActivity()).selectObject(view);
                }
            }
        });
        dragListView.setAdapter(listAdapter, true);
        // Limits dragging to vertical reordering.
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new LayerDragItem(getContext()));


    }

    /**
     * Slides the layer panel out to the left and, once the slide finishes, hides it and shows the
     * toggle button. A click while the frame is not visible does nothing.
     */
    public class SlideOutClickListener implements View.OnClickListener {

        public final RelativeLayout layer;
        public final FrameLayout frame;
        public final ImageButton button;

        public SlideOutClickListener(RelativeLayout layer, FrameLayout frame, ImageButton button) {
            this.frame = frame;
            this.layer = layer;
            this.button = button;
        }

        /**
         * Final step of the slide-out: hides the frame and shows the toggle button.
         */
        public class HidePanelRunnable implements Runnable {
            public final RelativeLayout layer;
            public final FrameLayout frame;
            public final ImageButton button;

            public HidePanelRunnable(RelativeLayout layer, FrameLayout frame, ImageButton button) {
                this.layer = layer;
                this.frame = frame;
                this.button = button;
            }


            @Override
            public void run() {
                String tag3 = tag;
                frame.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {

            String tag2 = tag;
            if (frame.getVisibility() == View.VISIBLE) {
                // Shifting left by the frame's right coordinate puts its right edge at the
                // parent's left edge. Example: left 0 and width 300 give right 300, so the frame
                // ends up spanning -300 to 0.
                frame.animate()
                        .translationX(-frame.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())

                        .start();
                // The 200 ms delay matches the animation duration, so visibility changes only
                // after the slide ends; the runnable is posted to the main looper because it
                // touches views.
                new Handler(Looper.getMainLooper()).postDelayed(new HidePanelRunnable(layer, frame, button), 200);

            }
        }

    }

    /**
     * Applies the reordered list to the layer's drawing order once a drag ends.
     */
    public class LayerDragListener extends DragListView.DragListListenerAdapter {

        public final RelativeLayout layer;


        public LayerDragListener(RelativeLayout layer) {
            this.layer = layer;
            String tag1 = tag;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onItemDragEnded(int startPosition, int endPosition) {
            String tag1 = tag;
            // A drop at the start position leaves the drawing order unchanged.
            if (startPosition != endPosition) {
                // Walks from the last entry to the first, so entry 0 is brought forward last and
                // ends on top. Example: list [A, B, C] brings C, then B, then A, leaving A on top.
                // bringToFront reorders the parent's children, so the indices stored in the pairs
                // go stale until refreshLayer runs.
                for (int i = stickerViews.size() - 1; i >= 0; i--) {
                    stickerViews.get(i).second.bringToFront();
                }
                // In a ShapeOfView layer a second pass raises only the StickerViews, keeping their
                // relative order, so they end above the text views. Example: [A(text), B(sticker)]
                // ends with A on top after the first pass and B on top after the second.
                if (layer != null && layer instanceof ShapeOfView) {
                    for (int i = stickerViews.size() - 1; i >= 0; i--) {
                        if (stickerViews.get(i).second instanceof StickerView)
                            stickerViews.get(i).second.bringToFront();
                    }

                    // Asks the layer to lay out and redraw so the new child order is shown.
                    layer.requestLayout();
                    layer.postInvalidate();
                }
            }
        }

        @Override
        public void onItemDragStarted(int i) {

        }
    }
    /**
     * Drag shadow for a list row, using the list_item layout.
     */
    public static class LayerDragItem extends DragItem {

        public LayerDragItem(Context context) {
            super(context, R.layout.list_item);
        }

        @Override
        public void onBindDragView(View clickedView, View DragItemView) {
            // Draws the clicked row into an ARGB_8888 bitmap shown in the drag view's backimg. The
            // row must already be laid out, because createBitmap throws when the width or height
            // is 0.
            Bitmap b = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            clickedView.draw(c);
            ImageView dragImageView = (ImageView) DragItemView.findViewById(R.id.backimg);
            dragImageView.setImageBitmap(b);
        }

    }

}
