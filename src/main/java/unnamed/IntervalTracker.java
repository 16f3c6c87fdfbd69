/*
 * Tracks the gaps between successive timestamps. The first gap becomes a fixed baseline; later
 * gaps within 1,000,000 of it are averaged in, and gaps further off flag their slot in a 15-entry
 * ring. isStable requires more than 15 samples and no flagged slot.
 */
package unnamed;

import java.util.Arrays;

public final class IntervalTracker {
	// One flag per slot of the last 15 samples; true marks an interval off the baseline.
	public final boolean[] validFlags = new boolean[15];
	public long intervalSum;
	public long sampleCount;
	public long intervalCount;
	public long baseline;
	public long lastTime;
	public long firstTime;
	public int outlierCount;

	public IntervalTracker() {
	}

	public final void reset() {
		this.sampleCount = 0L;
		this.intervalCount = 0L;
		this.intervalSum = 0L;
		this.outlierCount = 0;
		Arrays.fill(this.validFlags, false);
	}

	public final boolean isLastSampleValid() {
		return this.sampleCount == 0L ? false : this.validFlags[(int)((this.sampleCount - 1L) % 15L)];
	}

	public final long averageInterval() {
		return this.intervalCount == 0L ? 0L : this.intervalSum / this.intervalCount;
	}

	public final void addSample(long timestamp) {
		if (this.sampleCount == 0L) {
			this.firstTime = timestamp;
		} else if (this.sampleCount == 1L) {
			// The baseline is set only here, once after each reset, so every later gap is compared
			// with the first one.
			this.baseline = timestamp - this.firstTime;
			this.intervalSum = this.baseline;
			this.intervalCount = 1L;
		} else {
			long interval = timestamp - this.lastTime;
			int idx = (int)(this.sampleCount % 15L);
			// For example, samples 0, 100, 200 and 5000000 give a baseline of 100, a sum of 200
			// over 2 intervals and one flagged slot, so averageInterval returns 100.
			if (Math.abs(interval - this.baseline) > 1000000L) {
				if (!this.validFlags[idx]) {
					this.validFlags[idx] = true;
					++this.outlierCount;
				}
			} else {
				++this.intervalCount;
				this.intervalSum += interval;
				if (this.validFlags[idx]) {
					this.validFlags[idx] = false;
					--this.outlierCount;
				}
			}
		}

		++this.sampleCount;
		this.lastTime = timestamp;
	}

	public final boolean isStable() {
		return this.sampleCount > 15L && this.outlierCount == 0;
	}

	public final long getIntervalSum() {
		return this.intervalSum;
	}
}
