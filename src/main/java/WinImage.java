/*
 * Gives scripts a drawable off-screen image placed at x, y inside a window. Drawing goes through g
 * into scr, and paint copies scr onto another Graphics. resize either scales the current pixels or
 * copies them unscaled onto a new canvas.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telnevik.ImageUtils;

public class WinImage {
    public Image scr;
    public Graphics g;
    public int wid, hei;
    /**
     * Keeps the last colour passed to setColor.
     */
    public int rc, gc, bc;
    public int x, y;
    public int scale = 0;
    public WinImage(int wid, int hei){
        this.wid=wid;
        this.hei=hei;
        scr=Image.createImage(wid, hei);
        g=scr.getGraphics();
    }
    public void setPosition(int xnew, int ynew){
        x=xnew;y=ynew;
    }
    public void paint(Graphics gf){
        gf.drawImage(scr, x, y, Graphics.TOP|Graphics.LEFT);
    }
    public void setColor(int r, int gr, int b) {
        rc=r;
        gc=gr;
        bc=b;
        g.setColor(r, gr, b);
    }
    public void drawImage(InputStream is, int x, int y) {
        try {
            Image i = Image.createImage(is);
            g.drawImage(i, x, y, Graphics.TOP|Graphics.LEFT);
        } catch (Exception ex) {};
    }
    public void line(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }
    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }
    /**
     * A smoothScaling of 1 scales the current picture to the new size. Any other value draws it
     * unscaled at the top left of a blank canvas, so it is cropped or has blank space beside it.
     */
    public void resize(int newWid, int newHei, int smoothScaling) {
        wid = newWid;
        hei = newHei;
        scale = smoothScaling;
        if(smoothScaling == 1) {
            scr = resize_image(scr, newWid, newHei);
            // The scaled image cannot be drawn on, so g draws into a mutable copy of it.
            scr = ImageUtils.updateToMutable(scr);
            g = scr.getGraphics();
        } else {
            Image new_scr = Image.createImage(newWid, newHei);
            g = new_scr.getGraphics(); 
            g.drawImage(scr, 0, 0, Graphics.TOP|Graphics.LEFT);
            scr = new_scr;
        }
    }
    public static Image resize_image(Image src_i, int w, int h) {
        int[] rgb =new int[src_i.getWidth()*src_i.getHeight()];
        src_i.getRGB(rgb, 0, src_i.getWidth(), 0, 0, src_i.getWidth(), src_i.getHeight());
        // The true flag keeps the alpha channel of the source pixels.
        return Image.createRGBImage(reescalaArray(rgb, src_i.getWidth(), src_i.getHeight(), w, h), w, h, true); 
    } 
    /**
     * Nearest-neighbour scaling: each output pixel takes the source pixel at the proportional
     * position, rounded down. Scaling a width of 4 to 2 takes source columns 0 and 2.
     */
    private static int[] reescalaArray(int ini[],int x,int y,int x2,int y2) { 
        int out[]=new int[x2*y2]; 
        for (int yy=0;yy<y2;yy++) { 
            int dy=yy*y/y2; 
            for (int xx=0;xx<x2;xx++) { 
                int dx=xx*x/x2; 
                out[(x2*yy)+xx]=ini[(x*dy)+dx]; 
            } 
        } 
        return out; 
    }
}
