/*
 * Gives the default theme: sizes pass through unchanged, getClick is always 0, and resizing and
 * drawing do nothing, so subclasses supply the visible look. It keeps the button frame logic:
 * frames 0 and 1 are normal and pressed, and the maximize button uses 2 and 3 while maximized. The
 * constructor sets up the FontClass that subclasses draw captions with.
 */
package window;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import telnevik.FontClass;
import telnevik.point;

public class windowTheme
{
 public Image min,max,clo,u,d,l,r,lu,ld,ru,rd;
 public int miw,mih,maw,mah,cw,ch;
 public int offsetX,offsetY,offsetXC,offsetYC;
 /**
  * bmax is true while the window is maximized, and bmaxD keeps the last pressed state passed to
  * maxSet.
  */
 public boolean bmax=false;
 public boolean bmaxD=false;
 FontClass FC;
 public windowTheme()
 {
  FC=new FontClass();
  FC.Init("ArialNarrow8");
 }
 public Image ico;
 public int getWidth(int w)
 {
  return w;
 }
 public int getHeight(int h)
 {
  return h;
 }
 public int getClick(int x,int y,int w,int h)
 {
  return 0;
 }
 public void minSet(Sprite min,boolean d)
 {
  if(d) min.setFrame(1);
  else min.setFrame(0);
 }
 public void maxSet(Sprite max,boolean d)
 {
  bmaxD=d;
  // Maximized and pressed gives frame 3; released gives 2.
  if(bmax)
  {
   if(d) max.setFrame(3);
   else max.setFrame(2);
  }
  else
  {
   if(d) max.setFrame(1);
   else max.setFrame(0);
  }
 }
 public void cloSet(Sprite clo,boolean d)
 {
  if(d) clo.setFrame(1);
  else clo.setFrame(0);
 }
 public void updateControlPos(int x,int y,int w,int h,Sprite min,Sprite max,Sprite clo)
 {
 }
 public void resize(int w,int h)
 {
 }
 public void drawName(Graphics g,String name,int x,int y,int w){}
 public void drawBorder(Graphics g,int x,int y,int w,int h){}
 public void drawIcon(Graphics g,int x,int y,int w){}
 public void maximize(Sprite max,boolean b)
 {
  bmax=b;
  // The last pressed state is reapplied, so only the maximized frame pair changes.
  maxSet(max,bmaxD);
 }
 public Bounds getXYWHMax(int w,int h)
 {
  return new Bounds(0,0,w,h);
 }
 public point getXYClick(int x,int y)
 {
  // No client mapping here; callers get null.
  return null;
 }
}
