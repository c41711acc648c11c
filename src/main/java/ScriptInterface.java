/*
 * Receives a script function call as a command name and argument Vector.
 */
import java.util.Vector;

public interface ScriptInterface {

	public void ScriptCallFunction(String command, Vector arg);
	
}
