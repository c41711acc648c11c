/*
 * Turns a flat image into an isometric-looking plane by halving its height, rotating it about its
 * centre and optionally resizing it. The default target is 46 by 24 pixels, and a non-positive
 * size keeps the rotated image's own size.
 */
package telnevik;

import javax.microedition.lcdui.Image;

public class IsometryUtils {

    public static Image getIsometryPlane(Image img) {
        return getIsometryPlane(img, 46, 24);
    }

    public static Image getIsometryPlane(Image img, int nwid, int nhei) {
        img = ImageUtils.resize_image(img, img.getWidth(), img.getHeight() / 2);
        img = ImageUtils.rotate_image(img, 45);

        if(nwid > 0 && nhei > 0)
            img = ImageUtils.resize_image(img, nwid, nhei);

        return img;
    }

    public static Image getIsometryPlaneNoResize(Image img) {
        return getIsometryPlane(img, 0, 0);
    }

    /**
     * Runs the same steps with a caller-chosen angle in degrees instead of 45.
     */
    public static Image getIsometryPlaneUgol(Image img, int grad, int nwid, int nhei) {
        img = ImageUtils.resize_image(img, img.getWidth(), img.getHeight() / 2);
        img = ImageUtils.rotate_image(img, grad);

        if(nwid > 0 && nhei > 0)
            img = ImageUtils.resize_image(img, nwid, nhei);

        return img;
    }
}
