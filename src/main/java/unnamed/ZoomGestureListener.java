package unnamed;

import android.view.MotionEvent;

/** Gets the touches a ZoomView does not use for its own pan and zoom. */
public interface ZoomGestureListener {
    void onTouchEvent(MotionEvent event);
}
