/*
 * Opens an HttpConnection from a URL and reports success to the script through file_created(key).
 * openInputStream returns null before that or when the connection fails.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class WinHttp {
    public String name;
    public HttpConnection hc;
    private boolean inited = false;
    public void init(String n, Script s, String key) {
    	name = n;
    	try {
			hc = (HttpConnection) Connector.open(n);
		} catch (Exception e) {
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
			return hc.openInputStream();
		} catch (Exception e) {
			return null;
		}
    }
}
