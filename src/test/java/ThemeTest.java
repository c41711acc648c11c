import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import window.vistaTheme;

public class ThemeTest {

	@Test
	public void changingThemeKeepsEachWindowsIconAndAMissingThemeKeepsTheOneInForce() throws Exception {
		Main m = Emulator.reset();
		WinForm a = Emulator.run("/error.mwp?x"), b = Emulator.run("/demo.mwp");
		Image ia = a.theme.ico, ib = b.theme.ico;
		m.theme();
		m.tftheme.setString("/vista.mwt");
		m.commandAction(m.tfok, m.tftheme);
		assertTrue(a.theme instanceof vistaTheme && b.theme instanceof vistaTheme);
		assertSame(ia, a.theme.ico);
		assertSame(ib, b.theme.ico);
		assertTrue(m.mw.db.dt instanceof vistaDownTheme);

		m.theme();
		m.tftheme.setString("file:///c/missing.mwt");
		m.commandAction(m.tfok, m.tftheme);
		WinForm e = (WinForm) m.mw.w.lastElement();
		assertEquals("Error", e.name);
		assertTrue(e.theme instanceof vistaTheme);
		assertTrue(m.mw.db.dt instanceof vistaDownTheme);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.mw));
		assertTrue(Emulator.run("/demo.mwp").theme instanceof vistaTheme);
	}
}
