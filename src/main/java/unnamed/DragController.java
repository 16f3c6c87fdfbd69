/*
 * Drives a draggable thumb inside a circular area of a parent ViewGroup. onTouchEvent measures
 * each touch's offset from the centre of the parent's layout size and turns it into a distance and
 * an angle. It then moves a DragView that draws the thumb bitmap centred on that point, pinning
 * touches beyond the radius (half the layout width minus padding) to the rim at the same angle.
 * The view is re-added to the parent after each move and removed on release. getDirection maps the
 * latest angle to one of eight compass codes while dragging past dragThreshold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragController {
    
    final public Paint            paint;
    
    /**
     * Thumb image drawn by DragView; scaleBitmap replaces it and keeps bitmapWidth and
     * bitmapHeight in step, since setPosition centres with them.
     */
    public Bitmap         bitmap;
    
    public int            bitmapWidth;
    public int            bitmapHeight;

    final public DragView       dragView;
    
    final public ViewGroup      parent;
    final public ViewGroup.LayoutParams layoutParams;
    
    /**
     * Pulls the rim inward: the allowed radius is layoutParams.width / 2 - padding, so width 200
     * and padding 20 give 80.
     */
    public int            padding           = 0;
    /**
     * Touch offsets from the layout centre, truncated to whole pixels; y grows downward as in
     * Android view coordinates.
     */
    public int            offsetX           = 0;
    public int            offsetY           = 0;
    public int            dragThreshold     = 0;
    public float          distance          = 0;
    /**
     * Degrees from the +x axis, turning clockwise on screen because y points down; written by
     * onTouchEvent and read by getDirection.
     */
    public float          angle             = 0;
    
    /**
     * True from an ACTION_DOWN inside the circle until ACTION_UP; moves are ignored while false.
     */
    public boolean        dragging          = false;

    
    /**
     * thumb is decoded as a drawable resource id; layoutParams is read once from the parent and
     * later edited in place by setLayoutSize.
     */
    public DragController(Context context, ViewGroup parent, int thumb) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), thumb);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
         
        dragView = new DragView(context);
        paint = new Paint();
        
        this.parent = parent;
        layoutParams = parent.getLayoutParams();
    }
    
    /**
     * Adds a quadrant correction to atan of the ratio: (-1, 1) gives atan(-1) = -45, plus 180 =
     * 135; (1, -1) gives -45 plus 360 = 315.
     */
    public final double angleOf(float offsetX, float offsetY) {
        
        
        if (offsetX>=0 && offsetY>=0) {
            
            return Math.toDegrees(Math.atan(offsetY/offsetX));
        }
        else if (offsetX<0 && offsetY>=0) {
            
            return Math.toDegrees(Math.atan(offsetY/offsetX)) + 180;
    
        }
        else if (offsetX<0 && offsetY<0) {
            
            return Math.toDegrees(Math.atan(offsetY/offsetX)) + 180;
    
        }
        else if (offsetX>=0 && offsetY<0) {
            
            return Math.toDegrees(Math.atan(offsetY/offsetX)) + 360;
    
        }

        return 0;
    }
    
    /**
     * Removes the drag view if present and adds it again, so it is attached once, as the parent's
     * last child; any exception from removal is ignored.
     */
    public final void reattachDragView() {
        try {

            parent.removeView(dragView);
            
        } catch (Exception e) { }
        
        parent.addView(dragView);
        
    }
    
    /**
     * Paints the controller's bitmap at posX/posY; as an inner class it reads the enclosing
     * controller's bitmap, sizes and paint.
     */
    public class DragView extends View {

        public float posX;
        public float posY;
        
        public DragView(Context context) {
            super(context);
        }
        
        public void moveTo(float x, float y) {
            setPosition(x, y);
        }
        
        /**
         * Stores the top-left corner that centres the bitmap on (x, y): a 64-pixel-wide bitmap at
         * x = 100 gives posX = 100 - 32 = 68.
         */
        public final void setPosition(float x, float y) {
            posX = x - getBitmapWidth(DragController.this)/2;
            posY = y - getBitmapHeight(DragController.this)/2;
        }
        
        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawBitmap(getBitmap(DragController.this), posX, posY, getPaint(DragController.this));
        }
        
    }

    /**
     * Offset, distance and angle are recomputed for every event before the action is checked, so
     * getDirection always sees the latest touch.
     */
    public void onTouchEvent(MotionEvent event) {
        // layoutParams width and height are used as pixel sizes: width 200 and touch x 150 give
        // offsetX = 150 - 100 = 50.
        offsetX = (int) (event.getX() - (layoutParams.width / 2));
        offsetY = (int) (event.getY() - (layoutParams.height / 2));
        distance = (float) Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));
        angle = (float) angleOf(offsetX, offsetY);
       
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag starts only when the press lands inside the circle; a press outside leaves
            // dragging false, so later moves do nothing.
            if (distance <= (layoutParams.width / 2) - padding) {
                dragView.moveTo(event.getX(), event.getY());
                reattachDragView();
                dragging = true;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            if (distance <= (layoutParams.width / 2) - padding) {
                dragView.moveTo(event.getX(), event.getY());
                reattachDragView();
            }
            else if (distance > (layoutParams.width / 2) - padding) {
                // Pins the thumb to the rim along the touch angle: size 200 by 200, padding 20,
                // offset (160, 0) gives angle 0, adjX = cos 0 * 80 + 100 = 180, adjY = 100. The y
                // radius comes from height, so a non-square layout pins to an ellipse.
                float adjX = (float) (Math.cos(Math.toRadians(angleOf(offsetX, offsetY))) * ((layoutParams.width/2) - padding));
                float adjY = (float) (Math.sin(Math.toRadians(angleOf(offsetX, offsetY))) * ((layoutParams.height/2) - padding));
                adjX += layoutParams.width/2;
                adjY += layoutParams.height/2;
                
                dragView.moveTo(adjX,  adjY);
                reattachDragView();
            }
            else {
                parent.removeView(dragView);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release removes the view and ends the drag even if no drag had started.
            parent.removeView(dragView);
            dragging = false;
        }
    }
    
    /**
     * Returns 0 unless dragging with distance above dragThreshold; otherwise splits the circle
     * into eight 45-degree sectors centred on compass points, numbered 1 (N) clockwise to 8 (NW).
     * N sits at 270 because screen y grows downward; angle 300 falls in [292.5, 337.5) and returns
     * 2.
     */
    public int getDirection() {
        if (distance > dragThreshold && dragging == true) {
            if (angle >= 247.5 && angle < 292.5) {      // N
                return 1;
            }
            else if (angle >= 292.5 && angle < 337.5) { // NE
                return 2;
            }
            else if (angle >= 337.5 || angle < 22.5) {   // E
                return 3;
            }
            else if (angle >= 22.5 && angle < 67.5) {  // SE
                return 4;
            }
            else if (angle >= 67.5 && angle < 112.5) {  // S
                return 5;
            }
            else if (angle >= 112.5 && angle < 157.5) {  // SW
                return 6;
            }
            else if (angle >= 157.5 && angle < 202.5) {   // W
                return 7;
            }
            else if (angle >= 202.5 && angle < 247.5) {   // NW
                return 8;
            }
        }
        else if (distance <= dragThreshold && dragging == true) {
            
        }

        return 0;
    }
    
    // Setters and Getters
    
    public static Paint getPaint(DragController controller) {
        return controller.paint;
    }
    
    /**
     * Edits the shared LayoutParams object in place, which changes the centre and radius
     * onTouchEvent uses.
     */
    public void setLayoutSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;   
    }
    
    /**
     * Swaps in an unfiltered scaled copy, then refreshes the cached sizes that setPosition uses
     * for centring.
     */
    public void scaleBitmap(int width, int height) {
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }
    
    public static Bitmap getBitmap(DragController controller) {
        return controller.bitmap;
    }

    public static int getBitmapWidth(DragController controller) {
        return controller.bitmapWidth;
    }

    public static int getBitmapHeight(DragController controller) {
        return controller.bitmapHeight;
    }
}
