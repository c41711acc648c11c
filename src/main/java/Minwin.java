/*
 * Draws the desktop canvas: background, windows, the bottom bar and a cursor moved by arrow keys
 * or the pointer. A background thread calls tick about every 10 ms to move the cursor, drag a
 * window and repaint, while key and pointer events set the shared cursor, key and drag fields.
 * Windows live in w by index, and focuses holds, as strings at the same index, each window's
 * stacking rank, with 0 on top. Clicks go through checkMouse and checkClick to the topmost window
 * under the cursor, or to the bar in the bottom 14 pixels.
 */
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telnevik.ImageUtils;
import telnevik.point;

import window.classicTheme;
import window.vistaTheme;
import window.windowTheme;
import window.ZipStore;

public class Minwin extends Canvas {

	public boolean running = true;
	int ku = getKeyCode(UP);
	int kd = getKeyCode(DOWN);
	int kl = getKeyCode(LEFT);
	int kr = getKeyCode(RIGHT);
	int kf = getKeyCode(FIRE);
	/**
	 * Code of the key held now, or 0; tick moves the cursor 2 pixels per step while it is an
	 * arrow.
	 */
	int k;
	/**
	 * Windows by index; each WinForm's id is kept equal to its index.
	 */
	Vector w = new Vector();
	/**
	 * Strings holding the rank of the window at the same index; ranks run from 0 to size-1.
	 */
	Vector focuses = new Vector();
	Image back;
	Image cur;
	
	/**
	 * Cursor position, starting at the screen centre.
	 */
	int cx, cy;
	
	/**
	 * Index of the window being dragged, or -1. mx and my keep the cursor's offset inside that
	 * window, so the window does not jump.
	 */
	int move = -1;
	int mx = 0, my = 0;
	
	DownBar db;
	
	/**
	 * True while a pointer press drags a window, so tick moves the window without an arrow key.
	 */
	boolean isPointer = false;
	
	public Minwin() {
		setFullScreenMode(true);
		cx = getWidth()/2;
		cy = getHeight()/2;
		
		// The theme loads before the thread starts, so the bar and images exist for the first tick
		// and repaint.
		setTheme(Main.midlet.getTheme(Main.midlet.theme));
		mwthread = new Thread(new MinwinUpdater());
		mwthread.start();
	}
	
	public void addForm(String u, String exec_after) {
		// In debug mode the file check is skipped. An address shorter than seven characters makes
		// substring throw and is used as given.
		if(!Main.midlet.debug) {
			try {
				if(u.substring(0, 7).equals("file://")) {
					FileConnection fc = (FileConnection) Connector.open(u);
					boolean exists = fc.exists();
					fc.close();
					if(!exists){
						u = "/error.mwp";
						exec_after = "Файл не найден!";
					}
				}
			} catch(Exception e) {
				;
			}
		}
		windowTheme wt = null;
		if(Main.midlet.getType()) wt = new vistaTheme();
		else wt = new classicTheme();
		// The new window's id and bar entry use the index it is about to take. Its rank starts at
		// the bottom, size-1, and formUp then lifts it to the top.
		WinForm wf = new WinForm(w.size(), u, exec_after);
		wf.init(wt, "", 50, 50);
		db.add(w.size(), wf.theme.ico);
		wf.setPosition(10, 10);
		w.addElement(wf);
		focuses.addElement(String.valueOf(w.size()-1));
		formUp(w.size()-1);
	}
	
