package window;

/**
 * A window's x, y, width and height.
 */
public class Bounds
{
 public int x,y,width,height;
 public Bounds(int x,int y,int width,int height)
 {
  this.x=x;
  this.y=y;
  this.width=width;
  this.height=height;
 }
}
