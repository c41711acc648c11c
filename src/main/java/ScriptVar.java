/**
 * Pairs a script variable's name with its value, which may be any object.
 */
public class ScriptVar {

	public String name;
	public Object value;
	
	public ScriptVar(String name, Object value) {
		this.name = name;
		this.value = value;
	}
	
}
