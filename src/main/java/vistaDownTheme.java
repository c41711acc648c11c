/*
 * Draws a bottom task bar from a background image stretched to the screen width, plus a start
 * image and item icons. Offsets come from a four-line config. checkClick maps a point to start, an
 * item, or nothing.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telnevik.ImageUtils;

public class vistaDownTheme extends downTheme {
	Image down, st;
	Vector v;
	int soffX, soffY, poffX, poffY, asoffY;
	public vistaDownTheme(int width, int height){
		loadConfig(Main.midlet.getInput("dconfig.cfg"), width, height);
		try {
			st = Image.createImage(Main.midlet.getInput("start.png"));
			down = Image.createImage(Main.midlet.getInput("downbar.png"));
			// Stretches the background to the full width and 14 rows, the height paint assumes.
			down = ImageUtils.resize_image(down, width, 14);
		} catch (Exception ex) {};
	}
	public void loadConfig(InputStream is, int width, int height){
		v=getFile(is);
		soffX=toInt(0);
		soffY=toInt(1);
		poffX=toInt(2);
		poffY=toInt(3);
		asoffY=height+soffY-(height-14);
	}
	int toInt(int line){
		return Integer.parseInt((String)v.elementAt(line));
	}
	public Vector getFile(InputStream is){
        DataInputStream dis = new DataInputStream(is);
        StringBuffer cs = new StringBuffer();
        Vector lines=new Vector();
        try {
            int ch, last = 0;
            while((ch = dis.read()) != -1) {
                // a CR LF pair ends one line, as does a lone CR or LF
                if(ch == 10 && last == 13) { last = 0; continue; }
                last = ch;
                if(ch == 13 || ch == 10) {
                    lines.addElement(cs.toString());
                    cs = new StringBuffer();
                }else{
                    // map cp1251 Cyrillic bytes to Unicode
                    cs.append((char) (ch >= 0xC0 && ch <= 0xFF ? ch + 0x350 : ch));
                }
            }
            lines.addElement(cs.toString());
            dis.close();
        } catch (Exception ex) {};
        return lines;
	}
	public void paint(Graphics gr, int width, int height){
		// The background fills the bottom 14 rows, and the start image and items are placed
		// relative to height.
		gr.drawImage(down, 0, height-14, Graphics.TOP|Graphics.LEFT);
        gr.drawImage(st, 0, height+soffY, Graphics.TOP|Graphics.LEFT);
        int xpos = poffX;
        for(int i=0; i<w.size();i++){
            ((DownBarItem)w.elementAt(i)).paint(gr, xpos, height+poffY);
	    xpos+=11;
        }
    }
	/**
	 * Returns 1 for the start image, 2+i for item i, and 0 otherwise. y is counted from the bar
	 * top, which is why 14 is added to the offsets. Items are 9-pixel squares placed 11 pixels
	 * apart, starting at poffX.
	 */
	public int checkClick(int x, int y){
		if(x>=soffX && x<=soffX + st.getWidth())
		if(y>=14+soffY && y<=14+soffY + st.getHeight())return 1;
		int xpos = poffX;
        for(int i=0; i<w.size();i++){
            if(x>=xpos && y>=14+poffY && x<=xpos+8 && y<=14+poffY+8) return 2+i;
            xpos+=11;
        }
        return 0;
	}
}
