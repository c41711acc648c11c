/*
 * Cuts a sheet image into equal tiles and fills a maxW by maxH area with repeated copies of one
 * chosen tile, shifted by position (x, y) and a scroll offset. updateImages builds the tile array,
 * setCell picks the tile that paint repeats, and move changes the scroll offsets, wrapping them
 * within the area.
 */
package telnevik;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class UnlimitedTiledLayer {

    Image[] tiles;
    int cell;
    int tileWidth;
    int tileHeight;
    public int x = 0;
    public int y = 0;
    public boolean visible = true;
    int maxIndex;
    
    int scrollX = 0;
    int scrollY = 0;
    
    public int maxW;
    public int maxH;

    public UnlimitedTiledLayer(Image img, int tileWidth, int tileHeight, int maxW, int maxH) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.maxW = maxW;
        this.maxH = maxH;
        cell = 0;
        updateImages(img, tileWidth, tileHeight);
    }

    void updateImages(Image img, int tileWidth, int tileHeight) {
        // Integer division drops leftover pixels: a 50-pixel-wide sheet with 16-pixel tiles gives
        // 3 columns.
        int w = img.getWidth() / tileWidth;
        int h = img.getHeight() / tileHeight;
        maxIndex = w * h;
        tiles = new Image[w * h];
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
            	// Tiles are stored row by row: with 3 columns, column 1 of row 2 lands at index 7.
            	tiles[x + y * w] = getPartImg(img, x * tileWidth, y * tileHeight, tileWidth, tileHeight);
            }
        }
    }

    public void paint(Graphics g) {
        if (visible) {
        	// start one tile before the scroll offset so the whole area stays covered
        	int offsetX = scrollX % tileWidth;
        	// With scrollY 5 and tileHeight 16, rows are drawn at -11, 5, 21 and so on while below
        	// maxH.
        	for (int ty = scrollY % tileHeight - tileHeight; ty < maxH; ty += tileHeight) {
        		for (int tx = offsetX - tileWidth; tx < maxW; tx += tileWidth) {
        			drawTile(g, tx, ty);
        		}
        	}
        }
    }

    void drawTile(Graphics g, int tx, int ty) {
    	// An index from setCell outside 0 to maxIndex - 1 fails here when painting, not when it is
    	// set.
    	g.drawImage(tiles[cell], x + tx, y + ty, Graphics.TOP|Graphics.LEFT);
    }

    static Image getPartImg(Image img, int x, int y, int w, int h) {
        return Image.createImage(img, x, y, w, h, Sprite.TRANS_NONE);
    }
    
    public void setPosition(int x, int y) {
    	this.x = x;
    	this.y = y;
    }
    
    public void move(int dx, int dy) {
    	this.scrollX += dx;
    	this.scrollY += dy;
    	
    	if(scrollX > maxW) {
    		scrollX = 0;
    	}

    	if(scrollY > maxH) {
    		scrollY = 0;
    	}

    	// A negative offset wraps to maxW rounded down to a tile multiple: maxW 100 with 16-pixel
    	// tiles gives 96.
    	if(scrollX < 0) {
    		scrollX = maxW - maxW % tileWidth;
    	}

    	if(scrollY < 0) {
    		scrollY = maxH - maxH % tileHeight;
    	}
    }
    
    public void setVisible(boolean visible) {
    	this.visible = visible;
    }
    
    public void setCell(int cell) {
    	this.cell = cell;
    }
}
