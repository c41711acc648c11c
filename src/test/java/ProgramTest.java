/*
 * Runs the demo and lang programs and checks the script variables they set. The first test uses
 * the pointer on a button, a text box and an image canvas of the demo window. Its client
 * coordinates become screen positions by adding the window position and the theme's client
 * offsets, as Emulator.tap does. The second test compares each variable that the lang program sets
 * with its expected text.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import window.Button;
import window.WinText;

public class ProgramTest {

	@Test
	public void buttonsTextBoxesAndImageCanvasesAnswerThePointer() throws Exception {
		Main m = Emulator.reset();
		WinForm f = Emulator.run("/demo.mwp?text");
		Button b = (Button) f.script.getVar("$b");
		WinText t = (WinText) f.script.getVar("$t");
		// Pressing ten pixels into the client area, on $b, sets its md flag and the script's
		// $down. Releasing clears md and sets $up.
		int x = f.x + f.theme.offsetX + 10, y = f.y + f.theme.offsetY + 10;
		m.mw.pointerPressed(x, y);
		assertTrue(b.md);
		assertEquals("Go", f.script.getVar("$down"));
		m.mw.pointerReleased(x, y);
		assertFalse(b.md);
		assertEquals("1", f.script.getVar("$up"));

		// A tap on $t opens a TextInput screen: Ок copies the string into the caption, while Назад
		// drops it and keeps typed.
		Emulator.tap(f, 10, 30);
		assertEquals("1", f.script.getVar("$tdown"));
		assertTrue(Emulator.until(() -> m.dis.getCurrent() instanceof TextInput));
		((TextInput) m.dis.getCurrent()).setString("typed");
		Emulator.command("Ок");
		assertTrue(Emulator.until(() -> "typed".equals(t.caption)));
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.mw));
		Emulator.tap(f, 10, 30);
		assertTrue(Emulator.until(() -> m.dis.getCurrent() instanceof TextInput));
		((TextInput) m.dis.getCurrent()).setString("dropped");
		Emulator.command("Назад");
		assertTrue(Emulator.until(() -> m.dis.getCurrent() == m.mw));
		assertEquals("typed", t.caption);

		// The tap at client x 14 reaches the image canvas's script, which stores 14 in $ix.
		Emulator.tap(f, 14, 54);
		assertEquals("14", f.script.getVar("$ix"));
	}

	@Test
	public void theScriptLanguageRunsEveryBuiltIn() throws Exception {
		Emulator.reset();
		WinForm f = Emulator.run("/lang.mwp?arg");
		Script s = f.script;
		// A null value means the variable must still be unset after the run. $mlx depends on the
		// theme's offsetX, so its value is computed rather than written out.
		String[][] expected = {{"$x", "2.5"}, {"$f", "3.0"}, {"$c", "4.0"}, {"$n", "-3"}, {"$r", "5"},
			{"$q", "a,b (c)"}, {"$skipped", null}, {"$kept", "1"}, {"$bx", "10"}, {"$bh", "18"},
			{"$bc", "Hi"}, {"$wc", "Renamed"}, {"$ww", "70"}, {"$arg", "arg"}, {"$my", "30"},
			{"$mlx", String.valueOf(20 - f.theme.offsetX)}, {"$pc", "2.0"}, {"$after", null}};
		for(String[] e : expected) assertEquals(e[0], e[1], s.getVar(e[0]));
		assertEquals(String.valueOf(Main.midlet.mw.getWidth()), s.getVar("$mw"));
		assertNotNull(s.getVar("$pic"));
		int[] px = new int[1];
		((WinImage) s.getVar("$i")).scr.getRGB(px, 0, 1, 0, 0, 1, 1);
		assertEquals(0xFF0000FF, px[0]);
		WinImage i = (WinImage) s.getVar("$i");
		i.resize(40, 40, 1);
		i.g.setColor(0xFF0000);
		i.g.fillRect(0, 0, 40, 40);
		i.scr.getRGB(px, 0, 1, 39, 39, 1, 1);
		assertEquals(0xFFFF0000, px[0]);
		assertEquals("Renamed", f.name);
	}
}
