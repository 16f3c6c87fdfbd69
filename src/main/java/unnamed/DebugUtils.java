/*
 * Static helpers that turn stack frames and resource ids into readable strings for debugging.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class DebugUtils {

  public static String getCallerLocation() {
    // Index 1 skips this method's own frame, so the result names the caller, for example
    // ".(MainActivity.java:42)".
    StackTraceElement ste = new Throwable().getStackTrace()[1];
    return ".(" + ste.getFileName() + ":" + ste.getLineNumber() + ")";
  }

  public static String getResourceName(Context context, int id) {
    try {
      // An id of -1 means no id. A failed lookup for any other id returns "?" followed by the id,
      // for example "?12345".
      if (id != -1) {
        return context.getResources().getResourceEntryName(id);
      } else {
        return "UNKNOWN";
      }
    } catch (Exception ex) {
      return "?" + id;
    }
  }

  public static String getViewResourceName(View view) {
    try {
      int id = view.getId();
      return view.getContext().getResources().getResourceEntryName(id);
    } catch (Exception ex) {
      return "UNKNOWN";
    }
  }

  public static String getLayoutResourceName(MotionLayout motionLayout, int id) {
    if (id == -1) {
      return "UNDEFINED";
    } else {
      // Unlike getResourceName, this lookup has no catch, so an unknown id throws to the caller.
      return motionLayout.getContext().getResources().getResourceEntryName(id);
    }
  }

  public static void logStackTrace(String tag, String message, int depth) {
    StackTraceElement[] elements = new Throwable().getStackTrace();
    // Limits the walk to the frames that exist after index 0, which is this method itself and is
    // skipped by starting at 1.
    int n = Math.min(depth, elements.length - 1);
    String indent = " ";
    for (int i = 1; i <= n; i++) {
      StackTraceElement element = elements[i];
      String str = ".(" + elements[i].getFileName() + ":" + elements[i].getLineNumber() + ") "
          + elements[i].getMethodName();
      indent += " ";
      String output = message +  indent + str + indent;
    }
  }
}
