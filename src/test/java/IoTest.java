import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import window.WinText;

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
	public void theRecordStoreKeepsTheFlushedTextButNotForMinwin() throws Exception {
		assertEquals("remember me", io("remember me", 2));
		f.progName = "Minwin";
		Emulator.tap(f, 90, 24);
		assertNull(f.script.getVar("$o"));
	}
}
