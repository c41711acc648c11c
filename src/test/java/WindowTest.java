/*
 * Exercises one desktop with four error windows: raising by pointer, dragging, moving with keys,
 * and the minimize, maximize and close controls. Emulator.spot finds a control by the kind number
 * that getClick reports. Kind 3 minimizes and kind 4 toggles maximize, and a fire on kind 5 of the
 * first window closes it.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class WindowTest {

	static void press(int[] p) {
		Main.midlet.mw.pointerPressed(p[0], p[1]);
		Main.midlet.mw.pointerReleased(p[0], p[1]);
	}

	@Test
	public void raiseDragMinimizeMaximizeAndClose() throws Exception {
		Minwin mw = Emulator.reset().mw;
		// Window i is placed at 10 + 20i, and focuses lists the newest window first.
		for(int i = 0; i < 4; i++) Emulator.run("/error.mwp?" + i).setPosition(10 + 20 * i, 10 + 20 * i);
		assertEquals(Arrays.asList("3", "2", "1", "0"), mw.focuses);
		WinForm f = (WinForm) mw.w.elementAt(2);
		// 55, 55 lies in the third window, placed at 50, 50, so that window moves to the end of
		// focuses. A drag of 10, 20 then brings it to 60, 70.
		mw.pointerPressed(55, 55);
		assertEquals(Arrays.asList("3", "2", "0", "1"), mw.focuses);
		mw.pointerDragged(65, 75);
		assertTrue(Emulator.until(() -> f.x == 60 && f.y == 70));
		mw.pointerReleased(65, 75);
		// Fire at the window starts a key move and right moves it. The next fire ends the move, so
		// move is back to -1.
		Emulator.fireAt(65, 75);
		mw.keyPressed(mw.kr);
		assertTrue(Emulator.until(() -> f.x >= 70));
		mw.keyReleased(mw.kr);
		Emulator.fireAt(mw.cx, mw.cy);
		assertEquals(-1, mw.move);

		press(Emulator.spot(f, 3));
		assertFalse(f.visible);
		// Pressing this point on the desktop bar shows the minimized window again and puts it at
		// index 2 of focuses.
		mw.pointerPressed(((classicDownTheme) mw.db.dt).poffX + 2 * 11 + 4, mw.getHeight() - 7);
		assertTrue(f.visible);
		assertEquals("0", mw.focuses.elementAt(2));

		int x = f.x;
		press(Emulator.spot(f, 4));
		assertTrue(f.maximized);
		// Maximized, the width is the screen width plus 2. Restoring brings back the old x and the
		// width of 124.
		assertEquals(mw.getWidth() + 2, f.wid);
		press(Emulator.spot(f, 4));
		assertFalse(f.maximized);
		assertEquals(x, f.x);
		assertEquals(124, f.wid);

		// the right end of the close button as drawn
		press(new int[] {f.x + f.theme.offsetX + f.wid - 1, f.y + 8});
		// Closing removes the window from w, from the bar's list and from focuses alike.
		assertEquals(3, mw.w.size());
		assertEquals(3, mw.db.dt.w.size());
		assertEquals(Arrays.asList("2", "1", "0"), mw.focuses);

		WinForm last = (WinForm) mw.w.lastElement();
		int[] t = Emulator.spot(last, 1);
		Emulator.fireAt(t[0], t[1]);
		int[] c = Emulator.spot((WinForm) mw.w.firstElement(), 5);
		Emulator.fireAt(c[0], c[1]);
		assertEquals(2, mw.w.size());
		int lx = last.x;
		// After the first window is closed, a held right key must still move the last window.
		mw.keyPressed(mw.kr);
		assertTrue(Emulator.until(() -> last.x > lx));
		mw.keyReleased(mw.kr);
	}
}
