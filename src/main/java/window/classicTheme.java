/*
 * Implements a window theme that takes its frame, title bar and control buttons from ZipStore
 * files and its metrics from config.cfg. The constructor reads the config, loads the button images
 * and slices windowborder.png into corner and edge pieces. resize stretches the edges and builds
 * the title gradient for a given client size, which drawBorder then paints. updateControlPos
 * places the min, max and close sprites, and getClick tests those same positions, so the two must
 * change together.
 */
package window;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import telnevik.ImageUtils;
import telnevik.point;

public class classicTheme extends windowTheme
{
	public classicTheme() {
		loadConfig(ZipStore.getInput("config.cfg"));
		
		try
		{
			grad = Image.createImage(1, 1);
			
			min = Image.createImage(ZipStore.getInput("min.png"));
			max = Image.createImage(ZipStore.getInput("max.png"));
			clo = Image.createImage(ZipStore.getInput("clo.png"));
			
			lu = Image.createImage(2, 2);
			ld = Image.createImage(2, 2);
			ru = Image.createImage(2, 2);
			rd = Image.createImage(2, 2);
			d = Image.createImage(1, 2);
			u = Image.createImage(1, 2);
			l = Image.createImage(2, 1);
			r = Image.createImage(2, 1);
			
			Image temp;
			temp = Image.createImage(ZipStore.getInput("windowborder.png"));
			
			lu.getGraphics().drawRegion(temp, 0, 0, 2, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			ru.getGraphics().drawRegion(temp, 2, 0, 2, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			ld.getGraphics().drawRegion(temp, 0, 2, 2, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			rd.getGraphics().drawRegion(temp, 2, 2, 2, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			l.getGraphics().drawRegion(temp, 0, 1, 2, 1, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			r.getGraphics().drawRegion(temp, 2, 1, 2, 1, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			u.getGraphics().drawRegion(temp, 1, 0, 1, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
			d.getGraphics().drawRegion(temp, 1, 2, 1, 2, Sprite.TRANS_NONE, 0, 0, Graphics.TOP|Graphics.LEFT);
		}
		catch (Exception e) {}
	}
	
	int r1, g1, b1;
	int r2, g2, b2;
	
	int offY;
	
	int clox, cloy,
	minx, miny,
	maxx, maxy;
	
	int rc, gc, bc;
	
	int captionY;
	
	Vector v;
	
	Image grad;
	
	/**
	 * Expects at least 25 numeric lines, read by index. This runs outside the constructor's try,
	 * so a short or malformed file throws out of the constructor.
	 */
	public void loadConfig(InputStream in) {
		v = getFile(in);
		
		captionY = toInt(0);
		
		minx = toInt(1);
		miny = toInt(2);
		
		maxx = toInt(3);
		maxy = toInt(4);
		
		clox = toInt(5);
		cloy = toInt(6);
		
		r1 = toInt(7);
		g1 = toInt(8);
		b1 = toInt(9);
		
		r2 = toInt(10);
		g2 = toInt(11);
		b2 = toInt(12);
		
		cw = toInt(13);
		ch = toInt(14);
		
		miw = toInt(15);
		mih = toInt(16);
		
		maw = toInt(17);
		mah = toInt(18);
		
		offsetX = toInt(19);
		offsetY = toInt(20);
		
		offY = toInt(21);
		
		rc = toInt(22);
		gc = toInt(23);
		bc = toInt(24);
		
		offsetXC = offsetX;
		offsetYC = offsetY;
	}
	
	int toInt(int n) {
		return Integer.parseInt((String) v.elementAt(n));
	}
	
	/**
	 * Reads bytes until the end of the stream, giving one string per line. The text after the last
	 * break is added too, so a trailing newline yields a final empty entry. If reading throws, the
	 * lines collected so far are returned without the partial one.
	 */
	public Vector getFile(InputStream in) {
		DataInputStream di;
		StringBuffer buf = new StringBuffer();
		Vector temp = new Vector();
		di = new DataInputStream(in);
		int r, last = 0;
		try
		{
			while ((r = di.read()) != -1)
			{
				// a CR LF pair ends one line, as does a lone CR or LF
				if (r == 10 && last == 13) {
					last = 0;
					continue;
				}
				last = r;
				if (r == 13 || r == 10) {
					temp.addElement(buf.toString());
					buf = new StringBuffer();
					continue;
				}
				// map single-byte Cyrillic (0xC0..0xFF) to Unicode
				if (r >= 192 && r <= 255) {
					r += 848;
				}
				buf.append((char) r);
			}
			temp.addElement(buf.toString());
		}
		catch (Exception e) {}
		return temp;
	}
	
	/**
	 * The gradient is w by offY. The top and bottom strips become w by offsetX, and the side
	 * strips offsetX by h + offY.
	 */
	public void resize(int w, int h) {
		grad = Image.createImage(w, offY);
		ImageUtils.gradient(grad.getGraphics(), r1, g1, b1, r2, g2, b2, 0, 0, w, offY);
		u = ImageUtils.resize_image(u, w, offsetX);
		d = ImageUtils.resize_image(d, w, offsetX);
		l = ImageUtils.resize_image(l, offsetX, h + offY);
		r = ImageUtils.resize_image(r, offsetX, h + offY);
	}
	
	public void drawBorder(Graphics g, int x, int y, int w, int h) {
		
		g.drawImage(grad, x + offsetX, y + 2, Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(lu, x, y, Graphics.TOP|Graphics.LEFT);
		g.drawImage(ru, x + w + offsetX, y, Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(rd, x + w + offsetX, y + h + offsetY, Graphics.TOP|Graphics.LEFT);
		g.drawImage(ld, x, y + h + offsetY, Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(u, x + offsetX, y, Graphics.TOP|Graphics.LEFT);
		g.drawImage(l, x, y + 2, Graphics.TOP|Graphics.LEFT);
		g.drawImage(r, x + w + offsetX, y + 2, Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(d, x + offsetX, y + h + offsetY, Graphics.TOP|Graphics.LEFT);
	}
	
	public void drawName(Graphics g, String name, int x, int y, int w) {
		// Space left for the caption after the three control widths and 9 px; with w = 100 and
		// each width 16 it is 43.
		int newW = w - (cw + miw + maw + 9);
		
		FC.setColor(255, rc, gc, bc);
		FC.drawString(g, name, x + offsetX + 12, y + captionY - 3, x + newW + minx + offsetX, y + 13);
	}
	
	public void drawIcon(Graphics g, int x, int y, int w) {
		if (ico != null) g.drawImage(ico, x + offsetX + 2, y + captionY, Graphics.TOP|Graphics.LEFT);
	}
	
	public void updateControlPos(int x, int y, int w, int h, Sprite min, Sprite max, Sprite clo) {
		// x0 is where the close button starts, cw left of the right border. Maximize sits maw + 2
		// further left, and minimize miw + 1 beyond that. With x = 0, offsetX = 2, w = 100 and cw
		// = maw = 16, x0 = 86 and X = 68.
		int x0 = x + offsetX + w - cw;
		int X = x0 - (maw + 2);
		
		min.setPosition(X - (miw + 1) + minx, y + miny);
		max.setPosition(X + maxx, y + maxy);
		clo.setPosition(x0 + clox, y + cloy);
	}
	
	// 3 = minimize, 4 = maximize, 5 = close, 1 = title bar, 2 = resize corner, 6 = client area, 0 = none
	public int getClick(int x, int y, int w, int h)
	{
		if (y <= offsetY) {
			
			// These distances mirror updateControlPos with x taken from the window's left edge.
			// With w = 100, cw = 16, offsetX = 2 and clox = 0, clX is 14 and the close box spans x
			// 86 to 102.
			int clO = cw - offsetX;
			
			int maW = clO + (maw + 2);
			
			int miW = maW + (miw + 1);
			
			// Measured from the right edge, so a button drawn further right has a smaller
			// distance.
			int clX = clO - clox;
			
			int maX = maW - maxx;
			int miX = miW - minx;
			
			if (x >= w - miX && x <= w - (miX - miw) && y >= miny && y <= miny + mih)
				return 3;
			
			if (x >= w - maX && x <= w - (maX - maw) && y >= maxy && y <= maxy + mah)
				return 4;
			
			if (x >= w - clX && x <= w - (clX - cw) && y >= cloy && y <= cloy + ch)
				return 5;
			
			return 1;
		}
		// The resize corner is the bottom-right region within offsetX * 2.5 px of x = w and y = h
		// + offsetY, computed in double; offsetX = 4 makes it 10 px.
		if (y >= h + (offsetY-(offsetX * 2.5)) && x >= w - (offsetX * 2.5))
		{
			return 2;
		}
		if (x >= offsetX && y >= offsetY && x <= w + offsetX && y <= h + offsetY)
		{
			return 6;
		}
		return 0;
	}
	
	public Bounds getXYWHMax(int x, int y) {
		return new Bounds(-1, -1, x + offsetX, y + offsetY - offsetX);
	}
	
	public point getXYClick(int x, int y) {
		// Converts window coordinates to client coordinates; with offsetX = 2 and offsetY = 20,
		// (10, 30) becomes (8, 10).
		return new point(x - offsetX, y - offsetY);
	}
	
}
