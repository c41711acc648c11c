/*
 * Checks the telnevik helpers by drawing into off-screen images and reading single pixels back.
 * halves builds a test image whose left half has one colour and whose right half has another.
 * pixel returns one ARGB value, so each assertion shows where a helper put which half of the
 * source. The emulator is started once before the class.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import telnevik.ImageUtils;
import telnevik.Isometry3DTiledLayer;
import telnevik.IsometryTiledLayer;
import telnevik.IsometryUtils;
import telnevik.MathUtils;
import telnevik.MenuGUI;
import telnevik.MenuTheme;
import telnevik.UnlimitedTiledLayer;

public class LibraryTest {

	/**
	 * Both colours are opaque ARGB with an alpha of FF, so they compare directly with values that
	 * getRGB returns.
	 */
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

	@BeforeClass
	public static void emulator() throws Exception {
		Emulator.start();
	}

	/** A w x h image whose left half is the first colour and right half the second. */
	static Image halves(int w, int h, int left, int right) {
		int[] rgb = new int[w * h];
		// i % w is the column, and columns below w / 2 take the left colour. For w = 4, columns 0
		// and 1 are left and columns 2 and 3 are right. The last argument makes the alpha bytes
		// count.
		for(int i = 0; i < rgb.length; i++) rgb[i] = i % w < w / 2 ? left : right;
		return Image.createRGBImage(rgb, w, h, true);
	}

	static int pixel(Image img, int x, int y) {
		int[] px = new int[1];
		img.getRGB(px, 0, 1, x, y, 1, 1);
		return px[0];
	}

	@Test
	public void imageAndMathUtils() {
		Image img = halves(4, 4, RED, BLUE);
		// Stretched to 8 by 2, column 4 is in the right half, so it must be blue.
		Image big = ImageUtils.resize_image(img, 8, 2);
		assertEquals(8, big.getWidth());
		assertEquals(BLUE, pixel(big, 4, 1));
		// Turned by 180 degrees the halves swap, so 1, 1 is blue; the corner 0, 0 must be fully
		// transparent.
		Image turned = ImageUtils.rotate_image(img, 180);
		assertEquals(BLUE, pixel(turned, 1, 1));
		assertEquals(0, pixel(turned, 0, 0) >>> 24);
		Image grad = Image.createImage(11, 1);
		// Red runs from 0 to 100 across a width of 10, so x 5, halfway, reads 50 in the red byte.
		ImageUtils.gradient(grad.getGraphics(), 0, 0, 0, 100, 0, 0, 0, 0, 10, 1);
		assertEquals(50, pixel(grad, 5, 0) >> 16 & 0xFF);
		// getAlphaImage gives a fully transparent image, and null when the width is 0.
		assertEquals(0, pixel(ImageUtils.getAlphaImage(2, 2), 1, 1));
		assertNull(ImageUtils.getAlphaImage(0, 2));
		// The opaque white half becomes transparent, while red is left as it was.
		Image white = ImageUtils.updateAlphaInImage(halves(2, 1, 0xFFFFFFFF, RED));
		assertEquals(0, pixel(white, 0, 0) >>> 24);
		assertEquals(RED, pixel(white, 1, 0));
		// The first tile lands at x 0 and the turned one at x 4. So 0, 0 is red, while 4, 0 and 5,
		// 1 match the turned image's 0, 0 and 1, 1.
		Image sheet = ImageUtils.getTiledLayerImage(new Image[] {img, turned, img}, 4, 4, 2);
		assertEquals(8, sheet.getWidth());
		assertEquals(4, sheet.getHeight());
		assertEquals(RED, pixel(sheet, 0, 0));
		assertEquals(0, pixel(sheet, 4, 0) >>> 24);
		assertEquals(BLUE, pixel(sheet, 5, 1));

		// Results are in thousandths: sin 30 is 500, and negative angles and angles past 180 get
		// the right sign. sin 35 gives 571 against a true value near 574, so the values are
		// approximations.
		assertEquals(500, MathUtils.sin(30));
		assertEquals(-500, MathUtils.sin(-30));
		assertEquals(-500, MathUtils.sin(210));
		assertEquals(571, MathUtils.sin(35));
		assertEquals(-500, MathUtils.cos(120));
		assertEquals(1000, MathUtils.cos(360));
		assertEquals(3, MathUtils.max(3, -4));
		assertEquals(-4, MathUtils.min(3, -4));
		// module returns the absolute value.
		assertEquals(4, MathUtils.module(-4));
	}

	@Test
	public void isometricPlanesAndLayers() {
		Image sheet = halves(8, 4, RED, BLUE);
		Image plane = IsometryUtils.getIsometryPlane(sheet);
		// An 8 by 4 sheet gives a 46 by 24 plane, while the NoResize form is only 2 high.
		assertEquals(46, plane.getWidth());
		assertEquals(24, plane.getHeight());
		assertEquals(2, IsometryUtils.getIsometryPlaneNoResize(sheet).getHeight());

		IsometryTiledLayer flat = new IsometryTiledLayer(2, 1, sheet, 4, 4);
		// With setType(false) the two cells lie side by side. After the relative change to cell 1,
		// 0, the left cell reads blue and the right cell reads red.
		flat.setType(false);
		flat.fillCells(0, 0, 1, 0, 1);
		flat.setCellRelative(1, 0, 1);
		Image screen = Image.createImage(8, 8);
		flat.paint(screen.getGraphics());
		assertEquals(BLUE, pixel(screen, 1, 1));
		assertEquals(RED, pixel(screen, 5, 1));

		Isometry3DTiledLayer deep = new Isometry3DTiledLayer(2, 1, 2, sheet, 4, 4);
		deep.setType(false);
		deep.fillCells(0, 0, 0, 2, 1, 1, 1);
		deep.setCellRelative(1, 0, 1, -1);
		// The layer is moved down by 4, and the pixels checked at y 3 and y 7 both lie within the
		// 8 by 8 screen.
		deep.setPosition(0, 4);
		screen = Image.createImage(8, 8);
		deep.paint(screen.getGraphics());
		assertEquals(BLUE, pixel(screen, 1, 7));
		assertEquals(RED, pixel(screen, 1, 3));
		assertEquals(BLUE, pixel(screen, 5, 3));
	}

	@Test
	public void unlimitedLayerCoversTheAreaWhereverItMoves() {
		UnlimitedTiledLayer layer = new UnlimitedTiledLayer(halves(8, 4, RED, BLUE), 4, 4, 8, 4);
		layer.setCell(1);
		// The moves add up to offsets of 0, 3 and -7 in x, each with a further step in y. At every
		// offset each pixel of the 8 by 4 screen must be blue, so the tiles must cover the area in
		// any direction.
		for(int dx : new int[] {0, 3, -10}) {
			layer.move(dx, 1);
			Image screen = Image.createImage(8, 4);
			layer.paint(screen.getGraphics());
			for(int x = 0; x < 8; x++)
				for(int y = 0; y < 4; y++) assertEquals(BLUE, pixel(screen, x, y));
		}
	}

	@Test
	public void menuSkipsDisabledItemsWrapsAndCallsItsHooks() {
		StringBuffer calls = new StringBuffer();
		// Each hook records a letter and an index, so the string shows which item every key
		// reached.
		MenuGUI menu = new MenuGUI() {
			public void select(int i) { calls.append("s" + i); }
			public void left(int i) { calls.append("l" + i); }
			public void right(int i) { calls.append("r" + i); }
		};
		menu.init(new MenuTheme());
		menu.addElement("a");
		menu.addElement("b");
		menu.addElement("c");
		// Item 1 is disabled and never reported. The whole key run must give exactly one select,
		// one left and one right, each on item 2.
		menu.setEnabled(false, 1);
		menu.keyPressed(Canvas.KEY_NUM8);
		menu.keyPressed(menu.kf);
		menu.keyPressed(menu.ku);
		menu.keyPressed(menu.ku);
		menu.keyPressed(Canvas.KEY_NUM5);
		menu.keyPressed(menu.kl);
		menu.keyPressed(menu.kr);
		assertEquals("s2l2r2", calls.toString());
		Image screen = Image.createImage(menu.getWidth(), 40);
		Graphics g = screen.getGraphics();
		menu.paint(g);
		// Only the RGB bytes of the first painted pixel are compared; the alpha byte is masked
		// off.
		assertEquals(0x63EC4A, pixel(screen, 0, 0) & 0xFFFFFF);
		// After item 2 is removed, and again after clear, fire, up and KEY_NUM5 call no hook, so
		// the record stays as before.
		menu.removeElementAt(2);
		menu.keyPressed(menu.kf);
		menu.clear();
		menu.keyPressed(menu.ku);
		menu.keyPressed(Canvas.KEY_NUM5);
		assertEquals("s2l2r2", calls.toString());
	}
}
