/*
 * Splits a string at any of the given byte values, turning bytes 192 to 255 into Cyrillic letters
 * as Main.getFile does. The text first goes through the platform's default encoding. Empty pieces
 * are kept: "a??b" split at '?' gives "a", "", "b", and an empty string gives one empty piece.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class Splitter {
	
	public static String[] split(String s, int[] b) {
		byte[] c = s.getBytes();
		ByteArrayInputStream bais = new ByteArrayInputStream(c);
		DataInputStream dis = new DataInputStream(bais);
		int i;
		StringBuffer sb = new StringBuffer();
		Vector v = new Vector();
		try {
			while((i=dis.read())!=-1) {
				if(check(i, b)) sb.append((char)(i>=192 && i<=255 ? i+848 : i));
				else {
					v.addElement(sb.toString());
					sb = new StringBuffer();
				}
			}
			v.addElement(sb.toString());
		} catch(Exception e) {
			;
		}
		return getArrayFromVectorS(v);
	}
	
	public static String[] split(String s, int b) {
		int[] m = {b};
		return split(s, m);
	}
	
	public static Object[] getArrayFromVector(Vector v) {
		Object[] a = new Object[v.size()];
		for(int i = 0; i<v.size(); i++) a[i] = v.elementAt(i);
		return a;
	}
	
	public static String[] getArrayFromVectorS(Vector v) {
		String[] a = new String[v.size()];
		for(int i = 0; i<v.size(); i++) a[i] = (String) v.elementAt(i);
		return a;
	}
	
	/**
	 * True when i matches none of the separators.
	 */
	public static boolean check(int i, int[] a) {
		boolean k = true;
		for(int i1 = 0; i1<a.length; i1++) {
			if(i==a[i1]) k = false;
		}
		return k;
	}

}