	public void setTheme(String url) {
		Main.midlet.createZa(url);
		if(Main.midlet.za==null) {
			// The theme in force stays, and the error window opens in it. At the start no theme is
			// in force and there is no bar yet, so no window opens; key 1 goes on to the next theme.
			Main.midlet.za = ZipStore.archive;
			if(db!=null) addForm("/error.mwp", "Файл не найден!");
			return;
		}
		// type.cfg of the new archive picks classic or Vista themes for every window and for the
		// bar. The two branches differ only in those classes.
		if(!Main.midlet.getType()) {
			ZipStore.archive = Main.midlet.za;
			setThemeWindows(false);
			try {
				cur = Image.createImage(Main.midlet.getInput("cur.png"));
				back = Image.createImage(Main.midlet.getInput("background.png"));
				// The background is stretched to fill the screen; an image that fails to load
				// keeps its previous value.
				back = ImageUtils.resize_image(back, getWidth(), getHeight());
			} catch(Exception e) {
				;
			}
			// The bar is rebuilt for the new look but keeps its item list. On the first call db is
			// null, the read throws and the new bar starts empty.
			Vector v = null;
			try {
				v = db.dt.w;
			} catch(Exception e) {
				;
			}
			db = new DownBar(new classicDownTheme(getWidth(), getHeight()), getWidth(), getHeight());
			if(v!=null) db.dt.w = v;
		} else {
			ZipStore.archive = Main.midlet.za;
			setThemeWindows(true);
			try {
				cur = Image.createImage(Main.midlet.getInput("cur.png"));
				back = Image.createImage(Main.midlet.getInput("background.png"));
				back = ImageUtils.resize_image(back, getWidth(), getHeight());
			} catch(Exception e) {
				;
			}
			Vector v = null;
			try {
				v = db.dt.w;
			} catch(Exception e) {
				;
			}
			db = new DownBar(new vistaDownTheme(getWidth(), getHeight()), getWidth(), getHeight());
			if(v!=null) db.dt.w = v;
		}
	}
	
	/**
	 * Cycles through the themes and wraps to 0; with 3 themes, index 2 goes to 0.
	 */
	void nextTheme() {
		int i = Main.midlet.theme;
		i++;
		if(i>=Main.midlet.num_themes) i = 0;
		Main.midlet.theme = i;
		setTheme(Main.midlet.getTheme(i));
	}
	
	/**
	 * Each window gets its own theme object, since it holds that window's icon and sizes.
	 */
	void setThemeWindows(boolean vista) {
		for(int i = 0; i<w.size(); i++) {
			WinForm wf = (WinForm) w.elementAt(i);
			wf.setTheme(vista ? (windowTheme) new vistaTheme() : new classicTheme());
		}
	}
	
	public void removeForm(int id) {
		w.removeElementAt(id);
		db.remove(id);
		// Later windows move down one index, so their ids follow, and so does a window being
		// dragged. Dragging ends if that window is the one removed.
		for(int i = id; i<w.size(); i++) {
			WinForm wf = (WinForm) w.elementAt(i);
			wf.id--;
		}
		if(move==id) move = -1;
		else if(move>id) move--;
		// Drops the focus entry of the window ranked 0 and lowers every other rank by one, so
		// ranks stay 0 to size-1. This matches the removed window when it is on top, as it is
		// after checkClick raises a clicked window.
		focuses.removeElementAt(getNumFocuse(0, focuses));
		downAllFocuses();
	}
	
	public void removeForm(WinForm wf) {
		for(int i = 0; i<w.size(); i++) {
			WinForm other = (WinForm) w.elementAt(i);
			if(other==wf) {
				removeForm(i);
				return;
			}
		}
	}
	
	void downAllFocuses() {
		for(int i = 0; i<focuses.size(); i++) {
			int a = Integer.parseInt((String)focuses.elementAt(i));
			a--;
			focuses.setElementAt(String.valueOf(a), i);
		}
	}
	
	void traceFocuses() {
		System.out.println("begin");
		for(int i = 0; i<focuses.size(); i++) {
			System.out.println("focuses["+i+"]="+Integer.parseInt((String)focuses.elementAt(i)));
		}
		System.out.println("end");
	}
	
	/**
	 * Raises window w to rank 0. j lists window indexes from top to bottom. With ranks
	 * ["1","0","2"], j is [1,0,2], shifting gives [2,1,0], and focuses becomes ["2","1","0"].
	 */
	void formUp(int w) {
		int[] j = getNormFocuses(focuses);
		if(j[0]==w) return;
		try {
			// Only the windows above w move down one rank; the others keep theirs.
			for(int i = Integer.parseInt((String)focuses.elementAt(w)); i>0; i--) {
				j[i] = j[i-1];
			}
			j[0] = w;
		} catch(Exception e) {
			;
		}
		focuses = focusesToVector(j);
	}
	
	public void paint(Graphics g) {
		g.drawImage(back, 0, 0, Graphics.TOP|Graphics.LEFT);
		// Ranks are drawn from the bottom up, so the top window is painted last and covers the
		// others.
		for(int i = w.size()-1; i>=0; i--) {
			paintFocus(g, i);
		}
		db.paint(g);
		g.drawImage(cur, cx, cy, Graphics.TOP|Graphics.LEFT);
	}
	
