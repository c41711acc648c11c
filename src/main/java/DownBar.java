/*
 * Forwards adding, removing and painting bar icons to a downTheme, which paints with the width and
 * height stored here.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DownBar {

	public downTheme dt;
	public DownBar(downTheme dt, int wid, int hei) {
		this.dt = dt;
		this.wid = wid;
		this.hei = hei;
	}
	
	int wid, hei;
	
	public void add(int id, Image ico) {
		dt.add(id, ico);
	}
	
	public void remove(int id) {
		dt.remove(id);
	}
	
	public void paint(Graphics g) {
		dt.paint(g, wid, hei);
	}
	
}
