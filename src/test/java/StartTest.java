/*
 * Checks start-up: the first theme is /classic.mwt, the desktop bar and the cursor exist, and
 * pause then start keeps the same Minwin. The second test points the first theme name at a file
 * that does not exist and builds a new Minwin. That desktop must start with no windows, and key 1
 * must switch it to the vista bar.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

	@Test
	public void desktopComesUpWithTheFirstThemeAndItsStartButtonOpensTheMenu() throws Exception {
		Main m = Emulator.start();
		assertEquals("/classic.mwt", m.getTheme(0));
		assertTrue(m.mw.db.dt instanceof classicDownTheme);
		assertNotNull(m.mw.cur);
		Minwin mw = m.mw;
		m.pauseApp();
		m.startApp();
		assertSame(mw, m.mw);
		Emulator.fireAt(5, m.mw.getHeight() - 7);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() instanceof StartMenu));
		m.hideMenu();
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.mw));
	}

	@Test
	public void aFirstThemeThatCannotBeOpenedStillStartsAndKeyOneMovesOn() throws Exception {
		Main m = Emulator.reset();
		Object first = m.t.names.elementAt(0);
		m.t.names.setElementAt("/missing.mwt", 0);
		try {
			Minwin mw = new Minwin();
			mw.running = false;
			assertEquals(0, mw.w.size());
			mw.keyPressed(Canvas.KEY_NUM1);
			assertTrue(mw.db.dt instanceof vistaDownTheme);
		} finally {
			// The original name is put back and the desktop reset even on failure, so later tests
			// find the first theme in force.
			m.t.names.setElementAt(first, 0);
			Emulator.reset();
		}
	}
}
