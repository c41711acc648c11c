/**
 * Holder for one public int, set by the constructor.
 */
public class IfLineRather {

	public int l;
	
	public IfLineRather(int l) {
		this.l = l;
	}
	
}
