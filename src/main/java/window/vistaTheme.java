/*
 * Builds a bordered theme whose geometry and caption colour come from the lines of config.cfg and
 * whose border and button images come from PNGs, both fetched through ZipStore. resize stretches
 * the four edges to the client size. drawBorder then frames a w by h client with side borders
 * offsetX wide, a top band offsetY high and a bottom band offsetY2 high. getClick turns a point
 * relative to the window origin into an area code, using the same button spacing that
 * updateControlPos uses for drawing.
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

public class vistaTheme extends windowTheme{
 Vector v;
 int captionY;
 int minx,miny,maxx,maxy,clox,cloy;
 int offsetY2;
 int offsetClick;
 int red,green,blue;
 Image u0,d0,l0,r0;
 public vistaTheme()
 {
  // The config is read before the images, so the button frame sizes are set by the time Window
  // builds its sprites.
  InputStream is=ZipStore.getInput("config.cfg");
  loadConfig(is);
  try
  {
  min=Image.createImage(ZipStore.getInput("min.png"));
  max=Image.createImage(ZipStore.getInput("max.png"));
  clo=Image.createImage(ZipStore.getInput("clo.png"));
  u=Image.createImage(ZipStore.getInput("up.png"));
  d=Image.createImage(ZipStore.getInput("down.png"));
  l=Image.createImage(ZipStore.getInput("left.png"));
  r=Image.createImage(ZipStore.getInput("right.png"));
  u0=u;d0=d;l0=l;r0=r;
  ld=Image.createImage(ZipStore.getInput("leftdown.png"));
  lu=Image.createImage(ZipStore.getInput("leftup.png"));
  rd=Image.createImage(ZipStore.getInput("rightdown.png"));
  ru=Image.createImage(ZipStore.getInput("rightup.png"));
  }
  catch(Exception e){}
 }
 /**
  * Each line holds one decimal integer in a fixed order: caption y, the min, max and close x and y
  * offsets, the close, min and max frame sizes, three border sizes, RGB, and the click offset; a
  * short or non-numeric file throws.
  */
 public void loadConfig(InputStream is)
 {
  v=getFile(is);
  captionY=toInt(0);
  minx=toInt(1);
  miny=toInt(2);
  maxx=toInt(3);
  maxy=toInt(4);
  clox=toInt(5);
  cloy=toInt(6);
  cw=toInt(7);
  ch=toInt(8);
  miw=toInt(9);
  mih=toInt(10);
  maw=toInt(11);
  mah=toInt(12);
  offsetX=toInt(13);
  offsetY=toInt(14);
  offsetY2=toInt(15);
  red=toInt(16);
  green=toInt(17);
  blue=toInt(18);
  offsetClick=toInt(19);
  // Both side borders count, so offsetX 4 makes getWidth(100) return 108.
  offsetXC=offsetX*2;
  offsetYC=offsetY*2;
 }
 int toInt(int i)
 {
  return Integer.parseInt((String)v.elementAt(i));
 }
 public Vector getFile(InputStream is)
	{
		DataInputStream dis = new DataInputStream(is);
		int b, last=0;
		StringBuffer buffer=new StringBuffer();
		Vector v=new Vector();
		try
		{
			// A CR LF pair ends one line, as does a lone CR or LF.
			while((b=dis.read())!=-1)
			{
				if(b==10 && last==13) { last=0; continue; }
				last=b;
				if(b!=13 && b!=10)
				{
				 // cp1251 Cyrillic letters to Unicode
				 buffer.append((char)(b>=192 && b<=255 ? b+848 : b));
				}
				else
				{
				 v.addElement(buffer.toString());
				 buffer=new StringBuffer();
				}
			}
			v.addElement(buffer.toString());
		}
		catch(Exception e){}
		return v;
	}
 public int getWidth(int w)
 {
  return w+offsetXC;
 }
 public int getHeight(int h)
 {
  // For example, h 100 with offsetY 20 and offsetY2 4 gives 124.
  return h+offsetY+offsetY2;
 }
 /**
  * Edges are stretched from the images as loaded, so shrinking and growing again loses nothing.
  */
 public void resize(int w,int h)
 {
  u=ImageUtils.resize_image(u0,w,offsetY);
  d=ImageUtils.resize_image(d0,w,offsetY2);
  l=ImageUtils.resize_image(l0,offsetX,h);
  r=ImageUtils.resize_image(r0,offsetX,h);
 }
 public void drawBorder(Graphics g,int x,int y,int w,int h)
 {
  g.drawImage(lu,x,y,g.TOP|g.LEFT);
  // Corner images are drawn unscaled just past the client edges at y+h+offsetY and x+w+offsetX.
  g.drawImage(ld,x,y+h+offsetY,g.TOP|g.LEFT);
  g.drawImage(ru,x+w+offsetX,y,g.TOP|g.LEFT);
  g.drawImage(rd,x+w+offsetX,y+h+offsetY,g.TOP|g.LEFT);
  g.drawImage(u,x+offsetX,y,g.TOP|g.LEFT);
  g.drawImage(d,x+offsetX,y+h+offsetY,g.TOP|g.LEFT);
  g.drawImage(l,x,y+offsetY,g.TOP|g.LEFT);
  g.drawImage(r,x+w+offsetX,y+offsetY,g.TOP|g.LEFT);
 }
 public void drawName(Graphics g,String name,int x,int y,int w)
 {
  // The width that remains once the three buttons are taken out sets the caption's right limit.
  int len=w-(cw+miw+maw+3);
  FC.setColor(255,red,green,blue);
  FC.drawString(g,name,x+offsetX+12,y+captionY-3,x+len+minx+offsetX,y+10);
 }
 public void drawIcon(Graphics g,int x,int y,int w)
 {
  if(ico!=null) g.drawImage(ico,x+offsetX,y+captionY,g.TOP|g.LEFT);
 }
 public void updateControlPos(int x,int y,int w,int h,Sprite min,Sprite max,Sprite clo)
 {
  // Buttons are placed leftwards from the right border: with x 0, offsetX 4, w 100 and cw 20, x0
  // is 88; maw 20 puts X at 66, and miw 20 with minx 0 puts min at 45.
  int x0=x+offsetX+w-(cw-4);
  int X=x0-(maw+2);
  min.setPosition(X-(miw+1)+minx,y+miny);
  max.setPosition(X+maxx,y+maxy);
  clo.setPosition(x0+clox,y+cloy);
 }
 public int getClick(int x,int y,int w,int h)
 {
  if(y<=offsetY)
  {
   // Button columns are measured back from w with updateControlPos's spacing, shifted by
   // offsetClick; close is hit when x lies between w-clX and w-clX+cw.
   int clO=cw+offsetClick;
   int maW=clO+(maw+2);
   int miW=maW+(miw+1);
   int clX=clO+clox;
   int maX=maW+maxx;
   int miX=miW+minx;
   // Minimize is tested first, so it wins where boxes overlap.
   if(x>=w-miX && x<=w-(miX-miw) && y>=miny && y <= mih+miny) return 3;
   else if(x>=w-maX && x<=w-(maX-maw) && y>=maxy && y <= mah+maxy) return 4;
   else if(x>=w-clX && x<=w-(clX-cw) && y>=cloy && y<= ch+cloy) return 5;
   return 1;
  }
  else
   if(y>=h+offsetY && x>=w+offsetX) return 2;
   else if(x>=offsetX && y>=offsetY && x<=w+offsetX && y<=h+offsetY) return 6;
  // Points on the left, right or bottom border, outside the corner, give 0.
  return 0;
 }
 //1 2 3 4 5 6 - caption r b minimize maximize close client
 public Bounds getXYWHMax(int w,int h)
 {
  // The x of -offsetX+1 pushes most of the left border off the area, e.g. offsetX 4 gives x -3.
  return new Bounds(-offsetX+1,0,w-2,h-(offsetY2-3));
 }
 public point getXYClick(int x,int y)
 {
  // Shifts a window-relative point into client coordinates.
  return new point(x-offsetX,y-offsetY);
 }
}
