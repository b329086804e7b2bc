/*
 * Converts between packed ARGB colors and CAM16 appearance values, held as an immutable value.
 * fromColor runs the forward model under CamViewingConditions.DEFAULT: it linearizes the channels,
 * applies the matrices, adapts and compresses. fromJch only derives the UCS values from a given J,
 * chroma and hue, and toArgb runs the inverse under the conditions passed in. Both factories fill
 * the last three fields the same way, from J and M = chroma × luminanceAdaptationRoot.
 */
package unnamed;

import android.graphics.Color;

/**
 * {@code Cam16} 表示 CAM16 颜色外观模型下的一个颜色。<p>
 * 使用 {@link Cam16#fromColor(int)} 从 {@code ARGB} 颜色创建，使用
 * {@link Cam16#fromJch(float, float, float)} 从明度、彩度和色相创建，
 * 使用 {@link Cam16#toArgb(CamViewingConditions)} 转换回 {@code ARGB} 颜色。
 */
public final class Cam16 {

	/** 这个颜色的色相值（角度）。*/
	public final float hue;
	/** 这个颜色的彩度值。*/
	public final float chroma;
	/** 这个颜色的明度值 J。*/
	public final float lightness;
	/** CAM16-UCS 的 J* 值。*/
	public final float brightness;
	/** CAM16-UCS 的 a* 值。*/
	public final float colorfulness;
	/** CAM16-UCS 的 b* 值。*/
	public final float saturation;

	public Cam16(float hue, float chroma, float lightness, float brightness, float colorfulness,
	              float saturation) {
		this.hue = hue;
		this.chroma = chroma;
		this.lightness = lightness;
		this.brightness = brightness;
		this.colorfulness = colorfulness;
		this.saturation = saturation;
	}

