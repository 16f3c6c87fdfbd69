/*
 * Each strip item draws one layout region of the GlyphBase as a LayoutThumb drawable. The selected
 * index lives in the adapter: a tap stores it, rebinds every item so the highlight moves, and then
 * passes the index to the listener.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.universalmarketingmockup3d.R;

/**
 * The strip of layouts for the current photo count, each drawn from its own cell polygons. A tap
 * selects the layout and tells the listener its index.
 */
public class CollageLayoutAdapter extends RecyclerView.Adapter<CollageLayoutAdapter.Holder> {
    public GlyphBase selectedLayout;
    public final Listener listener;
    public int selectedPosition;
    public final int selectedColor;
    public final boolean outlineOnly;
    public final boolean highlightSelection;

    /** selectedColor 0 means the theme-neutral light blue. */
    public CollageLayoutAdapter(GlyphBase layouts, Listener listener, int selectedPosition, int selectedColor, boolean outlineOnly, boolean highlightSelection) {
        this.selectedLayout = layouts;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        // Example: passing 0 gives light blue #90CAF9, and any other colour is used as given.
        this.selectedColor = selectedColor != 0 ? selectedColor : Color.parseColor("#90CAF9");
        this.outlineOnly = outlineOnly;
        this.highlightSelection = highlightSelection;
    }

    public void setLayouts(GlyphBase layouts) {
        selectedLayout = layouts;
        // Selection returns to the first layout of the new set; the strip shows the new layouts at
        // the next notify.
        selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        // A null layout set gives an empty strip.
        return selectedLayout == null ? 0 : selectedLayout.collageLayoutList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.thumb.setImageDrawable(new LayoutThumb(selectedLayout.collageLayoutList.get(position), outlineOnly));
        // The highlight appears only when highlightSelection is set; otherwise every item is
        // transparent.
        holder.itemView.setBackgroundColor(highlightSelection && position == selectedPosition ? selectedColor : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because the bound position can go stale;
                // NO_POSITION means the item is being removed, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = index;
                // A full rebind clears the old highlight and paints the new one.
                notifyDataSetChanged();
                listener.onLayoutSelected(index);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.collage_layout_thumb);
        }
    }

    /** Draws a layout's cells, scaled from the table's frame to the drawable bounds. */
    public static class LayoutThumb extends Drawable {
        public final LayoutRegion region;
        public final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

        public LayoutThumb(LayoutRegion region, boolean outlineOnly) {
            this.region = region;
            // outlineOnly gives hollow cells with dark grey edges; otherwise the cells are grey
            // with white borders.
            fill.setColor(outlineOnly ? Color.TRANSPARENT : Color.GRAY);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(outlineOnly ? Color.DKGRAY : Color.WHITE);
            stroke.setStrokeWidth(2.0f);
        }

        @Override
        public void draw(Canvas canvas) {
            // Scales vertices from a THUMB_SIZE square to the bounds: with bounds twice THUMB_SIZE
            // wide, a vertex at x = THUMB_SIZE/2 lands at left + THUMB_SIZE.
            float sx = getBounds().width() / (float) GlyphBase.THUMB_SIZE;
            float sy = getBounds().height() / (float) GlyphBase.THUMB_SIZE;
            // Each cell is a closed polygon through its points in order. It is filled first and
            // stroked second, so the border stays visible on top.
            for (PointF[] cell : region.paths) {
                Path path = new Path();
                for (int i = 0; i < cell.length; i++) {
                    float x = getBounds().left + cell[i].x * sx, y = getBounds().top + cell[i].y * sy;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                canvas.drawPath(path, fill);
                canvas.drawPath(path, stroke);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filters affect only the fill paint.
            fill.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the fill can be transparent and the cell shapes need not cover
            // the bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }

    public interface Listener {
        void onLayoutSelected(int index);
    }
}
