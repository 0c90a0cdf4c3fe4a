/*
 * Mutable size, offset, scale, rotation and flip for a view; scale starts at 1.
 */
package unnamed;

public final class ViewTransform {
    public int width;
    public int height;

    public float offsetX;
    public float offsetY;

    public float scale = 1.0f;
    public float rotation;
    public boolean flipped;
}
