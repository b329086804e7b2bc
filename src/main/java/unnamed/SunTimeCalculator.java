package unnamed;

/**
 * Fills riseTime, setTime and state (0 day, 1 night) for the given moment. n counts days since
 * J2000; for example, time = J2000 + 43200000 gives n = 0.5.
 */
public final class SunTimeCalculator {

	public static SunTimeCalculator instance = null;

	public static final long ONE_DAY_MILLIS = 86400000L;
	public static final long J2000 = 946728000000L;

	public long setTime;
	public long riseTime;
	public int state;

	public final void computeTimes(double latitude, double longitude, long time) {
		final float n = (float) (time - J2000) / (float) ONE_DAY_MILLIS;
		final float meanAnomaly = 0.01720197F * n + 6.24006F;
		double solarLng = Math.sin(meanAnomaly) * 0.033419601619243622D + meanAnomaly;
		solarLng += Math.sin(2.0F * meanAnomaly) * 0.00034906598739326D;
		solarLng += Math.sin(3F * meanAnomaly) * 5.236000106378924e-06D;
		solarLng = solarLng + 1.796593063D + Math.PI;

		final double lngOffset = -longitude / 360D;
		final double dayNumber = n - 0.0009F;

		// Solar noon
		final double jtransit = Math.round(dayNumber - lngOffset) + 0.0009F;
		final double jnoon = Math.sin(2.0D * solarLng) * -0.0069D + (Math.sin(meanAnomaly) * 0.0053D + (jtransit + lngOffset));

		final double solarDec = Math.asin(Math.sin(0.4092797040939331D) * Math.sin(solarLng));

		// Hour angle
		final double latRad = 0.017453292384743701D * latitude;
		final double cosHourAngle = (Math.sin(-0.10471975803375244D) - Math.sin(latRad) * Math.sin(solarDec)) / (Math.cos(latRad) * Math.cos(solarDec));

		// Sunrise, sunset
		if (cosHourAngle >= 1.0D) {
			state = 1;
			riseTime = -1;
			setTime = -1;
		} else if (cosHourAngle <= -1d) {
			state = 0;
			riseTime = -1;
			setTime = -1;
		} else {
			final double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586D);
			riseTime = Math.round((jnoon - hourAngle) * ONE_DAY_MILLIS) + J2000;
			setTime = Math.round((jnoon + hourAngle) * ONE_DAY_MILLIS) + J2000;
			// state is 0 (day) only when time lies strictly between riseTime and setTime.
			if (riseTime < time && setTime > time) {
				state = 0;
			} else {
				state = 1;
			}
		}
	}
}
