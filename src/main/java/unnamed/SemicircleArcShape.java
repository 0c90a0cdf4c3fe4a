/*
 * Adds a quarter arc to a path, scaled by interpolation, then a line back to the point on the x
 * axis.
 */
package unnamed;

public final class SemicircleArcShape extends AppServices {
	@Override
	public final void addToPath(final PathBuilder path, final float radius, final float interpolation) {
		final float scaledRadius = interpolation * radius;
		path.reset(scaledRadius, (float)180.0f, (float)90.0f);
		final double s = Math.sin(Math.toRadians((double)90.0f));
		final double f1 = scaledRadius;
		// sin 90° is 1 and sin 0° is 0, so the line ends at (scaledRadius, 0); radius 10 and
		// interpolation 0.5 end it at (5, 0).
		path.lineTo((float)(s * f1), (float)(Math.sin(Math.toRadians((double)0.0f)) * f1));
	}
}
