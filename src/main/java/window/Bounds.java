package window;

/**
 * Four ints, such as a window's x, y, width and height.
 */
public class abcd
{
 public int a,b,c,d;
 public abcd(int a,int b,int c,int d)
 {
  this.a=a;
  this.b=b;
  this.c=c;
  this.d=d;
 }
}
