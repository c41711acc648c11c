/*
 * Loads themes through the theme box and compares what windows and the desktop bar end up with.
 * Switching to /vista.mwt must retheme both windows, and each keeps its own icon object. A missing
 * theme file opens an Error window but leaves vista in force, also for windows opened later. The
 * second test rebuilds /classic.mwt with carriage returns taken out of its .cfg entries and
 * expects the same values as the original.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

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

	/**
	 * Samples values that a theme reads from its config: client offsets and button sizes of the
	 * window, and three numbers of the desktop bar. The cast holds only while a classic bar is
	 * shown.
	 */
	static int[] numbers(Minwin mw, WinForm f) {
		classicDownTheme d = (classicDownTheme) mw.db.dt;
		return new int[] {f.theme.offsetX, f.theme.offsetYC, f.theme.cw, f.theme.mah, d.r1, d.soffY, d.poffX};
	}

	@Test
	public void configLinesEndedByALineFeedAloneReadAsWithCrLf() throws Exception {
		Main m = Emulator.reset();
		WinForm f = Emulator.run("/error.mwp?x");
		int[] crlf = numbers(m.mw, f);
		File c = new File(Emulator.home, ".microemulator/filesystem/c");
		c.mkdirs();
		try(ZipInputStream in = new ZipInputStream(getClass().getResourceAsStream("/classic.mwt"));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(c, "lf.mwt")))) {
			for(ZipEntry e; (e = in.getNextEntry()) != null;) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				// Byte 13 is dropped only in entries whose names end in .cfg; every other entry is
				// copied byte for byte.
				for(int ch; (ch = in.read()) != -1;) if(ch != 13 || !e.getName().endsWith(".cfg")) b.write(ch);
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(b.toByteArray());
			}
		}
		m.theme();
		m.tftheme.setString("file:///c/lf.mwt");
		m.commandAction(m.tfok, m.tftheme);
		// No Error window may open, so the count stays at the one program window.
		assertEquals(1, m.mw.w.size());
		assertArrayEquals(crlf, numbers(m.mw, f));
	}
}
