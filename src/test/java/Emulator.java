import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator's Headless, with the system class
 * loader, so that tests reach it through Main.midlet.
 */
public class Emulator {

	static File home;

	public static synchronized Main start() throws Exception {
		if(Main.midlet == null) {
			// file:// and record stores live under user.home; keep them out of the real home.
			home = Files.createTempDirectory("minwin-home").toFile();
			System.setProperty("user.home", home.getPath());
			Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "Main"});
		}
		for(int i = 0; i < 500 && (Main.midlet == null || Main.midlet.mw == null || Main.midlet.dis == null); i++) Thread.sleep(10);
		return Main.midlet;
	}

	/** Waits up to five seconds for a condition, such as a screen that Display shows later. */
	public static boolean until(BooleanSupplier c) throws InterruptedException {
		for(int i = 0; i < 500 && !c.getAsBoolean(); i++) Thread.sleep(10);
		return c.getAsBoolean();
	}

	/** Closes every window, ends a drag and goes back to the first theme. */
	public static Main reset() throws Exception {
		Main m = start();
		m.mw.move = -1;
		while(m.mw.w.size() > 0) {
			m.mw.formUp(0);
			m.mw.removeForm(0);
		}
		m.theme = 0;
		m.mw.setTheme(m.getTheme(0));
		return m;
	}

	/** Runs a program as Выполнить does: its address in the box, then Ок. Returns its window. */
	public static WinForm run(String address) {
		Main m = Main.midlet;
		m.run();
		m.tf.setString(address);
		m.commandAction(m.tfok, m.tf);
		return (WinForm) m.mw.w.lastElement();
	}

	/** Screen coordinates of a point of the window that getClick reports as the given kind. */
	public static int[] spot(WinForm f, int kind) {
		for(int y = 1; y < f.hei + f.theme.offsetYC; y++)
			for(int x = 1; x < f.wid + f.theme.offsetXC; x++)
				if(f.getClick(x, y) == kind) return new int[] {f.x + x + 1, f.y + y + 1};
		return null;
	}

	/** Presses and releases the pointer at x, y of the window's client area. */
	public static void tap(WinForm f, int x, int y) {
		Minwin mw = Main.midlet.mw;
		mw.pointerPressed(f.x + f.theme.offsetX + x, f.y + f.theme.offsetY + y);
		mw.pointerReleased(f.x + f.theme.offsetX + x, f.y + f.theme.offsetY + y);
	}

	/** Fires the shown screen's command of that label, as its soft key does. */
	public static void command(String label) {
		DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
		for(Object o : da.getCurrentUI().getCommandsUI()) {
			Command c = ((CommandUI) o).getCommand();
			if(c.getLabel().equals(label)) da.commandAction(c, da.getCurrent());
		}
	}

	/** Presses and releases fire with the cursor at x, y, as a key user does. */
	public static void fireAt(int x, int y) {
		Minwin mw = Main.midlet.mw;
		mw.cx = x;
		mw.cy = y;
		mw.keyPressed(mw.kf);
		mw.keyReleased(mw.kf);
	}
}
