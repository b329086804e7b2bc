/*
 * Holds a start and an end point with their indexes, where -1 means unset. The copy constructor
 * copies all six fields.
 */
package unnamed;

public final class Settings {
    /**
     * Six fixed factors, largest first.
     */
    public static final float[] SPEEDS = {2.0F, 1.5F, 1.17f, 1.0F, 0.83F, 0.67F};
    public int endX;
    public int endY;
    public int startX;
    public int startY;
    public int startIndex = -1;
    public int endIndex = -1;

    public Settings(Settings other) {
        startX = other.startX;
        startY = other.startY;
        endX = other.endX;
        endY = other.endY;
        startIndex = other.startIndex;
        endIndex = other.endIndex;
    }

    public Settings() {}
}
