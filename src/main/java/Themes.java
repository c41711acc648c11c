/*
 * Reads the bundled theme list into a Vector of names, one per text line, each with ".mwt"
 * appended. The constructor reads it once, and getTheme looks names up by position. Exceptions are
 * swallowed, so a missing or unreadable resource leaves the list empty or cut short instead of
 * failing.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class Themes {
	public Vector names = new Vector();
	
	public Themes(){
		// Replaces the empty Vector from the field initializer with the parsed list.
		names = getThemes(getClass().getResourceAsStream("/themes.txt"));
	}
	
	public String getTheme(int id) {
		// An id outside 0..size()-1 throws ArrayIndexOutOfBoundsException from elementAt.
		return (String) names.elementAt(id);
	}
	
	public Vector getThemes(InputStream is) {
		DataInputStream dis = new DataInputStream(is);
        StringBuffer cs = new StringBuffer();
        Vector lines = new Vector();
        try {
	        int ch, last = 0;
	        while((ch = dis.read()) != -1) {
	            // a CR LF pair ends one line, as does a lone CR or LF
	            if(ch == 10 && last == 13) { last = 0; continue; }
	            last = ch;
	            if(ch == 13 || ch == 10) {
	                lines.addElement(cs.toString() + ".mwt");
	                cs = new StringBuffer();
	            } else {
	            	// map cp1251 Cyrillic bytes to Unicode
	            	cs.append((char) (ch >= 0xC0 && ch <= 0xFF ? ch + 0x350 : ch));
	            }
	        }
	        // The final text is added even when empty: "a\r\nb\n" gives "a.mwt", "b.mwt" and
	        // ".mwt".
	        lines.addElement(cs.toString() + ".mwt");
        } catch (Exception ex) {};
        return lines;
	}
}
