/*
 * Holds a piecewise-linear rate curve over [0, 1] and derives a periodic wave from it. The rate is
 * given as sorted (position, value) points. addPoint inserts points, and normalize then rescales
 * the values and builds the cumulative area table that getIntegral reads. interpolate gives the
 * rate at a time, and getIntegral gives the accumulated phase in cycles. getWaveValue maps that
 * phase onto the selected shape. getWaveDerivative applies the chain rule, multiplying the slope
 * of that shape by the rate. normalize must run after the last addPoint, because each insertion
 * replaces the area table with zeros.
 */
package unnamed;

import java.util.Arrays;

public class WaveCurve {
    /**
     * Cumulative trapezoid area up to each point, which is the phase in cycles; null until the
     * first addPoint and filled only by normalize.
     */
    public double[] areaArray;
    /**
     * Rate at each position, parallel to positionArray.
     */
    public float[] valueArray;
    /**
     * Kept in ascending order; every binarySearch lookup depends on that order.
     */
    public double[] positionArray;
    public int waveType;
    public double twoPi = Math.PI * 2;

    public WaveCurve() {
        valueArray = new float[0];
        positionArray = new double[0];
    }

    public void addPoint(double position, float value) {
        // A negative result encodes the insertion point as -(ip) - 1; an exact match yields the
        // existing index, so a duplicate position is inserted just before it.
        int index = Arrays.binarySearch(positionArray, position);
        if (index < 0) {
            index = -1 - index;
        }
        int len = valueArray.length + 1;
        // Grows both arrays by one, then shifts the tail right to open a slot; [0, 1] plus 0.5
        // becomes [0, 1, 0], then [0, 1, 1], and then [0, 0.5, 1].
        positionArray = Arrays.copyOf(positionArray, len);
        valueArray = Arrays.copyOf(valueArray, len);
        areaArray = new double[len];
        System.arraycopy(positionArray, index, positionArray, index + 1, len - index - 1);
        System.arraycopy(valueArray, index, valueArray, index + 1, len - index - 1);
        positionArray[index] = position;
        valueArray[index] = value;
    }

    /**
     * Time is clamped just inside (0, 1), so the points must bracket that range, for example at 0
     * and 1; otherwise n_index or n_index - 1 falls outside the arrays.
     */
    public double interpolate(double time) {
        if (time <= 0.0) {
            time = 1E-5;
        } else if (time >= 1.0) {
            time = 0.999999;
        }

        int n_index = Arrays.binarySearch(positionArray, time);
        if (n_index > 0 || n_index == 0) {
            return 0;
        } else {
            n_index = -1 - n_index;

            // Line through the two neighbouring points; example: points (0, 2) and (1, 4) at time
            // 0.25 give m = 2, b = 2 and a result of 2.5.
            double m = (valueArray[n_index] - valueArray[n_index - 1]) / (positionArray[n_index] - positionArray[n_index - 1]);
            double b = valueArray[n_index - 1] - m * positionArray[n_index - 1];

            return m * time  + b;
        }
    }

    /**
     * Phase accumulated from 0 to time: the stored area up to the previous point plus the exact
     * integral of the line segment from there to time.
     */
    public double getIntegral(double time) {
        if (time < 0.0) {
            time = 0.0;
        } else if (time > 1.0) {
            time = 1.0;
        }
        int n_index = Arrays.binarySearch(positionArray, time);
        // An exact match returns 0 at the first point and the accumulated area at any other.
        if (n_index > 0)
            return areaArray[n_index];
        if (n_index == 0) {
            return  0;
        }
        n_index = -1 - n_index;
        double vx = (valueArray[n_index] - valueArray[n_index - 1])
                / (positionArray[n_index] - positionArray[n_index - 1]);
        double wx = valueArray[n_index - 1] -  vx*positionArray[n_index - 1];

        // The integral of m·x + b from p to t is b(t - p) + m(t² - p²)/2; with points (0, 2) and
        // (1, 4), area 0 at the first point and time 0.5, this gives 0 + 2·0.5 + 2·0.25/2 = 1.25.
        return areaArray[n_index - 1] + (wx)*(time - positionArray[n_index - 1]) + (vx * (time*time - positionArray[n_index - 1]*positionArray[n_index - 1]))/2;
    }

