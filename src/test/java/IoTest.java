/*
 * Runs the io program with an argument, taps one of its buttons and returns what the program left
 * in its $out text. io resets the desktop, starts /io.mwp?arg and taps button n at client x = 6 +
 * 42 * n, y = 24. So button 0 is at 6, button 1 at 48 and button 2 at 90. It waits up to five
 * seconds for a non-empty caption, because a read may finish later. The window stays in f, so
 * tests can check other script variables afterwards.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import window.WinText;
import window.vistaTheme;

/** The io test program: its File, HTTP and RMS buttons put what they read back into $out. */
public class IoTest {

	static WinForm f;

	static String io(String arg, int button) throws Exception {
		Emulator.reset();
		f = Emulator.run("/io.mwp?" + arg);
		Emulator.tap(f, 6 + 42 * button, 24);
		WinText out = (WinText) f.script.getVar("$out");
		Emulator.until(() -> out.caption.length() > 0);
		return out.caption;
	}

	@Test
	public void getFileCreatesTheFileAndTheScriptWritesAndReadsIt() throws Exception {
		assertEquals("saved to a file", io("file:///c/note.txt", 0));
		assertEquals("file", f.script.getVar("$key"));
		assertTrue(new File(Emulator.home, ".microemulator/filesystem/c/note.txt").length() > 0);
	}

	@Test
	public void getHttpReadsTheBody() throws Exception {
		// Port 0 lets the system pick a free port. The handler answers every path with the five
		// bytes of hello, matching the length sent in the headers.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, 5);
			x.getResponseBody().write("hello".getBytes());
			x.close();
		});
		server.start();
		try {
			assertEquals("hello", io("http://127.0.0.1:" + server.getAddress().getPort() + "/", 1));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aReadThatGetsNothingLeavesNoTextAndTheThemeStillChanges() throws Exception {
		// The port is bound and then closed at once, so nothing is expected to listen on it. The
		// HTTP read then fails, and $out must end up null rather than empty text.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		Emulator.reset();
		f = Emulator.run("/io.mwp?http://127.0.0.1:" + port + "/");
		Emulator.tap(f, 6 + 42, 24);
		WinText out = (WinText) f.script.getVar("$out");
		assertTrue(Emulator.until(() -> out.caption == null));
		Minwin mw = Main.midlet.mw;
		// After the failed read, a theme change and a full repaint must still work.
		mw.keyPressed(Canvas.KEY_NUM1);
		assertTrue(f.theme instanceof vistaTheme);
		mw.paint(Image.createImage(mw.getWidth(), mw.getHeight()).getGraphics());
	}

	@Test
	public void theRecordStoreKeepsTheFlushedTextButNotForMinwin() throws Exception {
		assertEquals("remember me", io("remember me", 2));
		// Once progName is Minwin, the RMS button must leave $o unset. A new WinRms for store
		// never of program io reads end of stream at once.
		f.progName = "Minwin";
		Emulator.tap(f, 90, 24);
		assertNull(f.script.getVar("$o"));
		WinRms never = new WinRms();
		never.init("never", "io");
		assertEquals(-1, never.openInputStream().read());
	}
}
