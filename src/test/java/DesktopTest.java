/*
 * Drives the desktop through Emulator with key and pointer events. The arrow keys and the pointer
 * move the cursor, and fire near the bottom-left corner opens the start menu. The run box launches
 * programs with an argument after a question mark, and key 1 changes the theme of open windows and
 * the desktop bar. Each test begins with Emulator.reset, so earlier windows are gone and theme 0
 * is in force. Screens that Display shows later are awaited with Emulator.until.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import window.WinText;
import window.classicTheme;
import window.vistaTheme;

public class DesktopTest {

	@Test
	public void heldArrowsMoveTheCursorOnScreenAndThePointerPlacesIt() throws Exception {
		Minwin mw = Emulator.reset().mw;
		// Starting three pixels from the left edge, a held left key must reach 0 and then stay
		// there for another 50 ms, so the cursor stops at the edge instead of going below it.
		mw.cx = 3;
		mw.cy = 50;
		mw.keyPressed(mw.kl);
		assertTrue(Emulator.until(() -> mw.cx == 0));
		Thread.sleep(50);
		assertEquals(0, mw.cx);
		mw.keyReleased(mw.kl);
		mw.keyPressed(mw.kd);
		// Down is held until the cursor is at least ten pixels below 50; once it is released, the
		// cursor must not move during the next 50 ms.
		assertTrue(Emulator.until(() -> mw.cy >= 60));
		mw.keyReleased(mw.kd);
		int y = mw.cy;
		Thread.sleep(50);
		assertEquals(y, mw.cy);
		// The pointer sets the cursor directly: the drag to 50, 60 puts cx at 50, and the release
		// point 70, 80 becomes the cursor position.
		mw.pointerPressed(40, 41);
		mw.pointerDragged(50, 60);
		assertEquals(50, mw.cx);
		mw.pointerReleased(70, 80);
		assertEquals(70, mw.cx);
		assertEquals(80, mw.cy);
	}

	@Test
	public void theStartMenuWrapsAndItsBackItemReturnsToTheDesktop() throws Exception {
		Main m = Emulator.reset();
		// Fire five pixels from the left and seven above the bottom edge opens the start menu.
		Emulator.fireAt(5, m.mw.getHeight() - 7);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() instanceof StartMenu));
		StartMenu sm = (StartMenu) m.dis.getCurrent();
		// From the first item KEY_NUM2 wraps to the last one, and fire on that item must bring
		// back the desktop screen.
		sm.keyPressed(Canvas.KEY_NUM2);
		sm.keyPressed(sm.kf);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.mw));

		m.mw.pointerPressed(5, m.mw.getHeight() - 7);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() instanceof StartMenu));
		StartMenu sm2 = (StartMenu) m.dis.getCurrent();
		// Three steps down and KEY_NUM5 must open a TextBox titled Адрес программы, and its Назад
		// command must return to that same menu object.
		for(int i = 0; i < 3; i++) sm2.keyPressed(Canvas.KEY_NUM8);
		sm2.keyPressed(Canvas.KEY_NUM5);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() instanceof TextBox));
		assertEquals("Адрес программы", m.dis.getCurrent().getTitle());
		Emulator.command("Назад");
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == sm2));
	}

	@Test
	public void runOpensTheProgramWithItsArgumentAndAMissingFileOpensTheErrorWindow() throws Exception {
		Main m = Emulator.reset();
		// The program gets hi as its argument and puts it into its $t text, and the desktop bar
		// gains exactly one entry for the new window.
		m.run();
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.tf));
		m.tf.setString("/demo.mwp?hi");
		Emulator.command("Ок");
		assertTrue(Emulator.until(() -> m.mw.w.size() == 1));
		WinForm f = (WinForm) m.mw.w.elementAt(0);
		assertEquals("hi", ((WinText) f.script.getVar("$t")).caption);
		assertEquals(1, m.mw.db.dt.w.size());
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.mw));

		f = Emulator.run("file:///c/none.mwp?x");
		assertEquals("Error", f.name);
		assertEquals("Файл не найден!", ((WinText) f.script.getVar("$t")).caption);

		// This address gives a window with no script. Tapping it, changing the theme and painting
		// must not throw, and closing it leaves the two earlier windows.
		WinForm n = Emulator.run("/none.mwp");
		assertNull(n.script);
		Emulator.tap(n, 10, 10);
		m.mw.keyPressed(Canvas.KEY_NUM1);
		assertTrue(n.theme instanceof vistaTheme);
		assertTrue(m.mw.db.dt instanceof vistaDownTheme);
		m.mw.paint(Image.createImage(m.mw.getWidth(), m.mw.getHeight()).getGraphics());
		n.close();
		assertEquals(2, m.mw.w.size());
	}

	@Test
	public void keyOneCyclesThemesAndRethemesOpenWindows() throws Exception {
		Main m = Emulator.reset();
		WinForm f = Emulator.run("/demo.mwp");
		// The first press steps the theme index from 0 to 1 and the second returns it to 0. Each
		// step rethemes the open window and swaps the class of the desktop bar's theme.
		m.mw.keyPressed(Canvas.KEY_NUM1);
		m.mw.keyReleased(Canvas.KEY_NUM1);
		assertEquals(1, m.theme);
		assertTrue(f.theme instanceof vistaTheme);
		assertTrue(m.mw.db.dt instanceof vistaDownTheme);
		m.mw.keyPressed(Canvas.KEY_NUM1);
		assertEquals(0, m.theme);
		assertTrue(f.theme instanceof classicTheme);
		assertTrue(m.mw.db.dt instanceof classicDownTheme);
	}
}
