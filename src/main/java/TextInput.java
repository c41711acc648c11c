/*
 * Lets the user edit a window text field: the box starts with the field's caption and allows at
 * most its max characters. OK stores the text, resizes the field to it at its current size and
 * refreshes the window. Both OK and Back return to the desktop in full-screen mode.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import window.WinText;

public class TextInput extends TextBox implements CommandListener {
	
	private WinText wt;
	private WinForm wf;
	private Command ok;
	private Command can;
	
	public TextInput(WinText wt, WinForm wf) {
		super("Введите текст:", wt.caption, wt.max, TextField.ANY);
		this.wt = wt;
		this.wf = wf;
		ok = new Command("Ок", Command.OK, 1);
		can = new Command("Назад", Command.CANCEL, 1);
		addCommand(ok);
		addCommand(can);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if(c==ok) {
			wt.caption = getString();
			wt.resize(wt.caption, wt.wid, wt.hei);
			wf.refresh();
			Main.midlet.dis.setCurrent(Main.midlet.mw);
			Main.midlet.mw.setFullScreenMode(true);
		}
		if(c==can) {
			Main.midlet.dis.setCurrent(Main.midlet.mw);
			Main.midlet.mw.setFullScreenMode(true);
		}
	}

}
