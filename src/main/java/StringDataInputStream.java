/**
 * Returns a string's chars one by one, then -1 on every further read.
 */
public class StringDataInputStream {
	
	int pos = -1;
	char[] c;
	
	public StringDataInputStream(String s) {
		c = s.toCharArray();
	}
	
	public int read() {
		pos++;
		try {
			return c[pos];
		} catch(Exception e) {
			pos--;
			return -1;
		}
	}
	
}