    // Wave types: 1 square, 2 triangle, 3 saw, 4 reverse saw, 5 cosine, 6 bounce, otherwise sine.
    public double getWaveDerivative(double time) {
        double t;
        // Each case is the slope of the matching shape in getWaveValue at phase getIntegral(time),
        // multiplied by the rate interpolate(time); the square case returns 0, its slope between
        // jumps.
        switch (waveType) {
            case 1:
                return 0;
            case 2:
                // (phase·4 + 3) % 4 - 2 has the same sign as the triangle's slope, which rises and
                // falls by 4 per cycle of phase.
                t = (getIntegral(time) * 4 + 3) % 4 - 2;
                return interpolate(time) * 4 * Math.signum(t);
            case 3:
                return interpolate(time) * 2;
            case 4:
                return -interpolate(time) * 2;
            case 5:
                return -twoPi * interpolate(time) * Math.sin(twoPi * getIntegral(time));
            case 6:
                t = (getIntegral(time) * 4) % 4 - 2;
                return interpolate(time) * 8 * (1 - Math.abs(t)) * Math.signum(t);
            default:
                return twoPi * interpolate(time) * Math.cos(twoPi * getIntegral(time));
        }
    }

    /**
     * Every shape repeats once per unit of phase; values lie in -1..1, except bounce, which lies
     * in 0..1.
     */
    public double getWaveValue(double time) {

        switch (waveType) {
            case 1:
                // +1 for the first half of each cycle, -1 for the second half, and 0 exactly at
                // the half.
                return Math.signum(0.5 - (getIntegral(time) % 1));
            case 2:
                // Example: phase 0 gives 1 - |1 - 2| = 0, and phase 0.25 gives 1 - |2 - 2| = 1.
                return 1 - Math.abs((getIntegral(time) * 4 + 1) % 4 - 2);
            case 3:
                return ((getIntegral(time) * 2 + 1) % 2) - 1;
            case 4:
                return 1 - ((getIntegral(time) * 2 + 1) % 2);
            case 5:
                return Math.cos(twoPi * getIntegral(time));
            case 6: {
                double x = 1 - Math.abs((getIntegral(time) * 4) % 4 - 2);
                return 1 - x * x;
            }
            default:
                return Math.sin(twoPi * getIntegral(time));
        }
    }

    /**
     * Rescales the values so that the trapezoid area over all points equals the sum of the
     * original values, then rebuilds areaArray from the rescaled values. Example: points (0, 1)
     * and (1, 1) give sum 2 and area 1, so the values become 2 and areaArray becomes [0, 2], which
     * is two cycles over [0, 1]. With fewer than two points or zero area, the factor divides by
     * zero.
     */
    public void normalize() {
        double sum = 0.0;
        for (int index = 0; index < valueArray.length; index++) {
            sum += valueArray[index];
        }
        double sumIntegral = 0.0;
        for (int i = 1; i < valueArray.length; i++) {
            double h = positionArray[i] - positionArray[i - 1];
            sumIntegral += (valueArray[i] + valueArray[i - 1]) / 2 * h;
        }

        for (int index = 0; index < valueArray.length; index++) {
            valueArray[index] = (float) (valueArray[index] * (sum / sumIntegral));
        }
        areaArray[0] = 0.0;
        for (int i = 1; i < valueArray.length; i++) {
            double h = positionArray[i] - positionArray[i - 1];
            areaArray[i] = areaArray[i - 1] + h * ((valueArray[i - 1] + valueArray[i]) / 2);
        }
    }

    public void setWaveType(int seaType) {
        waveType = seaType;
    }

    @Override
    public String toString() {
        return "pos =" + Arrays.toString(positionArray) + " period=" + Arrays.toString(valueArray);
    }
}
