/*
 * Keeps one window's position, client size, caption and minimize, maximize and close sprites, and
 * hands all sizing, hit testing, control placement and drawing to a windowTheme. init must run
 * first, because paint, resize and setTheme use the theme and sprites it sets. maximize toggles
 * between remembered bounds and the theme's maximized bounds, and the empty methods are hooks for
 * subclasses.
 */
package window;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Window
{
 Sprite min,max,clo;
 public windowTheme theme;
 public int x,y,wid,hei;
 public String name;
 public boolean maximized=false;
 /**
  * Restored bounds, written only when switching into the maximized state and read back when
  * switching out.
  */
 int savedX,savedY,savedW,savedH;
 public int id;
 public boolean visible=true;
 public Window(int id)
 {
  this.id=id;
  setPosition(0,0);
 }
 public void setPosition(int x,int y)
 {
  this.x=x;
  this.y=y;
 }
 public void init(windowTheme theme,String name,int wid,int hei)
 {
  this.theme=theme;
  this.wid=wid;
  this.hei=hei;
  this.name=name;
  // The theme is sized before the sprites are built, and each sprite takes its frame size from the
  // theme.
  theme.resize(wid,hei);
  min=new Sprite(theme.min,theme.miw,theme.mih);
  max=new Sprite(theme.max,theme.maw,theme.mah);
  clo=new Sprite(theme.clo,theme.cw,theme.ch);
  min.setFrame(0);
  max.setFrame(0);
  clo.setFrame(0);
  theme.updateControlPos(x,y,wid,hei,min,max,clo);
  afterInit(wid,hei);
 }
 public void setTheme(windowTheme theme)
 {
  // The icon lives on the theme object, so it is carried over from the old theme; this needs init
  // to have run.
  Image ico=this.theme.ico;
  this.theme=theme;
  theme.resize(wid,hei);
  min=new Sprite(theme.min,theme.miw,theme.mih);
  max=new Sprite(theme.max,theme.maw,theme.mah);
  clo=new Sprite(theme.clo,theme.cw,theme.ch);
  min.setFrame(0);
  max.setFrame(0);
  clo.setFrame(0);
  theme.updateControlPos(x,y,wid,hei,min,max,clo);
  // A maximized window keeps showing the restore frames in the new theme.
  theme.maximize(max,maximized);
  onResize(wid,hei);
  theme.ico=ico;
  updateControlsTheme();
 }
 public void updateControlsTheme()
 {
 }
 public void afterInit(int wid,int hei){}
 public void resize(int w,int h)
 {
  theme.resize(w,h);
  wid=w;
  hei=h;
  onResize(w,h);
 }
 public void resize2(int w,int h)//только для window
 {
  // A maximized window is first switched back to its saved bounds; the 1,1 arguments are read only
  // on the maximizing path.
  if(maximized) maximize(1,1);
  theme.resize(w,h);
  wid=w;
  hei=h;
  onResize(w,h);
 }
 public void onResize(int w,int h)
 {
 }
 public void afterPaint(Graphics g)
 {
 }
 public void formMouse(int x,int y,boolean b)
 {
 }
 public int getClick(int x,int y)
 {
  return theme.getClick(x,y,wid,hei);
 }
 public void minSet(boolean d)
 {
  theme.minSet(min,d);
 }
 public void maxSet(boolean d)
 {
  theme.maxSet(max,d);
 }
 public void maximize(int w,int h)
 {
  // Each call flips the state, so a second call restores exactly what the first one saved.
  maximized=!maximized;
  if(maximized)
  {
   savedX=x;
   savedY=y;
   savedW=wid;
   savedH=hei;
   Bounds a=theme.getXYWHMax(w,h);
   x=a.x;
   y=a.y;
   resize(a.width,a.height);
  }
  else
  {
   x=savedX;
   y=savedY;
   resize(savedW,savedH);
  }
  theme.maximize(max,maximized);
 }
 public void cloSet(boolean d)
 {
  theme.cloSet(clo,d);
 }
 public void paint(Graphics g)
 {
  if(visible)
  {
  // Controls are placed on every paint, so changing x or y alone is enough to move them.
  theme.updateControlPos(x,y,wid,hei,min,max,clo);
  theme.drawBorder(g,x,y,wid,hei);
  theme.drawName(g,name,x,y,wid);
  theme.drawIcon(g,x,y,wid);
  min.paint(g);
  max.paint(g);
  clo.paint(g);
  afterPaint(g);
  }
 }
}
