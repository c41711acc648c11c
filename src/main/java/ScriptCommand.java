/*
 * Holds a script command's name together with its argument Vector.
 */
import java.util.Vector;

public class ScriptCommand {

	public String name;
	public Vector arg;
	
	public ScriptCommand(String name, Vector arg) {
		this.name = name;
		this.arg = arg;
	}
	
}
