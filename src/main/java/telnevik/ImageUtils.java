/*
 * Static helpers for MIDP images. Most of them pull an image's pixels into an int array with
 * getRGB, rewrite the array, and build a new image with createRGBImage with alpha processing on.
 * They tile images into one sheet, draw a horizontal colour gradient, and make or clear
 * transparent pixels. They also resize by nearest neighbour and rotate about a point using
 * MathUtils trigonometry scaled by 1000.
 */
package telnevik;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageUtils {

    /**
     * Lays images out row-major, image_h_count per row; a count of 0 or less, or too few images for
     * one row, returns null. Leftover images that do not fill a whole row are dropped, e.g. 7
     * images at 3 per row gives 2 rows and 6 drawn. Each cell keeps its image's transparency, as a
     * mutable image, always opaque, could not.
     */
    public static Image getTiledLayerImage(Image[] images, int width, int height, int image_h_count) {
        if(image_h_count <= 0 || images.length < image_h_count)
            return null;

        int image_v_count = images.length / image_h_count;
        int[] res = new int[image_h_count * width * image_v_count * height];

        for(int h = 0; h < image_h_count; h++)
            for(int v = 0; v < image_v_count; v++) {
                Image img = images[v * image_h_count + h];
                // Each image lands at row v, column h of the sheet, with the full sheet width as
                // scan length. For example, width 10, height 8, 3 per row, v 1 and h 2 give offset
                // 1*8*30 + 20 = 260. The copy is clipped to the cell, so a smaller image leaves
                // the rest of its cell zero, which is fully transparent.
                img.getRGB(res, v * height * image_h_count * width + h * width, image_h_count * width, 0, 0, MathUtils.min(width, img.getWidth()), MathUtils.min(height, img.getHeight()));
            }

        return Image.createRGBImage(res, image_h_count * width, image_v_count * height, true);
    }

    public static void gradient(Graphics g, int r1, int g1, int b1, int r2, int g2, int b2, int x, int y, int w, int h) {
        // This is the colour step per column. The loop draws w + 1 columns, so the one at x + w
        // gets exactly the end colour: r from 0 to 100 with w 4 steps by 25 and draws 0, 25, 50,
        // 75, 100.
        float r_delta = (float)(r2 - r1) / (float)w;
        float g_delta = (float)(g2 - g1) / (float)w;
        float b_delta = (float)(b2 - b1) / (float)w;

        for(int i = 0; i < w + 1; i++) {
            g.setColor((int)(r1 + r_delta * i), (int)(g1 + g_delta * i), (int)(b1 + b_delta * i));
            g.drawLine(x + i, y, x + i, y + h);
        }
    }

    public static Image getAlphaImage(int w, int h) {
        if(h <= 0 || w <= 0)
            return null;

        // The temporary image only sizes the array. Every pixel is then zeroed, giving alpha 0, so
        // the result is fully transparent.
        int[] rgb = getRGB(Image.createImage(w, h));
        for(int i = 0; i < rgb.length; i++)
            rgb[i] = 0;

        return Image.createRGBImage(rgb, w, h, true);
    }

    public static Image updateToMutable(Image temp) {
        Image res = Image.createImage(temp.getWidth(), temp.getHeight());

        Graphics g = res.getGraphics();
        g.drawImage(temp, 0, 0, Graphics.TOP | Graphics.LEFT);

        return res;
    }

    public static Image updateAlphaInImage(Image temp) {
        int rgb[] = getRGB(temp);

        // Only fully opaque pure white is matched. Those pixels become fully transparent and all
        // others keep their value.
        for(int i = 0; i < rgb.length; i++)
            if(rgb[i] == 0xFFFFFFFF)
                rgb[i] = 0x00000000;

        Image res = Image.createRGBImage(rgb, temp.getWidth(), temp.getHeight(), true);
        return res;
    }

    public static Image getAlphaMutableImage(int w, int h) {
        if(h <= 0 || w <= 0)
            return null;

        Image res = Image.createImage(w, h);

        Graphics g = res.getGraphics();
        g.drawImage(getAlphaImage(w, h), 0, 0, Graphics.TOP | Graphics.LEFT);

        return res;
    }

    public static Image resize_image(Image img, int nwid, int nhei) {
        int[] output = reescalaArray(getRGB(img), img.getWidth(), img.getHeight(), nwid, nhei);
        return Image.createRGBImage(output, nwid, nhei, true);
    }

    private static int[] reescalaArray(int []input, int width, int height, int nwidth, int nheight ){
        int [] output = new int[nwidth*nheight];
        // Nearest neighbour: output row y and column x read source row y*height/nheight and column
        // x*width/nwidth, so shrinking 100 to 50 wide takes every second column.
        for (int y=0; y<nheight; ++y) {
            int p = y*height/nheight;
            for (int x=0; x<nwidth; ++x) {
                output[nwidth*y+x] = input[width*p+x*width/nwidth];
            }
        }
        return output;
    }

    public static Image rotate_image(Image img, int grad) {
        return rotate_image(img, grad, img.getWidth() / 2, img.getHeight() / 2);
    }

    public static int[] getRGB(Image img) {
        int[] output = new int[img.getWidth() * img.getHeight()];
        img.getRGB(output, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return output;
    }

    public static Image rotate_image(Image img, int grad, int x, int y) {
        int h = img.getHeight();
        int w = img.getWidth();
        int[] ar = new int[w * h];
        int[] out = new int[w * h];

        img.getRGB(ar, 0, w, 0, 0, w, h);

        int a = MathUtils.sin(grad);
        int a_ = MathUtils.cos(grad);

        for(int i = 0; i < h; i++)
            for(int j = 0; j < w; j++) {
                // The default 0xFFFFFF has alpha 0, so output pixels whose source falls outside
                // the image stay transparent.
                out[i * w + j] = 0xFFFFFF;
                // Inverse mapping: each output pixel is rotated about (x, y) to find its source
                // pixel, and the division by 1000 truncates toward zero. At 90 degrees, an offset
                // (dx, dy) reads the source at (x + dy, y - dx).
                int z_X = (a_ * (j - x) + a * (i - y)) / 1000 + x;
                int z_Y = -((a * (j - x) - a_ * (i - y)) / 1000) + y;

                if ((z_X > -1) && (z_X < w) && (z_Y > -1) && (z_Y < h))
                    out[i * w + j] = ar[z_Y * w + z_X];
            }

        return Image.createRGBImage(out, w, h, true);
    }
}
