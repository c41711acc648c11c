/*
 * Renders a push button into a cached off-screen image that paint only copies to x, y. The
 * constructor sets the caption and size and prepares the font. It then calls updateTheme, which
 * reads button.png and bconfig.cfg from ZipStore, so the two background colours and the frame
 * tiles exist before anything is rendered. Each state change, through mouse, refresh or resize,
 * rebuilds the image with buttoncreate.
 */
package window;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import telnevik.FontClass;

public class Button
{
	public int width, height, x, y;
	public String caption;
	/**
	 * butimg is the tile sheet from button.png and is left unchanged if loading it throws; but is
	 * the rendered button that paint draws.
	 */
	public Image butimg, but;
	
	public FontClass fc = new FontClass();
	/**
	 * Whether the pressed frame is shown; refresh re-renders with this value after a theme change.
	 */
	public boolean md = false;
	
	public Button(String caption, int width, int height) {
		this.caption = caption;
		this.width = width;
		this.height = height;
		fc.Init("ArialNarrow8");
		fc.setColor(255, 0, 0, 0);
		updateTheme();
		mouse(false);
	}
	
	int r1, g1, b1;
	int r2, g2, b2;
	
	Vector v;
	
	public void loadConfig(InputStream in) {
		v = ZipStore.getFile(in);
		
		r1 = toInt(0);
		g1 = toInt(1);
		b1 = toInt(2);
		
		r2 = toInt(3);
		g2 = toInt(4);
		b2 = toInt(5);
		
		v = null;
	}
	
	int toInt(int n) {
		return Integer.parseInt((String) v.elementAt(n));
	}
	
	public void refresh() {
		mouse(md);
	}
	
	public void updateTheme() {
		try {
			butimg = Image.createImage(ZipStore.getInput("button.png"));
		} catch (Exception e) {}
		loadConfig(ZipStore.getInput("bconfig.cfg"));
		refresh();
	}
	
	public void mouse(boolean b) {
		md = b;
		resize(caption, width, height, b);
	}
	
	public void paint(Graphics g) {
		g.drawImage(but, x, y, Graphics.TOP|Graphics.LEFT);
	}
	
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public void resize(String caption, int w, int h, boolean m) {
		this.caption = caption;
		width = w;
		height = h;
		md = m;
		but = buttoncreate(caption, w, h, m);
	}
	
	public Image buttoncreate(String s, int w, int h, boolean pressed) {
		// a 1x1 image only supplies a Graphics for measuring the text
		Graphics temp = Image.createImage(1, 1).getGraphics();
		// The text is centred horizontally: with w = 60 and textW = 30 it starts at x = 15.
		int textW = fc.getWidth(temp, s);
		
		Image img = Image.createImage(w, h);
		Graphics g = img.getGraphics();
		
		// button.png holds the released frame at x 0..3 and the pressed frame at x 5..10
		if (!pressed) {
			g.setColor(r1, g1, b1);
			g.fillRect(0, 0, w, h);
			fc.drawString(g, s, w / 2 - textW / 2, h / 2 - 7, w - 4, h - 4);
			
			g.drawRegion(butimg, 0, 0, 2, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawRegion(butimg, 2, 2, 2, 2, Sprite.TRANS_NONE, w - 2, h - 2, Graphics.TOP|Graphics.LEFT);
			g.drawRegion(butimg, 0, 2, 2, 2, Sprite.TRANS_NONE, 0, h - 2, Graphics.TOP|Graphics.LEFT);
			g.drawRegion(butimg, 2, 0, 2, 2, Sprite.TRANS_NONE, w - 2, 0, Graphics.TOP|Graphics.LEFT);
			
			// Edges are tiled 2 px at a time between the corners. For an odd width such as 7,
			// tiles land at 2 and 4, so the last one overlaps the right corner's column 5 and,
			// being drawn later, covers it.
			for (int i = 2; i < w - 2; i += 2) {
				g.drawRegion(butimg, 1, 0, 2, 2, Sprite.TRANS_NONE, i, 0, Graphics.TOP|Graphics.LEFT);
			}
			for (int i = 2; i < w - 2; i += 2) {
				g.drawRegion(butimg, 1, 2, 2, 2, Sprite.TRANS_NONE, i, h - 2, Graphics.TOP|Graphics.LEFT);
			}
			for (int i = 2; i < h - 2; i += 2) {
				g.drawRegion(butimg, 0, 1, 2, 2, Sprite.TRANS_NONE, 0, i, Graphics.TOP|Graphics.LEFT);
			}
			for (int i = 2; i < h - 2; i += 2) {
				g.drawRegion(butimg, 2, 1, 2, 2, Sprite.TRANS_NONE, w - 2, i, Graphics.TOP|Graphics.LEFT);
			}
		} else {
			g.setColor(r2, g2, b2);
			g.fillRect(0, 0, w, h);
			// The pressed caption sits 2 px right and 2 px lower than the released one.
			fc.drawString(g, s, w / 2 - textW / 2 + 2, h / 2 - 5, w - 4, h - 4);
			
			g.drawRegion(butimg, 5, 0, 2, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawRegion(butimg, 5, 4, 2, 2, Sprite.TRANS_NONE, 0, h - 2, Graphics.TOP|Graphics.LEFT);
			g.drawRegion(butimg, 9, 4, 2, 2, Sprite.TRANS_NONE, w - 2, h - 2, Graphics.TOP|Graphics.LEFT);
			g.drawRegion(butimg, 9, 0, 2, 2, Sprite.TRANS_NONE, w - 2, 0, Graphics.TOP|Graphics.LEFT);
			
			for (int i = 2; i < w - 2; i += 2) {
				g.drawRegion(butimg, 7, 0, 2, 2, Sprite.TRANS_NONE, i, 0, Graphics.TOP|Graphics.LEFT);
			}
			for (int i = 2; i < w - 2; i += 2) {
				g.drawRegion(butimg, 7, 4, 2, 2, Sprite.TRANS_NONE, i, h - 2, Graphics.TOP|Graphics.LEFT);
			}
			for (int i = 2; i < h - 2; i += 2) {
				g.drawRegion(butimg, 5, 2, 2, 2, Sprite.TRANS_NONE, 0, i, Graphics.TOP|Graphics.LEFT);
			}
			for (int i = 2; i < h - 2; i += 2) {
				g.drawRegion(butimg, 9, 2, 2, 2, Sprite.TRANS_NONE, w - 2, i, Graphics.TOP|Graphics.LEFT);
			}
		}
		return img;
	}

}
