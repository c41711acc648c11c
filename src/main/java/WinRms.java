import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Stores one byte stream as record 1 of a record store named "<progName>-<name>".
 */
public class WinRms {
    public String name;
    public String progName;
    private boolean inited = false;
    public RecordStore rs;
    public void init(String n, String pn) {
		name = n;
		progName = pn;
		// The "Minwin" program gets no store, so both stream methods return null.
		if (pn.equals("Minwin"))
			return;
		
		try {
			rs = RecordStore.openRecordStore(progName+"-"+n, true);
		} catch (Exception e) {
		}
		// Set even when opening fails, which leaves rs null.
		inited = true;
    }
    public InputStream openInputStream() {
		if (!inited)
			return null;
		return new WinRmsInputStream(rs);
    }
    public OutputStream openOutputStream() {
		if (!inited)
			return null;
		return new WinRmsOutputStream();
    }

    /**
     * Collects writes in memory; nothing reaches the store until flush.
     */
    class WinRmsOutputStream extends OutputStream {
		ByteArrayOutputStream baos;
		public WinRmsOutputStream() {
			baos = new ByteArrayOutputStream();
		}

		/**
		 * Each flush replaces the whole store with all bytes written to this stream as a single
		 * record, so a second flush (PrintStream.close may flush too) keeps them.
		 */
		public void flush() throws IOException {
	    	try {
				// an open record store cannot be deleted
				if (rs != null)
					rs.closeRecordStore();
				RecordStore.deleteRecordStore(progName+"-"+name);
			} catch (Exception e1) {
			}
			try {
				// A freshly created store numbers its first record 1, which is what the input
				// stream reads.
				rs = RecordStore.openRecordStore(progName+"-"+name, true);
				byte[] buf = baos.toByteArray();
				System.out.println(buf);
				rs.addRecord(buf, 0, buf.length);
			} catch (Exception e) {
				// the old record is already deleted, so the caller must learn the new one was not kept
				throw new IOException(e.toString());
			}
		}

		public void write(int b) {
			DataOutputStream dos;
			try {
				dos = new DataOutputStream(baos);
				dos.write(b);
				// Closing a ByteArrayOutputStream has no effect, so baos stays usable.
				dos.close();
				dos = null;
			} catch (Exception e) {
			}

		}
		public void write(byte b[]) {
			try {
				baos.write(b);
			} catch (Exception ex) {
			}
		}
		public void write(byte b[], int off, int len) {
			try {
				baos.write(b, off, len);
			} catch (Exception ex) {
			}
		}
    }

    class WinRmsInputStream extends InputStream {
		ByteArrayInputStream bais = new ByteArrayInputStream(new byte[0]);
		public WinRmsInputStream(RecordStore rStore) {
			try {
				// Reads only record 1; a store without it, or one that failed to open, reads as empty.
				byte[] ba = rStore.getRecord(1);
				bais = new ByteArrayInputStream(ba);
			} catch (Exception ex) {
			}
		}
		public int read() {
			return bais.read();
		}
		public int read(byte b[], int off, int len) {
			return bais.read(b, off, len);
		}
    }
}
