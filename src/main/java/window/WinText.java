/*
 * Draws a text box: a filled rectangle with the caption written near its top left and a frame
 * built from textbox.png, cached as an image that paint copies to x, y. The constructor reads
 * tconfig.cfg for the fill colour, sets up the font and calls updateTheme. updateTheme reloads the
 * frame sheet and the config and rebuilds the image through resize.
 */
package window;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import telnevik.FontClass;

public class WinText
{
	public Image textimg, tex;
	public FontClass fc = new FontClass();
	public String caption;
	public int wid, hei, x, y, max;
	
	public WinText(String caption, int width, int height, int max) {
		this.caption = caption;
		wid = width;
		hei = height;
		this.max = max;
		loadConfig(ZipStore.getInput("tconfig.cfg"));
		
		fc.Init("ArialNarrow8");
		fc.setColor(255, 0, 0, 0);
		
		updateTheme();
	}
	
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public void updateTheme() {
		try {
			textimg = Image.createImage(ZipStore.getInput("textbox.png"));
		} catch (Exception e) {}
		loadConfig(ZipStore.getInput("tconfig.cfg"));
		resize(caption, wid, hei);
	}
	
	private int r, g, b;
	
	private Vector v;
	
	/**
	 * Only the first three lines of the config are read, as the fill colour's red, green and blue.
	 */
	public void loadConfig(InputStream in) {
		v = ZipStore.getFile(in);
		
		r = toInt(0);
		g = toInt(1);
		b = toInt(2);
		
		v = null;
	}
	
	private int toInt(int n) {
		return Integer.parseInt((String) v.elementAt(n));
	}
	
	public void paint(Graphics g) {
		g.drawImage(tex, x, y, Graphics.TOP|Graphics.LEFT);
	}
	
	public void resize(String caption, int w, int h) {
		this.caption = caption;
		wid = w;
		hei = h;
		tex = textboxcreate(caption, w, h);
	}
	
	public Image textboxcreate(String s, int w, int h) {
		Image img = Image.createImage(w, h);
		// The Graphics is named graphics because g in this class is the green field that setColor
		// uses below.
		Graphics graphics = img.getGraphics();
		
		graphics.setColor(r, g, b);
		graphics.fillRect(0, 0, w, h);
		fc.drawString(graphics, s, 4, 0, w - 6, h - 6);
		
		graphics.drawRegion(textimg, 0, 0, 3, 3, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
		graphics.drawRegion(textimg, 3, 3, 3, 3, Sprite.TRANS_NONE, w - 3, h - 3, Graphics.TOP|Graphics.LEFT);
		graphics.drawRegion(textimg, 0, 3, 3, 3, Sprite.TRANS_NONE, 0, h - 3, Graphics.TOP|Graphics.LEFT);
		graphics.drawRegion(textimg, 3, 0, 3, 3, Sprite.TRANS_NONE, w - 3, 0, Graphics.TOP|Graphics.LEFT);
		
		// Edges are stamped one pixel at a time from 3 to w - 4, so they meet the 3 px corners
		// exactly; with w = 10 the top edge fills x 3 to 6.
		for (int i = 3; i < w - 3; i++) {
			graphics.drawRegion(textimg, 2, 0, 1, 3, Sprite.TRANS_NONE, i, 0, Graphics.TOP|Graphics.LEFT);
		}
		for (int i = 3; i < w - 3; i++) {
			graphics.drawRegion(textimg, 2, 3, 1, 3, Sprite.TRANS_NONE, i, h - 3, Graphics.TOP|Graphics.LEFT);
		}
		for (int i = 3; i < h - 3; i++) {
			graphics.drawRegion(textimg, 0, 2, 3, 1, Sprite.TRANS_NONE, 0, i, Graphics.TOP|Graphics.LEFT);
		}
		for (int i = 3; i < h - 3; i++) {
			graphics.drawRegion(textimg, 3, 2, 3, 1, Sprite.TRANS_NONE, w - 3, i, Graphics.TOP|Graphics.LEFT);
		}
		return img;
	}
}
