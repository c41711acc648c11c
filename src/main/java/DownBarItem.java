import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telnevik.ImageUtils;

public class DownBarItem {

	public int id;
	public Image i;
	
	public DownBarItem(int id, Image i) {
		this.id = id;
		this.i = i;
		prepareImg();
	}
	
	/**
	 * Every bar icon is scaled to 8 by 8 pixels when the item is built. A window whose program
	 * failed to load has no icon, and its item draws none.
	 */
	void prepareImg() {
		if(i != null) i = ImageUtils.resize_image(i, 8, 8);
	}
	
	public void paint(Graphics g, int x, int y) {
		// x and y give the icon's top-left corner.
		if(i != null) g.drawImage(i, x, y, Graphics.TOP|Graphics.LEFT);
	}
	
}