	void paintFocus(Graphics g, int i) {
		try {
			WinForm a = (WinForm) w.elementAt(getNumFocuse(i, focuses));
			a.paint(g);
		} catch(Exception e) {
			;
		}
	}
	
	public void tick() {
		if(k==kl) cx -= 2;
		if(k==kr) cx += 2;
		if(k==ku) cy -= 2;
		if(k==kd) cy += 2;
		if(cx<0) cx = 0;
		if(cx>=getWidth()) cx = getWidth() - 1;
		if(cy<0) cy = 0;
		if(cy>=getHeight()) cy = getHeight() - 1;
		if(move!=-1) {
			// While dragging, the cursor stays above the bottom bar.
			if(cy>(getHeight()-15)) cy = getHeight() - 15;
			// The window follows only while an arrow key is held or the pointer drags, and it
			// keeps the offset taken when the drag began.
			if(k==kl || k==kr || k==ku || k==kd || isPointer) {
				WinForm wf = (WinForm) w.elementAt(move);
				wf.x = cx - mx;
				wf.y = cy - my;
			}
		}
		repaint();
	}
	
	public void checkMouse(boolean isPressed, int touch_mode) {
		// For each window index, v gets its rank if the window is visible and under the cursor, or
		// "-1" otherwise. In the bottom 14 pixels v stays empty, and checkClick sends the click to
		// the bar.
		Vector v = new Vector();
		if(cy<(getHeight()-14))
		for(int i = 0; i<w.size(); i++) {
			WinForm wf = (WinForm) w.elementAt(i);
			if(wf.visible) {
				// The hit box is the window size plus the theme's extra width and height. Edge
				// points are outside, since getCollisionMouse uses strict bounds.
				if(getCollisionMouse(cx, cy, wf.x, wf.y, wf.wid+wf.theme.offsetXC, wf.hei+wf.theme.offsetYC))
					v.addElement(focuses.elementAt(i));
				else v.addElement(String.valueOf(-1));
			} else {
				v.addElement(String.valueOf(-1));
			}
		}
		checkClick(v, isPressed, touch_mode);
	}
	
	void checkClick(Vector v, boolean isPressed, int touch_mode) {
		if(cy<(getHeight()-14)) {
			if(v==null) return;
			if(v.size()<=0) return;
			int lowTop = -1;
			// 50000 is above any rank, so the first hit replaces it. The lowest rank found is the
			// topmost window: for v ["-1","2","0"], window 2 wins.
			int lowNum = 50000;
			for(int i = 0; i<v.size(); i++) {
				try {
					int a = Integer.parseInt((String)v.elementAt(i));
					if(a>=0) {
						if(a<lowNum) {
							lowNum = a;
							lowTop = i;
						}
					}
				} catch(Exception e) {
					;
				}
			}
			if(lowTop!=-1) {
				formUp(lowTop);
				click(lowTop, isPressed, touch_mode);
			}
		} else {
			checkDownBar(isPressed, touch_mode);
		}
	}
	
	void checkDownBar(boolean isPressed, int touch_mode) {
		// The bar is hit-tested with y taken from its top. 1 opens the start menu, and t greater
		// than 1 toggles window t-2, raising it when shown. Keys act on release; a pointer acts on
		// press, and its release (mode 3) does nothing here.
		if(touch_mode==0) {
			if(!isPressed) {
				int t = db.dt.checkClick(cx, cy - (getHeight()-14));
				if(t==1) { //Здесь открытие стартового меню
					Main.midlet.startMenu();
					return;
				} else if(t>1) {
					WinForm wf = (WinForm) w.elementAt(t-2);
					wf.visible = !wf.visible;
					if(wf.visible) formUp(t-2);
					return;
				}
			}
		} else if(touch_mode==1) {
			int t = db.dt.checkClick(cx, cy - (getHeight()-14));
			if(t==1) { //Здесь открытие стартового меню
				Main.midlet.startMenu();
				return;
			} else if(t>1) {
				WinForm wf = (WinForm) w.elementAt(t-2);
				wf.visible = !wf.visible;
				if(wf.visible) formUp(t-2);
				return;
			}
		}
	}
	
