package telnevik;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * zhei layers of wid x hei cells; a cell of layer z is cells[z][x + y * wid] and holds a tile
 * index.
 */
public class Isometry3DTiledLayer {

    //Набор тайлов
    Image t[];
    //Расположение тайлов
    int cells[][];

    public int wid, hei, zhei;
    int widi, heii;

    //позиция
    public int x = 0;
    public int y = 0;

    //отображать?
    public boolean visible = true;

    //Всего тайлов
    int maxIndex;

    public boolean type = true;

    public Isometry3DTiledLayer(int wid, int hei, int zhei, Image imgAll, int widi, int heii) {
        this.wid = wid;
        this.hei = hei;
        this.zhei = zhei;

        this.widi = widi;
        this.heii = heii;

        cells = new int[this.zhei][this.wid * this.hei * this.zhei];

        // maxIndex is still 0 here, so every cell becomes 0 whatever value is passed.
        fillAll(0);

        updateImages(imgAll, widi, heii);
    }

    //загрузка тайлов
    void updateImages(Image img, int tileW, int tileH) {
        // Cuts the sheet into tiles numbered row-major, n = column + row * tilesXCount, e.g.
        // column 1, row 2 on a 4-wide sheet is 9. Partial tiles at the right and bottom edges are
        // dropped.
        int tilesXCount = img.getWidth() / tileW;
        int tilesYCount = img.getHeight() / tileH;

        maxIndex = tilesXCount * tilesYCount;

        t = new Image[tilesXCount * tilesYCount];

        for (int i = 0; i < tilesXCount; i++)
            for (int j = 0; j < tilesYCount; j++) {
                int n = i + (j * tilesXCount);
                t[n] = getPartImg(img, i * tileW, j * tileH, tileW, tileH);
            }
    }

    //отрисовка
    public void paint(Graphics g) {
        if(visible) {
            // Lower layers are drawn first, so higher layers overdraw them.
            for(int z = 0; z < zhei; z++)
                for (int i = 0; i < wid; i++) { //рисуем большой блок
                    drawLine(g, i, z);
                }
        }
    }

    void drawLine(Graphics g, int it, int z) {
        int start_y = 0;
        int start_x = 0;

        // In diamond mode each column moves half a tile right and a quarter down, and each row
        // moves half left and a quarter down. For a 46x24 tile that is (23, 6) and (-23, 6). The
        // other mode puts columns a full tile apart and rows a full tile down.
        if(type) {
            start_y = y + ((it * heii) / 4);
            start_x = (it * (widi / 2) + x);
        } else {
            start_x = (it * widi + x);
            start_y = y;
        }

        // Each layer is lifted by half a tile height, 12 px for a 24 px tile.
        start_y -= z * heii / 2;

        for (int j = 0; j < hei; j++) { //рисуем мелкий блок
            int cell = it + (j * wid);
            g.drawImage(t[cells[z][cell]], start_x, start_y, Graphics.TOP | Graphics.LEFT);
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
     * Steps the tile index by n. Past the end it wraps to 0 and below 0 to the last tile, not
     * modulo; e.g. +3 from the last tile gives 0.
     */
    public void setCellRelative(int xi, int yi, int zi, int n) {
        int curN = cells[zi][xi + yi * wid];
        curN += n;
        if(curN >= maxIndex) curN = 0;
        if(curN < 0) curN = maxIndex - 1;
        cells[zi][xi + yi * wid] = curN;
    }

    public void setCellRelative(int xi, int zi, int n) {
        int curN = cells[zi][xi];
        curN += n;
        if(curN >= maxIndex) curN = 0;
        if(curN < 0) curN = maxIndex - 1;
        cells[zi][xi] = curN;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public void fillAll(int c) {
        for(int z = 0; z < zhei; z++)
            for(int y = 0; y < wid * hei; y++)
                setCell(y, z, c);
    }

    /**
     * x1, y1 and z1 are counts starting at x, y, z, not end coordinates.
     */
    public void fillCells(int x, int y, int z, int x1, int y1, int z1, int c) {
        for(int i = z; i < z + z1; i++)
            for(int j = x; j < x + x1; j++)
                for(int k = y; k < y + y1; k++)
                    setCell(j, k, i, c);
    }

    /**
     * j is the flat index x + y * wid. Out-of-range tile numbers wrap as in setCellRelative.
     */
    public void setCell(int j, int zi, int c) {
        if(c >= maxIndex) c = 0;
        if(c < 0) c = maxIndex - 1;
        cells[zi][j] = c;
    }

    public void setType(boolean t) {
        type = t;
    }

    public void setCell(int xi, int yi, int zi, int c) {
        if(c >= maxIndex) c = 0;
        if(c < 0) c = maxIndex - 1;
        cells[zi][xi + yi * wid] = c;
    }
}
