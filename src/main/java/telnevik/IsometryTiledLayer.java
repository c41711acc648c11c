/*
 * Draws a wid by hei grid of tile numbers, each picking one tile cut from a single sheet image, at
 * an offset set by setPosition or move. paint walks the grid column by column and each column row
 * by row. It places tiles either in a diamond layout, where both steps shift half a tile sideways
 * and a quarter down, or in a flat grid. The setters keep every stored number within the tile
 * count by turning out-of-range values into the first or last tile.
 */
package telnevik;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class IsometryTiledLayer {

    //Набор тайлов
    Image t[];
    //Расположение тайлов
    int cells[];

    public int wid, hei;
    int widi, heii;

    //позиция
    public int x = 0;
    public int y = 0;

    //отображать?
    public boolean visible = true;

    //Всего тайлов
    int maxIndex;

    public boolean type = true;

    public IsometryTiledLayer(int wid, int hei, Image imgAll, int widi, int heii) {
        this.wid = wid;
        this.hei = hei;

        this.widi = widi;
        this.heii = heii;

        cells = new int[this.wid * this.hei];

        // This runs before updateImages, while maxIndex is still 0. setCell then turns 0 into 0,
        // so the grid starts as all zeros.
        fillAll(0);

        updateImages(imgAll, widi, heii);
    }

    //загрузка тайлов
    void updateImages(Image img, int tileW, int tileH) {
        // Integer division drops a partial tile at the sheet's right or bottom edge: a
        // 100-pixel-wide sheet of 46-pixel tiles gives 2 columns.
        int tilesXCount = img.getWidth() / tileW;
        int tilesYCount = img.getHeight() / tileH;

        maxIndex = tilesXCount * tilesYCount;

        t = new Image[tilesXCount * tilesYCount];

        for (int i = 0; i < tilesXCount; i++)
            for (int j = 0; j < tilesYCount; j++) {
                // Tiles are numbered across each sheet row first, so with 3 columns, column 1 of
                // row 2 is tile 7.
                int n = i + (j * tilesXCount);
                t[n] = getPartImg(img, i * tileW, j * tileH, tileW, tileH);
            }
    }

    //отрисовка
    public void paint(Graphics g) {
        if(visible)
            for(int i = 0; i < wid; i++) { //рисуем большой блок
                drawLine(g, i);
            }
    }

    void drawLine(Graphics g, int it) {
        int start_y = 0;
        int start_x = 0;

        if(type) {
            // Diamond column start: for a 46 by 24 tile, column 2 starts at (x + 46, y + 12).
            start_y = y + ((it * heii) / 4);
            start_x = (it * (widi / 2) + x);
        } else {
            start_x = (it * widi + x);
            start_y = y;
        }

        for (int j = 0; j < hei; j++) { //рисуем мелкий блок
            int cell = it + (j * wid);
            g.drawImage(t[cells[cell]], start_x, start_y, Graphics.TOP | Graphics.LEFT);
            // A diamond row steps half a tile left and a quarter down; a flat one a whole tile down.
            if(type) {
                start_x -= widi / 2;
                start_y += heii / 4;
            } else start_y += heii;
        }
    }

    //Возвращает часть картинки
    static Image getPartImg(Image img, int x, int y, int w, int h) {
        return Image.createImage(img, x, y, w, h, Sprite.TRANS_NONE);
    }

    //правильные позиции
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    //пофиг, на что стоит, просто передвигает на смещение
    public void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /**
     * Wrapping is not modular: with 4 tiles, tile 3 plus 2 gives 5, which becomes 0, not 1.
     */
    public void setCellRelative(int xi, int yi, int n) {
        int curN = cells[xi + yi * wid];
        curN += n;
        if(curN >= maxIndex) curN = 0;
        if(curN < 0) curN = maxIndex - 1;
        cells[xi + yi * wid] = curN;
    }

    public void setCellRelative(int xi, int n) {
        int curN = cells[xi];
        curN += n;
        if(curN >= maxIndex) curN = 0;
        if(curN < 0) curN = maxIndex - 1;
        cells[xi] = curN;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public void fillAll(int c) {
        for(int y = 0; y < wid * hei; y++)
            setCell(y, c);
    }

    public void fillCells(int x, int y, int x1, int y1, int c) {
        // Both bounds are inclusive, so x1 and y1 are the last column and row filled, not sizes.
        for(int i = x; i <= x1; i++)
            for(int j = y; j <= y1; j++)
                setCell(i, j, c);
    }

    public void setCell(int j, int c) {
        if(c >= maxIndex) c = 0;
        if(c < 0) c = maxIndex - 1;
        cells[j] = c;
    }

    public void setType(boolean t) {
        type = t;
    }

    public void setCell(int xi, int yi, int c) {
        if(c >= maxIndex) c = 0;
        if(c < 0) c = maxIndex - 1;
        cells[xi + yi * wid] = c;
    }
}
