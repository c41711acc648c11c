package telnevik;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in one colour. No font data ships, so every font name draws with the small system
 * font.
 */
public class FontClass {

    Font font;
    int color;

    public void Init(String name) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public void Destroy() {
        font = null;
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setColor(int a, int r, int g, int b) {
        color = (a << 24) | (r << 16) | (g << 8) | b;
    }

    public int getWidth(Graphics g, String s) {
        return s == null ? 0 : font.stringWidth(s);
    }

    /**
     * Draws s with its top-left corner at x, y, cut at the absolute right and bottom edges; 0, 0
     * means no limit. A null s draws nothing. The clip is restored afterwards.
     */
    public void drawString(Graphics g, String s, int x, int y, int right, int bottom) {
        if(s == null)
            return;
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        if(right != 0 || bottom != 0)
            g.clipRect(x, y, right - x, bottom - y);
        g.setFont(font);
        g.setColor(color);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }
}