	void click(int wnum, boolean isPressed, int touch_mode) {
		WinForm wf = (WinForm) w.elementAt(wnum);
		// The window classifies the cursor position relative to its corner. A pointer press counts
		// as pressed and a pointer release as released.
		int type_click = wf.getClick(cx - wf.x, cy - wf.y);
		//Начало обработки мыши
		if(touch_mode==1) isPressed = true;
		if(touch_mode==3) isPressed = false;
		// Buttons show their pressed state on press and act on release: 3 hides the window, 4
		// maximizes it to the area above the 14-pixel bar, and 5 closes it.
		if(type_click==3) {
			wf.minSet(isPressed);
			if(!isPressed) wf.visible = false;
		}
		if(type_click==4) {
			wf.maxSet(isPressed);
			if(!isPressed) wf.maximize(getWidth(), getHeight()-14);
		}
		if(type_click==5) {
			wf.cloSet(isPressed);
			if(!isPressed) wf.close();
		}
		// With keys, each fire release on the title toggles dragging, so one click picks the
		// window up and the next puts it down. A pointer press starts a drag and its release ends
		// it. Maximized windows are never dragged.
		if(type_click==1) {
			if(touch_mode==0) {
				if(!isPressed) {
					if(move==-1) {
						if(!wf.maximized) {
							move = wnum;
							mx = cx - wf.x;
							my = cy - wf.y;
						}
					}
					else {
						move = -1;
					}
				}
			} else if(touch_mode==1) {
				if(!wf.maximized) {
					isPointer = true;
					move = wnum;
					mx = cx - wf.x;
					my = cy - wf.y;
				}
			} else {
				isPointer = false;
				move = -1;
			}
		}
		if(type_click==6) {
			// The theme turns the click into content coordinates before it reaches the window.
			point p = wf.theme.getXYClick(cx - wf.x, cy - wf.y);
			wf.formMouse(p.x, p.y, isPressed);
		}
	}
	
	boolean getCollisionMouse(int mx, int my, int x, int y, int w, int h) {
		if(mx>x && my>y && mx<x+w && my<y+h) return true;
		return false;
	}
	
	public void keyPressed(int i) {
		k = i;
		// k is cleared so that tick does not take fire as an arrow.
		if(k==kf) {
			checkMouse(true, 0);
			k = 0;
		}
		// Key 1 switches to the next theme.
		if(k==KEY_NUM1) nextTheme();
	}
	
	public void keyReleased(int i) {
		if(i==kf) checkMouse(false, 0);
		// Any release stops cursor movement.
		k = 0;
	}
	
	protected void pointerPressed(int x, int y) {
		cx = x;
		cy = y;
		checkMouse(true, 1);
	}
	
	/**
	 * Only the cursor moves here; tick moves a dragged window because isPointer is set.
	 */
	protected void pointerDragged(int x, int y) {
		cx = x;
		cy = y;
	}
	
	protected void pointerReleased(int x, int y) {
		cx = x;
		cy = y;
		checkMouse(false, 3);
		isPointer = false;
		move = -1;
	}
	
	/**
	 * Element r of the result is the index of the window ranked r, or -1 if there is none.
	 */
	int[] getNormFocuses(Vector focuses) {
		int[] i = new int[focuses.size()];
		for(int i1 = 0; i1<focuses.size(); i1++) {
			i[i1] = getNumFocuse(i1, focuses);
		}
		return i;
	}
	
	/**
	 * Inverse of getNormFocuses: each window index's position in a becomes its rank string.
	 */
	Vector focusesToVector(int[] a) {
		Vector v = new Vector();
		for(int i = 0; i<a.length; i++) v.addElement(String.valueOf(getNumFocuse(i, a)));
		return v;
	}
	
	int getNumFocuse(int f, int[] j) {
		for(int i = 0; i<focuses.size(); i++) {
			if(j[i]==f) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Finds the window index whose rank is f, or -1; it reads the focuses field.
	 */
	int getNumFocuse(int f, Vector j) {
		for(int i = 0; i<focuses.size(); i++) {
			if(Integer.parseInt((String)focuses.elementAt(i))==f) {
				return i;
			}
		}
		return -1;
	}
	
	private Thread mwthread;
	
	class MinwinUpdater implements Runnable {

		public void run() {
			// Runs until running is false, asking for garbage collection after each tick.
			while(running) {
				try {
					Thread.sleep(10);
				}catch(Exception e) {
					;
				}
				tick();
				System.gc();
			}
		}
		
	}
	
}
