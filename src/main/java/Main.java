/*
 * Runs the MIDlet: on first start it loads the theme list, builds the Minwin desktop canvas and
 * shows it. It also exposes itself through the static midlet field, so other classes reach the
 * display, the theme archive and the text screens. Theme files come from a ZIP archive opened by
 * createZa and read entry by entry through getInput. The start menu, the program and theme address
 * boxes and the text input screen each replace the desktop on the display, and their commands
 * return to it.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import net.sf.zipme.ZipArchive;
import net.sf.zipme.ZipEntry;

import window.WinText;

public class Main extends MIDlet implements CommandListener {
	
	public Display dis;
	public Minwin mw;
	public int theme = 0;
	StartMenu sm;
	public int num_themes;
	TextBox tf;
	TextBox tftheme;
	Command tfok;
	Command tfb;
	Themes t;
	ZipArchive za;
	private TextInput ti;
	
	public boolean debug = false;
	
	public Main() {
		midlet = this;
	}
	
	/**
	 * Set by the constructor, so other classes reach the running instance as Main.midlet.
	 */
	public static Main midlet;

	public void startApp() {
		// The dis check keeps a resume after pauseApp from building a second desktop.
		if(dis == null) {
			t = new Themes();
			this.num_themes = this.t.names.size();
			mw = new Minwin();
			dis = Display.getDisplay(this);
			dis.setCurrent(mw);
		}
	}
	
	/**
	 * Reads only the first character of type.cfg. If the entry is missing, getFile yields an empty
	 * string, substring throws, and the result is false.
	 */
	public boolean getType() { //Получает тип темы (1-Vista, 0-classic)
		String s = getFile(getInput("type.cfg"));
		try {
			s = s.substring(0, 1);
		} catch(Exception e) {
			;
		}
		if(s.equals("1")) return true;
		return false;
	}
	
	public String getFile(InputStream is) {
		DataInputStream dis = new DataInputStream(is);
		int i;
		StringBuffer sb = new StringBuffer();
		try {
			while((i=dis.read())!=-1) sb.append((char)(i>=192 && i<=255 ? i+848 : i));
		}catch(Exception e) {
			;
		}
		return sb.toString();
	}
	
	public void createZa(String file) { //Создание класса чтения из ZIP/JAR
		try {
			if(file.length()>7 && file.substring(0, 7).equals("file://")) {
				FileConnection fc = (FileConnection) Connector.open(file);
				if(fc.exists())	za = new ZipArchive(fc.openInputStream()); else za = null;
				fc.close();
			} else {
				za = new ZipArchive(getClass().getResourceAsStream(file));
			}
		} catch(Exception e) {
			za = null;
		}
	}
	
	public InputStream getInput(String path) {
		// Returns null when za is null or the entry cannot be opened, so callers get null rather
		// than an exception.
		try {
			ZipEntry ze = za.getEntry(path);
			return za.getInputStream(ze);
		} catch(Exception e) {
			return null;
		}
	}
	
	public String getTheme(int id) {
		return t.getTheme(id);
	}
	
	public void startMenu() {
		sm = new StartMenu();
		dis.setCurrent(sm);
	}
	
	public void hideMenu() {
		dis.setCurrent(mw);
		sm = null;
	}
	
	public void inputText(WinText wt, WinForm wf) {
		ti = new TextInput(wt, wf);
		dis.setCurrent(ti);
	}
	
	public void run() {
		tf = new TextBox("Адрес программы", "", 1000, TextField.ANY);
		tfok = new Command("Ок", Command.OK, 1);
		tfb = new Command("Назад", Command.CANCEL, 1);
		tf.addCommand(tfok);
		tf.addCommand(tfb);
		tf.setCommandListener(this);
		dis.setCurrent(tf);
	}
	
	public void theme() {
		tftheme = new TextBox("Адрес темы", "", 1000, TextField.ANY);
		tfok = new Command("Ок", Command.OK, 1);
		tfb = new Command("Назад", Command.CANCEL, 1);
		tftheme.addCommand(tfok);
		tftheme.addCommand(tfb);
		tftheme.setCommandListener(this);
		dis.setCurrent(tftheme);
	}

	public void pauseApp() {
		
	}
	
	/**
	 * tfok and tfb are shared by both address boxes, so d tells which box answered.
	 */
	public void commandAction(Command c, Displayable d) {
		if(c==tfok) {
			if(d==tf) {
				String[] s = Splitter.split(tf.getString(), '?');
				if(s.length>1) mw.addForm(s[0], s[1]);
				else mw.addForm(s[0], "");
				dis.setCurrent(mw);
				tf = null;
				tfok = null;
				tfb = null;
				sm = null;
				tftheme = null;
				return;
			} else if(d==tftheme) {
				mw.setTheme(tftheme.getString());
				dis.setCurrent(mw);
				tf = null;
				tfok = null;
				tfb = null;
				sm = null;
				tftheme = null;
				return;
			}
		}
		// Back returns to the start menu that opened the box.
		if(c==tfb) {
			dis.setCurrent(sm);
			tf = null;
			tftheme = null;
			tfok = null;
			tfb = null;
			return;
		}
	}

	public void destroyApp(boolean arg0) {
		notifyDestroyed();
	}

}
