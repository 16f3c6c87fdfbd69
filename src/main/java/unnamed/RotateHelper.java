package unnamed;

import android.view.MotionEvent;

/**
 * Two-finger rotation: getAngle is the turn of the line between the first two fingers since the
 * second one went down, in degrees within -180..180, counter-clockwise on screen positive (the
 * sign the editor's matrix angles use).
 */
public class RotateHelper {
    public final Listener listener;
    public float startAngle;
    public float angle;
    public boolean active;

    public RotateHelper(Listener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    public static float lineAngle(MotionEvent event) {
        return AppUtils.angleBetween(event.getX(1), event.getY(1), event.getX(0), event.getY(0));
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startAngle = lineAngle(event);
                    angle = 0.0f;
                    active = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && event.getPointerCount() >= 2) {
                    float turn = startAngle - lineAngle(event);
                    angle = turn > 180.0f ? turn - 360.0f : turn < -180.0f ? turn + 360.0f : turn;
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
            default:
                break;
        }
        return true;
    }

    public interface Listener {
        void onRotate(RotateHelper helper);
    }
}
