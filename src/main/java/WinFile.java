/*
 * Wraps a FileConnection opened from a URL given to init. init may also create the file. Only when
 * opening succeeds does it mark the object ready and tell the script through file_created(key).
 * Both stream openers return null until then, or when the connection refuses the stream.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class WinFile {
    public String name;
    public FileConnection fc;
    private boolean inited = false;
    public void init(String n, Script s, String key, boolean create) {
    	name = n;
    	try {
			fc = (FileConnection) Connector.open(n);
			if(create){
				if(!fc.exists()){
					fc.create();
				}
			}
		} catch (Exception e) {
			// Leaving here skips both inited and file_created, so the script gets no notice of the
			// failure.
			return;
		}
        inited = true;
        s.file_created(key);
    }
    public InputStream openInputStream() {
    	if(!inited) {
    		return null;
    	}
        try {
			return fc.openInputStream();
		} catch (Exception e) {
            e.printStackTrace();
			return null;
		}
    }
    public OutputStream openOutputStream() {
    	if(!inited) {
    		return null;
    	}
        try {
			return fc.openOutputStream();
		} catch (Exception e) {
			return null;
		}
    }
}
