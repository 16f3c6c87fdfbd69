package unnamed;

/**
 * Implements an interpolation algorithm, evaluating values of the function defined by the
 * originally-provided data table.
 */
public class TableInterpolator extends Interpolator {
  public TableInterpolator(final double[] xs, final double[][] ys) {
    final int pointCount = xs.length;
    final int pointDimension = ys[0].length;

    this.xs = xs;
    this.ys = ys;

    // Walks the points measuring segment lengths; the result is not kept
    if (pointDimension > 2) {
      double lastX = 0;
      double lastY = 0;
      for (int i = 0; i < xs.length; i++) {
        final double x = ys[i][0];
        final double y = ys[i][0];

        if (i > 0) {
          Math.hypot(x - lastX, y - lastY);
        }

        lastX = x;
        lastY = y;
      }
    }
  }

  /**
   * @return {@link #xs}
   */
  public @Override
  double[] getXs() {
    return xs;
  }

  public double[] xs;
  public double[][] ys;

  /**
   * Returns linear interpolation between the nodes. For points outside of the domain, the
   * value at the nearest end of the series is returned.
   *
   * @param x        The evaluation point
   * @param fromSpan The interpolation subindex
   * @return Value at that point
   */
  @Override
  public double interpolate(final double x, final int fromSpan) {
    // **** CHECK EXTREMA ****
    final int n = xs.length;
    if (x <= xs[0]) {
      return ys[0][fromSpan];
    }
    if (x >= xs[n - 1]) {
      return ys[n - 1][fromSpan];
    }

    // **** INTERPOLATE FOR FROM ****
    for (int i = 0; i < n - 1; i++) {
      if (x == xs[i]) {
        return ys[i][fromSpan];
      }
      if (x < xs[i + 1]) {
        final double x0 = xs[i];
        final double x1 = xs[i + 1];
        final double y0 = ys[i][fromSpan];
        final double y1 = ys[i + 1][fromSpan];
        // Interpolate linearly between points
        final double dx = (x - x0) / (x1 - x0);
        return y0 * (1 - dx) + y1 * dx;
      }
    }

    return 0;
  }

  /**
   * Returns linear interpolation between the nodes. For points outside of the domain, the
   * values at the nearest end of the series are returned. This implementation is fitting all
   * of the dimension values simultaneously.
   *
   * @param x   The evaluation point
   * @param out The interpolated output array
   */
  @Override
  public void interpolateInto(final double x, final double[] out) {
    // **** CHECK EXTREMA ****
    final int n = xs.length;
    final int dim = ys[0].length;
    if (x <= xs[0]) {
      for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
        out[fromSpan] = ys[0][fromSpan];
      }
      return;
    }
    if (x >= xs[n - 1]) {
      for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
        out[fromSpan] = ys[n - 1][fromSpan];
      }
      return;
    }

    // **** INTERPOLATE FOR FROM ****
    for (int i = 0; i < n - 1; i++) {
      if (x == xs[i]) {
        for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
          out[fromSpan] = ys[i][fromSpan];
        }
      }
      if (x < xs[i + 1]) {
        final double x0 = xs[i];
        final double x1 = xs[i + 1];
        // Interpolate linearly between points
        final double dx = (x - x0) / (x1 - x0);
        for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
          final double y0 = ys[i][fromSpan];
          final double y1 = ys[i + 1][fromSpan];
          out[fromSpan] = y0 * (1 - dx) + y1 * dx;
        }
        return;
      }
    }
  }

  /**
   * See notes on {@link TableInterpolator#interpolateInto(double, double[])}.
   */
  @Override
  public void interpolateFloats(final double x, final float[] out) {
    // **** CHECK EXTREMA ****
    final int n = xs.length;
    final int dim = ys[0].length;
    if (x <= xs[0]) {
      for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
        out[fromSpan] = (float) ys[0][fromSpan];
      }
      return;
    }
    if (x >= xs[n - 1]) {
      for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
        out[fromSpan] = (float) ys[n - 1][fromSpan];
      }
      return;
    }

    // **** INTERPOLATE FOR FROM ****
    for (int i = 0; i < n - 1; i++) {
      if (x == xs[i]) {
        for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
          out[fromSpan] = (float) ys[i][fromSpan];
        }
      }
      if (x < xs[i + 1]) {
        final double x0 = xs[i];
        final double x1 = xs[i + 1];
        // Interpolate linearly between points
        final double dx = (x - x0) / (x1 - x0);
        for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
          final double y0 = ys[i][fromSpan];
          final double y1 = ys[i + 1][fromSpan];
          out[fromSpan] = (float) (y0 * (1 - dx) + y1 * dx);
        }
        return;
      }
    }
  }

  /**
   * Returns curve slope by evaluating nodes directly. Points outside of the domain are clamped
   * to its ends.
   *
   * @param x        The evaluation point
   * @param fromSpan The interpolation subindex
   * @return Value at that point
   */
  @Override
  public double slope(double x, final int fromSpan) {
    // **** CHECK EXTREMA ****
    final int n = xs.length;
    if (x < xs[0]) {
      x = xs[0];
    } else if (x >= xs[n - 1]) {
      x = xs[n - 1];
    }

    // **** GET SLOPE FOR FROM ****
    for (int i = 0; i < n - 1; i++) {
      if (x <= xs[i + 1]) {
        final double x0 = xs[i];
        final double x1 = xs[i + 1];
        final double y0 = ys[i][fromSpan];
        final double y1 = ys[i + 1][fromSpan];
        return (y1 - y0) / (x1 - x0);
      }
    }

    return 0;
  }

  /**
   * Returns curve slopes by evaluating nodes directly. Points outside of the domain are clamped
   * to its ends.
   *
   * @param x   The evaluation point
   * @param out The output double array
   */
  @Override
  public void slopeInto(double x, final double[] out) {
    // **** CHECK EXTREMA ****
    final int n = xs.length;
    final int dim = ys[0].length;
    if (x <= xs[0]) {
      x = xs[0];
    } else if (x >= xs[n - 1]) {
      x = xs[n - 1];
    }

    // **** GET SLOPE FOR FROM ****
    for (int i = 0; i < n - 1; i++) {
      if (x <= xs[i + 1]) {
        final double x0 = xs[i];
        final double x1 = xs[i + 1];
        for (int fromSpan = 0; fromSpan < dim; fromSpan++) {
          final double y0 = ys[i][fromSpan];
          final double y1 = ys[i + 1][fromSpan];
          out[fromSpan] = (y1 - y0) / (x1 - x0);
        }
        return;
      }
    }
  }
}
