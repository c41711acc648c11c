/*
 * Shows the start menu with three entries, whose indexes 0, 1 and 2 call Main's run, theme and
 * hideMenu. If the theme image fails to load, init gets a null theme.
 */
import javax.microedition.lcdui.Image;

import telnevik.MenuGUI;
import telnevik.MenuTheme;

public class StartMenu extends MenuGUI {

	MenuTheme myTheme;
	
	public StartMenu() {
		try {
			myTheme = new MenuTheme("ArialNarrow8", 0xC0FFC0, 0xFFFF4444, 0xFF4444FF, 0xFFC0C0C0, 0xFFC0C0C0, Image.createImage("/select.png"));
		} catch(Exception e) {
		}
		init(myTheme);
		addElement("Выполнить");
		addElement("Сменить тему");
		addElement("Назад");
	}
	
	public void select(int i) {
		if(i==0) Main.midlet.run();
		if(i==1) Main.midlet.theme();
		if(i==2) Main.midlet.hideMenu();
	}
	
}