	/**
	 * Alpha is ignored, since only the red, green and blue channels enter the model, so 0x80FF0000
	 * and 0xFFFF0000 give the same Cam16.
	 */
	public static Cam16 fromColor(int color) {
		var viewingConditions = CamViewingConditions.DEFAULT;
		var redL = MarketBase.channelToLinear(Color.red(color));
		var greenL = MarketBase.channelToLinear(Color.green(color));
		var blueL = MarketBase.channelToLinear(Color.blue(color));
		var x = MarketBase.SRGB_TO_XYZ[0][0] * redL + MarketBase.SRGB_TO_XYZ[0][1] * greenL + MarketBase.SRGB_TO_XYZ[0][2] * blueL;
		var y = MarketBase.SRGB_TO_XYZ[1][0] * redL + MarketBase.SRGB_TO_XYZ[1][1] * greenL + MarketBase.SRGB_TO_XYZ[1][2] * blueL;
		var z = MarketBase.SRGB_TO_XYZ[2][0] * redL + MarketBase.SRGB_TO_XYZ[2][1] * greenL + MarketBase.SRGB_TO_XYZ[2][2] * blueL;
		var rC = MarketBase.RGB_TO_LMS[0][0] * x + MarketBase.RGB_TO_LMS[0][1] * y + MarketBase.RGB_TO_LMS[0][2] * z;
		var gC = MarketBase.RGB_TO_LMS[1][0] * x + MarketBase.RGB_TO_LMS[1][1] * y + MarketBase.RGB_TO_LMS[1][2] * z;
		var bC = MarketBase.RGB_TO_LMS[2][0] * x + MarketBase.RGB_TO_LMS[2][1] * y + MarketBase.RGB_TO_LMS[2][2] * z;
		var rD = viewingConditions.rgbDiscount[0] * rC;
		var gD = viewingConditions.rgbDiscount[1] * gC;
		var bD = viewingConditions.rgbDiscount[2] * bC;
		// Each adapted channel is compressed as 400·F/(F+27.13) with F =
		// (luminanceAdaptation·|x|/100)^0.42, keeping the sign of x; a zero channel gives 0.
		var rAF = (float) Math.pow(viewingConditions.luminanceAdaptation * Math.abs(rD) / 100.0, 0.42);
		var gAF = (float) Math.pow(viewingConditions.luminanceAdaptation * Math.abs(gD) / 100.0, 0.42);
		var bAF = (float) Math.pow(viewingConditions.luminanceAdaptation * Math.abs(bD) / 100.0, 0.42);
		var rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
		var gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
		var bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
		var a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
		var b = (float) ((rA + gA) - 2.0 * bA) / 9.0f;
		var u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
		var p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
		var atanDegrees = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
		// Folds atan2's negative angles into 0..360: b = -1, a = 0 gives -90, which is stored as
		// 270.
		var hue = atanDegrees < 0.0f ? atanDegrees + 360.0f : (atanDegrees >= 360.0f ? atanDegrees - 360.0f :
				atanDegrees);
		var hueRadians = hue * (float) Math.PI / 180.0f;
		// ac is taken as a ratio to whiteResponse, so ac = 1 gives J = 100 whatever the two
		// exponents are.
		var ac = p2 * viewingConditions.backgroundInduction / viewingConditions.whiteResponse;
		var j = 100.0f * ((float) Math.pow(ac, viewingConditions.surroundExponent * viewingConditions.baseExponent));
		Math.sqrt(j / 100.0f);
		// Hues below 20.14 are moved up one turn before the eccentricity factor, so hue 10 is used
		// as 370.
		var hPrime = hue < 20.14 ? hue + 360.0f : hue;
		var eHue = 0.25f * (float) (Math.cos(2.0 + Math.PI * hPrime / 180.0) + 3.8);
		var p1 = 50000.0f / 13.0f * eHue * viewingConditions.surroundChroma * viewingConditions.chromaInduction;
		var t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
		// alpha scales t^0.9 by (1.64 − 0.29^backgroundRatio)^0.73, and chroma is alpha·√(J/100),
		// so J = 0 gives chroma 0.
		var alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73) * (float) Math.pow(t, 0.9);
		var c = alpha * (float) Math.sqrt(j / 100.0);
		var m = c * viewingConditions.luminanceAdaptationRoot;
		Math.sqrt((alpha * viewingConditions.surroundExponent) / (viewingConditions.whiteResponse + 4.0f));
		// J* = 1.7·J/(1 + 0.007·J), so J = 50 gives 85/1.35 ≈ 62.96. M* = ln(1 + 0.0228·M)/0.0228,
		// so M = 0 gives a* = b* = 0.
		var jstar = 1.7f * j / (0.007f * j + 1.0f);
		var mstar = (float) Math.log(0.0228f * m + 1.0f) * 43.85965f;
		var astar = mstar * (float) Math.cos(hueRadians);
		var bstar = mstar * (float) Math.sin(hueRadians);
		return new Cam16(hue, c, j, jstar, astar, bstar);
	}

	/**
	 * Takes its inputs as given: hue is not folded into 0..360, and lightness, chroma and hue are
	 * stored unchanged, with only the three UCS values computed.
	 */
	public static Cam16 fromJch(float lightness, float chroma, float hue) {
		var viewingConditions = CamViewingConditions.DEFAULT;
		Math.sqrt(lightness / 100.0);
		var m = chroma * viewingConditions.luminanceAdaptationRoot;
		Math.sqrt(chroma / (float) Math.sqrt(lightness / 100.0) * viewingConditions.surroundExponent
				/ (viewingConditions.whiteResponse + 4.0f));
		var hRad = hue * (float) Math.PI / 180.0f;
		var jstar = 1.7f * lightness / (0.007f * lightness + 1.0f);
		var mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
		var astar = mstar * (float) Math.cos(hRad);
		var bstar = mstar * (float) Math.sin(hRad);
		return new Cam16(hue, chroma, lightness, jstar, astar, bstar);
	}

	/**
	 * 在给定的观察条件下把这个颜色转换为 ARGB 颜色。
	 *
	 * @param viewingConditions 观察条件
	 * @return ARGB representation of color
	 */
	public final int toArgb(CamViewingConditions viewingConditions) {
		// Inverts chroma = alpha·√(J/100). The zero guard keeps J = 0 from dividing by zero, and
		// chroma 0 gives t = 0 and so a = b = 0.
		var alpha = (this.chroma == 0.0 || this.lightness == 0.0) ? 0.0f : this.chroma /
				(float) Math.sqrt(this.lightness / 100.0);
		var t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73),
				1.0 / 0.9);
		var hRad = this.hue * (float) Math.PI / 180.0f;

		var eHue = 0.25f * (float) (Math.cos(2.0 + hRad) + 3.8);
		// Undoes j = 100·ac^(surroundExponent·baseExponent) to recover the achromatic ratio from
		// J; p2 then divides out backgroundInduction.
		var ac = viewingConditions.whiteResponse * (float) Math.pow(this.lightness / 100.0,
				1.0 / viewingConditions.surroundExponent / viewingConditions.baseExponent);
		var p1 = eHue * (50000.0f / 13.0f) * viewingConditions.surroundChroma * viewingConditions.chromaInduction;
		var p2 = ac / viewingConditions.backgroundInduction;
		var h = hRad;
		var hSin = (float) Math.sin(h);
		var hCos = (float) Math.cos(h);
		// gamma solves the forward chroma equation for the opponent magnitude along the hue
		// direction, and the three rows rebuild the adapted responses from p2, a and b.
		var gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
		var a = gamma * hCos;
		var b = gamma * hSin;
		var rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
		var gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
		var bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

		// Inverts the 400·F/(F+27.13) compression. Once |rA| exceeds 400 the quotient turns
		// negative and max pins the base to 0, so that channel becomes 0.
		var rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
		var rC = Math.signum(rA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(rCBase, 1.0 / 0.42);
		var gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
		var gC = Math.signum(gA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(gCBase, 1.0 / 0.42);
		var bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
		var bC = Math.signum(bA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(bCBase, 1.0 / 0.42);
		var rF = rC / viewingConditions.rgbDiscount[0];
		var gF = gC / viewingConditions.rgbDiscount[1];
		var bF = bC / viewingConditions.rgbDiscount[2];

		var x = MarketBase.LMS_TO_RGB[0][0] * rF + MarketBase.LMS_TO_RGB[0][1] * gF + MarketBase.LMS_TO_RGB[0][2] * bF;
		var y = MarketBase.LMS_TO_RGB[1][0] * rF + MarketBase.LMS_TO_RGB[1][1] * gF + MarketBase.LMS_TO_RGB[1][2] * bF;
		var z = MarketBase.LMS_TO_RGB[2][0] * rF + MarketBase.LMS_TO_RGB[2][1] * gF + MarketBase.LMS_TO_RGB[2][2] * bF;

		return ColorUtils.XYZToColor(x, y, z);
	}

}
