/*
 * Stand-in for zipME's ZipEntry (net.sf.zipme), which no registry serves: it names one entry of
 * a ZipArchive and hands on to java.util.zip.
 */
package net.sf.zipme;

public class ZipEntry extends java.util.zip.ZipEntry {

	public ZipEntry(String name) {
		super(name);
	}

}
