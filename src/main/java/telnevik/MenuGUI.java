/*
 * Shows a full-screen vertical text menu on a Canvas, each row centred and 20 pixels below the
 * last, coloured by the theme by whether it is selected and enabled. Three Vectors kept aligned by
 * index hold each row's text, its measured width as a string, and its enabled flag as "1" or "0".
 * init must run first, since measuring and painting use the font and theme it sets. Keys move a
 * wrapping selection, an optional highlight image slides toward the selected row, and subclasses
 * react through the empty hooks.
 */
package telnevik;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuGUI extends Canvas  {
    public int ku = getKeyCode(Canvas.UP), kd = getKeyCode(Canvas.DOWN), kl = getKeyCode(Canvas.LEFT), kr = getKeyCode(Canvas.RIGHT), kf = getKeyCode(Canvas.FIRE);

    int sel = 0;
    Image testimg = Image.createImage(1, 1);
    FontClass FC;
    MenuTheme theme;
    Vector Elements = new Vector();
    Vector Sizes = new Vector();
    Vector Enabled = new Vector();
    /**
     * Starts the highlight above the top of the screen so it slides in to the selected row.
     */
    int ry = -100;
    Image sel_img;
    int off_sel = 0;
    int left_sel = 0;
    int offY = 0;

    public final void init(MenuTheme theme) {
        ry = -100;
        this.theme = theme;
        sel_img = theme.select;
        if(sel_img != null) {
            off_sel = sel_img.getHeight() / 2;
            // Centres the highlight horizontally on the canvas.
            left_sel = getWidth() / 2 - sel_img.getWidth() / 2;
        }
        setFullScreenMode(true);
        FC = new FontClass();
        FC.Init(theme.nameFont);
    }

    public final void setTheme(MenuTheme theme) {
        ry = -100;
        this.theme = theme;
        sel_img = theme.select;
        if(sel_img != null) {
            off_sel = sel_img.getHeight() / 2;
            left_sel = getWidth() / 2 - sel_img.getWidth() / 2;
        }
        // The old font object is destroyed and replaced by one built from the new theme's font
        // name.
        FC.Destroy();
        FC = null;
        FC = new FontClass();
        FC.Init(theme.nameFont);
        // Rows are centred by their widths, so they are measured again in the new font.
        for(int i = 0; i < size(); i++)
            setElement((String)Elements.elementAt(i), i);
    }

    public final void addElement(String s) {
        Elements.addElement(s);
        Enabled.addElement("1");
        Sizes.addElement(getSize(s));
    }

    public final void setElement(String s, int id) {
        Elements.setElementAt(s, id);
        Sizes.setElementAt(getSize(s), id);
    }

    /**
     * The width is measured through a 1 by 1 image's Graphics, stored as a string, and parsed back
     * in paint.
     */
    String getSize(String s) {
        return String.valueOf(FC.getWidth(testimg.getGraphics(), s));
    }

    public final void clear() {
        Elements.removeAllElements();
        Sizes.removeAllElements();
        Enabled.removeAllElements();
    }

    public final void removeElementAt(int i) {
        Elements.removeElementAt(i);
        Sizes.removeElementAt(i);
        Enabled.removeElementAt(i);
    }

    public int size() {
        return Elements.size();
    }

    public void beforePaint(Graphics g) {

    }

    public void afterPaint(Graphics g) {

    }

    public final void setOffsetY(int y) {
        offY = y;
    }

    public void paint(Graphics g) {
        beforePaint(g);

        g.setColor(theme.backColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        if(sel_img != null)
            g.drawImage(sel_img, left_sel, ry, Graphics.TOP | Graphics.LEFT);

        for(int i = 0; i < size(); i++) {
            String str = (String)Elements.elementAt(i);
            int width = Integer.parseInt((String)Sizes.elementAt(i));
            if(sel == i) {
                // Enabled only ever holds the literals "1" and "0", so == compares them by
                // identity.
                if(Enabled.elementAt(i) == "1")
                    FC.setColor(theme.selColor);
                else
                    FC.setColor(theme.unselDisColor);
            } else {
                if(Enabled.elementAt(i) == "1")
                    FC.setColor(theme.unselColor);
                else
                    FC.setColor(theme.disColor);
            }
            FC.drawString(g, str, getWidth() / 2 - width / 2, i * 20 + offY, 0, 0);
        }


        afterPaint(g);

        // The highlight animates: slideHighlight() sleeps 50 ms and asks for a repaint until ry
        // reaches the selected row.
        if(sel_img != null)
            if(ry != sel * 20 + offY) {
                slideHighlight();
            }
    }

    void slideHighlight() {
        try {
            Thread.sleep(50);
        } catch (Exception e){};

        if(sel_img != null) {
            // The target is the selected row's y. ry moves a third of the gap going down and half
            // going up, snapping once within 2 pixels, so from -100 toward 40 it goes -54, -23, -2
            // and so on.
            int it = sel * 20 + offY;
            if(ry < it) {
                ry += (it - ry) / 3;
                if(it - ry <= 2) ry = it;
            }

            if(ry > it) {
                ry -= (ry - it) / 2;
                if(ry - it <= 2) ry = it;
            }
        }

        // The repaint reaches paint, which calls this again until ry equals the target, so the
        // slide advances one 50 ms step per frame.
        repaint();
    }

    public void select(int i) {

    }

    public void left(int i) {

    }

    public void right(int i) {

    }

    public void setEnabled(boolean v, int i) {
        if(v)
            Enabled.setElementAt("1", i);
        else
            Enabled.setElementAt("0", i);
    }

    public void keyPressed(int k) {
        int r = size() - 1;
        // Fire or 5 selects only an enabled item, and nothing when the list was emptied or cut
        // below the selection. select, left, right and the paint hooks are empty so subclasses
        // can override them.
        if((k == kf || k == Canvas.KEY_NUM5) && sel >= 0 && sel < size() && Enabled.elementAt(sel) == "1") //Если пользователь выбрал что-то
            select(sel);
        if(k == kl)
            left(sel);
        if(k == kr)
            right(sel);
        if(k == ku || k == Canvas.KEY_NUM2)          //Вверх
            sel--;
        if(k == kd || k == Canvas.KEY_NUM8)          //Вниз
            sel++;

        // The selection wraps: up from the first row goes to the last, and down from the last goes
        // to the first.
        if(sel < 0)
            sel = r;
        if(sel > r)
            sel = 0;

        repaint();
    }
}
