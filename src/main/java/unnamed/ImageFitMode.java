package unnamed;

import android.widget.ImageView;

public enum ImageFitMode {
  /**
   * Used for ImageView's CENTER_INSIDE and FIT_* scale types.
   */
  FIT_INSIDE,
  /**
   * Used for all other scale types.
   */
  CROP;

  public static ImageFitMode fitModeOf(ImageView imageView) {
    switch (imageView.getScaleType()) {
      case FIT_CENTER:
      case FIT_XY:
      case FIT_START:
      case FIT_END:
      case CENTER_INSIDE:
        return FIT_INSIDE;
      case MATRIX:
      case CENTER:
      case CENTER_CROP:
        return CROP;
    }
    // Any scale type not listed in the switch also falls back to CROP.
    return CROP;
  }
}
