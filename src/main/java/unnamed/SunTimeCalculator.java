package unnamed;

/**
 * Fills riseTime, setTime and polarState for the given moment. n counts days since J2000; for
 * example, time = J2000 + 43200000 gives n = 0.5.
 */
public final class SunTimeCalculator {

	public static SunTimeCalculator instance = null;

	public static final long ONE_DAY_MILLIS = 86400000L;
	public static final long J2000 = 946728000000L;

	public long setTime;
	public long riseTime;
	public int polarState;

	public final void computeTimes(double latitude, double longitude, long time) {
		final float n = (float) (time - J2000) / (float) ONE_DAY_MILLIS;
		final float M = 0.01720197F * n + 6.24006F;
		double l = Math.sin(M) * 0.033419601619243622D + M;
		l += Math.sin(2.0F * M) * 0.00034906598739326D;
		l += Math.sin(3F * M) * 5.236000106378924e-06D;
		l = l + 1.796593063D + Math.PI;

		final double lngOffset = -longitude / 360D;
		final double dayNumber = n - 0.0009F;

		// Solar noon
		final double jtransit = Math.round(dayNumber - lngOffset) + 0.0009F;
		final double jnoon = Math.sin(2.0D * l) * -0.0069D + (Math.sin(M) * 0.0053D + (jtransit + lngOffset));

		final double d = Math.asin(Math.sin(0.4092797040939331D) * Math.sin(l));

		// Hour angle
		final double h0 = 0.017453292384743701D * latitude;
		final double cosW0 = (Math.sin(-0.10471975803375244D) - Math.sin(h0) * Math.sin(d)) / (Math.cos(h0) * Math.cos(d));

		// Sunrise, sunset
		if (cosW0 >= 1.0D) {
			polarState = 1;
			riseTime = -1;
			setTime = -1;
		} else if (cosW0 <= -1d) {
			polarState = 0;
			riseTime = -1;
			setTime = -1;
		} else {
			final double w0_on_2PI = (float) (Math.acos(cosW0) / 6.283185307179586D);
			riseTime = Math.round((jnoon - w0_on_2PI) * ONE_DAY_MILLIS) + J2000;
			setTime = Math.round((jnoon + w0_on_2PI) * ONE_DAY_MILLIS) + J2000;
			// polarState is 0 only when time lies strictly between riseTime and setTime.
			if (riseTime < time && setTime > time) {
				polarState = 0;
			} else {
				polarState = 1;
			}
		}
	}
}
