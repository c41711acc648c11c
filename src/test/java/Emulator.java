import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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

	/** Presses and releases fire with the cursor at x, y, as a key user does. */
	public static void fireAt(int x, int y) {
		Minwin mw = Main.midlet.mw;
		mw.cx = x;
		mw.cy = y;
		mw.keyPressed(mw.kf);
		mw.keyReleased(mw.kf);
	}
}
