/*
 * Holds a menu's font name, five colors and an optional selection image in public fields; both
 * constructors fill every field through init.
 */
package telnevik;

import javax.microedition.lcdui.Image;

public class MenuTheme {

    public String nameFont;

    public int backColor;
    public int selColor;
    public int unselColor;
    public int disColor;
    public int unselDisColor;

    public Image select;

    public MenuTheme() {
        // The default theme carries no selection image, so select may be null.
        init("ArialNarrow8", 0x63EC4A, 0xFFFF0000, 0xFF0000FF, 0xFFC0C0C0, 0xFFC0C0C0, null);
    }

    public MenuTheme(String nameFont, int backColor, int selColor, int unselColor, int disColor, int unselDisColor, Image select) {
        init(nameFont, backColor, selColor, unselColor, disColor, unselDisColor, select);
    }

    void init(String nameFont, int backColor, int selColor, int unselColor, int disColor, int unselDisColor, Image select) {
        this.nameFont = nameFont;
        this.backColor = backColor;
        this.selColor = selColor;
        this.unselColor = unselColor;
        this.unselDisColor = unselDisColor;
        this.disColor = disColor;
        this.select = select;
    }
}
