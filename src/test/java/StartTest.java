import static org.junit.Assert.*;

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
}
