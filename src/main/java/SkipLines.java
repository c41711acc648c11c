/**
 * What a script's if(...) gives when its test holds: startSub skips the next l + 1 lines.
 */
public class SkipLines {

	public int l;
	
	public SkipLines(int l) {
		this.l = l;
	}
	
}
