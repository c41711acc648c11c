/*
 * Runs one program window: it loads a zip archive holding an icon, an info file and a main script,
 * then hands drawing and input to that script. afterInit sets up the off-screen buffer, loads the
 * archive and asks for a first paint. Script "form.paint" handlers draw through g into buffer, and
 * afterPaint copies buffer to the screen at the window origin plus the theme offset. formMouse
 * turns pointer events into calls named after the script's control variables.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sf.zipme.ZipArchive;
import net.sf.zipme.ZipEntry;

import window.Button;
import window.WinText;
import window.Window;

public class WinForm extends Window {
    Image buffer;
    String address;
    Script script;
    ZipArchive za;
    String arg;
    public String progName;
    public Graphics g;
    public WinForm(int pid, String name, String a){
        super(pid);
        arg=a;
        address = name;
    }
    /**
     * Any failure while opening or reading the archive is only printed, leaving script null. The
     * other methods treat null as a window with no program.
     */
    public void load(String name){
        try {
            za = null;
            // A file URL that does not exist falls back to the bundled "/script.mwp". Any other
            // name is read as a class-path resource.
            if(name.startsWith("file://")) {
                FileConnection main_fc = (FileConnection) Connector.open(name);
                if(main_fc.exists()) {
                    za = new ZipArchive(main_fc.openInputStream());
                } else {
                    za = new ZipArchive(getClass().getResourceAsStream("/script.mwp"));
                }
                main_fc.close();
            } else {
                za = new ZipArchive(getClass().getResourceAsStream(name));
            }

            // The icon and info entries are read before the script is built, so getInfo's name and
            // size are in place when "form.load" runs.
            ZipEntry zz = za.getEntry("ico.png");
            InputStream is = za.getInputStream(zz);
            theme.ico = Image.createImage(is);
            ZipEntry zi = za.getEntry("info.mwi");
            getInfo(za.getInputStream(zi));
            ZipEntry zm = za.getEntry("Main.mws");
            InputStream im = za.getInputStream(zm);
            script = new Script(this, im, arg);
            
            script.call("form.load");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void close(){
        // A window whose program failed to load has no script to end it, so it is removed here.
        if(script!=null) script.call("form.close");
        else Main.midlet.mw.removeForm(this);
    }
    /**
     * Moves bytes 0xC0..0xFF up by 0x350, for example 0xC0 to 0x410, and leaves every other value
     * unchanged.
     */
    public int getCh(int ch){
        if (ch<0xC0 || ch>0xFF)
        return ch;
        else return ch+0x350;
    }
    /**
     * A CR LF pair ends one line, as does a lone CR or LF; a final line without a break is still
     * added.
     */
    public Vector getLines(InputStream is){
        DataInputStream dis = new DataInputStream(is);
        StringBuffer cs = new StringBuffer();
        boolean end = false;
        int last = 0;
        Vector lines = new Vector();
        while(!end) {
            int ch = 0;
            boolean line = false;
            cs = new StringBuffer();
            try {
                ch = dis.read();
                // Skips the LF of a CR LF pair, because the CR already ended the line before it.
                if(ch == 10 && last == 13) ch = dis.read();
                while(ch != -1 && !line) {
                    if(ch == 13 || ch == 10) {
                        last = ch;
                        line = true;
                        break;
                    }else{
                        cs.append((char)getCh(ch));
                        ch = dis.read();
                    }
                }
                lines.addElement(cs.toString());
                // A text that ends with a line break yields one more, empty, line, because the
                // next read returns -1 at once.
                if(ch == -1) end = true;
            } catch (Exception ex) {};
        }
        return lines;
	}
		
    /**
     * Expects at least four lines: window name, width, height and program name. Fewer lines, or a
     * non-numeric size, throw, and load catches the exception.
     */
    public void getInfo(InputStream is){
        Vector v = getLines(is);
        name = (String) v.elementAt(0);
        resize(Integer.parseInt((String) v.elementAt(1)), Integer.parseInt((String) v.elementAt(2)));
        progName = (String) v.elementAt(3);
    }
    /**
     * onResize makes the buffer before load, so the "form.paint" handler has a Graphics to draw
     * into. The call there does nothing yet because script is still null.
     */
    public void afterInit(int wid, int hei){
        onResize(wid, hei);
        load(address);
        if(script!=null) script.call("form.paint");
    }
    public void onResize(int width, int height) {
        refresh(width, height);
    }
    public void afterPaint(Graphics gf){
        if(buffer!=null) gf.drawImage(buffer, this.x+theme.offsetX, this.y+theme.offsetY, Graphics.TOP|Graphics.LEFT);
    }
    /**
     * Makes a new blank buffer of the given size, so the script must redraw everything in
     * "form.paint".
     */
    public void refresh(int wid, int hei) {
        buffer = Image.createImage(wid, hei);
        g = buffer.getGraphics();
        if(script!=null) script.call("form.paint");
    }
    public void refresh() {
        // Keeps the current size, so buffer must already exist.
        buffer = Image.createImage(buffer.getWidth(), buffer.getHeight());
        g = buffer.getGraphics();
        if(script!=null) script.call("form.paint");
    }
    /**
     * Buttons are checked first, then text boxes, then images. Each list is walked from its last
     * element, so of two overlapping controls the later one gets the event. Only one handler runs
     * per event.
     */
    public void formMouse(int mx, int my, boolean pressed) {
        // A window whose program failed to load has no script and no controls.
        if(script==null) return;
        Vector buttons = script.getButtons();
        for(int i = buttons.size()-1; i >= 0; i--){
        	ScriptVar sv = (ScriptVar) buttons.elementAt(i);
        	Button b = (Button) sv.value;
        	if(getCollisionMouse(mx, my, b.x, b.y, b.width, b.height)){
        		// The button's own state and a full redraw come before the script handler, so the
        		// handler sees the button already updated.
        		b.mouse(pressed);
                refresh();
                if(pressed) {
                    script.call(sv.name+".mouse_down");
                } else {
                    script.call(sv.name+".mouse_up");
                }
                return;
        	}
        }
        Vector textboxes = script.getTextBoxes();
        for(int i = textboxes.size()-1; i >= 0; i--){
        	ScriptVar sv = (ScriptVar) textboxes.elementAt(i);
        	WinText wt = (WinText) sv.value;
        	if(getCollisionMouse(mx, my, wt.x, wt.y, wt.wid, wt.hei)){
        		if(pressed) {
        			refresh();
        			script.call(sv.name+".mouse_down");
        		} else {
        			// Releasing a text box opens text input for it instead of calling a script
        			// handler.
        			Main.midlet.inputText(wt, this);
        		}
        		return;
        	}
        }
        Vector imgs = script.getImgs();
        for(int i = imgs.size()-1; i >= 0; i--){
        	ScriptVar sv = (ScriptVar) imgs.elementAt(i);
        	WinImage wi = (WinImage) sv.value;
        	if(getCollisionMouse(mx, my, wi.x, wi.y, wi.wid, wi.hei)) {
                if(pressed) {
                    script.call(sv.name+".mouse_down");
                } else {
                    script.call(sv.name+".mouse_up");
                }
                return;
            }
        }
    }
    /**
     * Uses strict comparisons, so the edges do not count: with bx=10 and bw=20, x from 11 to 29
     * hits while 10 and 30 miss.
     */
    boolean getCollisionMouse( int x, int y, int bx, int by, int bw, int bh ){
        return (x > bx && y > by && x < bx + bw && y < by + bh);
    }
    public Button createButton(String caption, int x, int y, int wid, int hei) {
    	Button b = new Button(caption, wid, hei);
        b.setPosition(x, y);
        return b;
    }
    public WinText createWinText(String caption, int x, int y, int width, int height, int backColor) {
        WinText wt = new WinText(caption, width, height, backColor);
        wt.setPosition(x, y);
        return wt;
    }
    public WinImage createImage(int x, int y, int wid, int hei) {
        WinImage wi = new WinImage(wid, hei);
        wi.setPosition(x, y);
        return wi;
    }
    /**
     * Returns null when the entry is missing or is not a readable image.
     */
    public Image createImageFromFile(String filename) {
        try {
            ZipEntry inm = za.getEntry(filename);
            InputStream imis = za.getInputStream(inm);
            return Image.createImage(imis);
        } catch (Exception ex) {};
        return null;
    }
    public int getLocalMouseX() {
        // Converts the cursor from screen to window coordinates, using the same origin as
        // afterPaint. A cursor at cx=50 over a window at x=20 with offsetX=4 gives 26.
        return Main.midlet.mw.cx - (this.x+theme.offsetX);
    }
    public int getLocalMouseY() {
        return Main.midlet.mw.cy - (this.y+theme.offsetY);
    }
    /**
     * Text boxes and buttons are refreshed, but images are left as they are.
     */
    public void updateControlsTheme() {
    	if(script==null) return;
    	Vector buttons = script.getButtons();
    	for(int i=0; i<buttons.size(); i++){
    		((Button) ((ScriptVar) buttons.elementAt(i)).value).updateTheme();
    	}
    	Vector tbs = script.getTextBoxes();
    	for(int i=0; i<tbs.size(); i++){
    		((WinText) ((ScriptVar) tbs.elementAt(i)).value).updateTheme();
    	}
    }
}
