/*
 * Stand-in for zipME's ZipArchive (net.sf.zipme), which no registry serves: only the members the
 * program calls. It reads the whole archive through java.util.zip when built.
 */
package net.sf.zipme;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipInputStream;

public class ZipArchive {

	private Hashtable entries = new Hashtable();

	/**
	 * A null stream throws, as the callers expect of a missing archive.
	 */
	public ZipArchive(InputStream in) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		byte[] buf = new byte[4096];
		java.util.zip.ZipEntry e;
		while((e = zin.getNextEntry()) != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int n;
			while((n = zin.read(buf)) > 0) out.write(buf, 0, n);
			entries.put(e.getName(), out.toByteArray());
		}
		zin.close();
	}

	/**
	 * Returns null when the archive has no entry of that name.
	 */
	public ZipEntry getEntry(String name) {
		return entries.containsKey(name) ? new ZipEntry(name) : null;
	}

	public InputStream getInputStream(ZipEntry entry) {
		return new ByteArrayInputStream((byte[]) entries.get(entry.getName()));
	}

}
