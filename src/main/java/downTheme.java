/*
 * Base bottom bar that holds the ordered DownBarItem list. Painting does nothing here, and every
 * click misses.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class downTheme {
	Vector w = new Vector();
	public void paint(Graphics g, int width, int height){
		
	}
	public void add(int id, Image i){
		DownBarItem wa=new DownBarItem(id, i);
		w.addElement(wa);
	}
	/**
	 * Later items get their id lowered by one, so each id stays equal to its position.
	 */
	public void remove(int id){
		w.removeElementAt(id);
		for(int i=id;i<w.size();i++){
			((DownBarItem)w.elementAt(i)).id--;
		}
	}
	public int checkClick(int x, int y){
		return 0;
	}
}
