/*
 * Draws a bottom task bar and hit-tests it, using colours and offsets read from a config file. The
 * bar has a filled strip, a one-pixel top line, a start image and one small icon per item held in
 * the base class.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class classicDownTheme extends downTheme {
	Image st;
	int r1, g1, b1, r2, g2, b2;
	int soffX, soffY, poffX, poffY, asoffY, apoffY;
	Vector v;
	public classicDownTheme(int width, int height){
		// The config has to be read before the image, though neither depends on the other. A
		// missing start.png leaves st null.
		loadConfig(Main.midlet.getInput("dconfig.cfg"), width, height);
		try {
			st = Image.createImage(Main.midlet.getInput("start.png"));
		} catch (Exception ex) {};
	}
	public void loadConfig(InputStream is, int width, int height){
		v=getFile(is);
		r1=toInt(3);
		g1=toInt(4);
		b1=toInt(5);
		r2=toInt(0);
		g2=toInt(1);
		b2=toInt(2);
		soffX=toInt(6);
		soffY=toInt(7);
		poffX=toInt(8);
		poffY=toInt(9);
		// height cancels out, leaving 14+soffY. The start hit box is therefore measured from the
		// bar's top edge at height-14, while paint draws at height+soffY.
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
      
        // The bar takes 14 rows: 13 filled rows above the bottom, plus a one-pixel line on top.
        gr.setColor(r1, g1, b1);
        gr.fillRect(0, height-13, width, 13);
        gr.setColor(r2, g2, b2);
        gr.fillRect(0, height-14, width, 1);
        gr.drawImage(st, soffX, height+soffY, Graphics.TOP|Graphics.LEFT);
        int xpos = poffX;
        for(int i=0; i<w.size();i++){
            ((DownBarItem)w.elementAt(i)).paint(gr, xpos, height+poffY);
	    xpos+=11;
        }
    }
	/**
	 * Returns 1 for the start image, 2+i for item i, and 0 for a miss. y is measured from the bar
	 * top. Item hit boxes are 9 pixels square and 11 apart, so with poffX=20 item 0 covers x
	 * 20..28 and item 1 covers 31..39.
	 */
	public int checkClick(int x, int y){
		if(x>=soffX && x<=soffX + st.getWidth())
		if(y>=asoffY && y<=asoffY + st.getHeight())return 1;
		int xpos = poffX;
        for(int i=0; i<w.size();i++){
            if(x>=xpos && y>=14+poffY && x<=xpos+8 && y<=14+poffY+8) return 2+i;
            xpos+=11;
        }
        return 0;
	}
}
