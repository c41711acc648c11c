/*
 * Interprets a line-based script that drives a form. The constructor reads the stream into
 * filtered lines and indexes each line starting with "sub " by name, and call runs each sub with
 * that name one line at a time. Each line goes through callCommand, which splits off an unquoted
 * '=' assignment and parses name(args). It turns each argument into a literal, a variable value or
 * a property, then dispatches to callFunction, callMethod or callProperty. Variables and controls
 * share one vector of name/value pairs, and the script functions getFile and getHttp set up their
 * objects on a FileCreatorThread.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import window.Button;
import window.WinText;

public class Script{
private String file;
/**
 * Entries are "name:index", where index points into lines at the sub header; several entries may
 * share a name.
 */
private Vector subs = new Vector();
private Vector lines;
/**
 * Searched linearly by name, so the first entry with a given name wins.
 */
private Vector vars = new Vector();
private WinForm wf;
/**
 * Returned unchanged by the "arg" property of any WinForm variable.
 */
private String arg;

/**
 * Only loads and indexes the script; no sub runs until call is used.
 */
public Script(WinForm wf,InputStream i,String arg){
	this.wf=wf;
	this.arg=arg;
	lines=getFile(i);
	parseScript();
}
/**
 * Returns the ScriptVar entries rather than the buttons, in the order they were added; a button
 * stored under two names appears twice.
 */
public Vector getButtons(){
	Vector r=new Vector();
	for(int i=0;i<vars.size();i++){
		ScriptVar sv=(ScriptVar)vars.elementAt(i);
		if (sv.value instanceof Button) {
            r.addElement(sv);
        }
	}
	return r;
}
public Vector getTextBoxes() {
    Vector r = new Vector();
    for (int i = 0; i < this.vars.size(); ++i) {
        ScriptVar sv = (ScriptVar)this.vars.elementAt(i);
        if (sv.value instanceof WinText) {
            r.addElement(sv);
        }
    }

    return r;
}

public Vector getImgs() {
    Vector vector = new Vector();
    for (int i = 0; i < this.vars.size(); i++) {
        ScriptVar scriptVar = (ScriptVar)this.vars.elementAt(i);
        if (scriptVar.value instanceof WinImage) {
            vector.addElement(scriptVar);
        }
    }
    return vector;
}
/**
 * Appends without checking the name, so an entry added under a name already in use stays hidden
 * behind the earlier one in findVar.
 */
public void addVar(String n,Object v){
	ScriptVar sv=new ScriptVar(n,v);
	vars.addElement(sv);
}
/**
 * The four reserved names are resolved before the table, so a table entry under one of them is
 * never returned; an unknown name gives null, the same as a stored null.
 */
public Object getVar(String n){
	if(n.equals("$g")){
		return wf.g;
	}
	if(n.equals("$win")){
		return wf;
	}
  if(n.equals("$Minwin")){
    return Main.midlet.mw;
  }
	if(n.equals("$null")){
		return null;
	}
	int i=findVar(n);
	if(i!=-1){
		return ((ScriptVar)vars.elementAt(i)).value;
	}
	return null;
}
public int findVar(String n){
	for(int i=0;i<vars.size();i++){
		ScriptVar sv=((ScriptVar)vars.elementAt(i));
		if(sv.name.equals(n)){
			return i;
		}
	}
	return -1;
}
public void setVar(String n,Object v){
	// Writes to reserved names are dropped; an existing name is overwritten in place, otherwise a
	// new entry goes at the end.
	if(n.equals("$g") || n.equals("$win") || n.equals("$null") || n.equals("$Minwin")){return;}
	int i=findVar(n);
	if(i!=-1){
		((ScriptVar)vars.elementAt(i)).value=v;
	}else{
		this.addVar(n,v);
	}
}
/**
 * Records each header as "name:index", e.g. "sub main" at index 4 gives "main:4", which call later
 * hands to startSub; a header must start in column zero.
 */
public void parseScript(){
	for(int i=0;i<lines.size();i++){
		String cur=(String)lines.elementAt(i);
	// A line of exactly three characters makes substring(0,4) throw, and the empty catch skips it.
	try{
		if(cur.substring(0,4).equals("sub ")){
			subs.addElement(cur.substring(4,cur.length()) + ":" + i);
		}
	}catch(Exception e){
	}
	}
}
// Synchronized with file_created, so a file thread's sub waits until the sub that asked for the
// file has run on and stored it in its variable.
public synchronized void call(String subname){
	// Every entry whose name matches exactly runs, in file order; with no match nothing happens.
	for(int i=0;i<subs.size();i++){
		String entry=(String)subs.elementAt(i);
		// The name is the text before the first ':' and the line index the text after it.
		if(entry.substring(0,getNumCharSplit(entry,":")).equals(subname)){
			startSub(Integer.parseInt(entry.substring(getNumCharSplit(entry,":")+1,entry.length())));
		}
	}
}
/**
 * Shared by the running sub: exitSub clears it, startSub sets it at the start of each sub and
 * checks it before each line.
 */
private boolean doSub=true;
/**
 * Each built-in name is tried in its own try, so an exception such as a missing argument or a
 * non-String number ends that branch and falls through, and the call yields null.
 */
public Object callFunction(String name,Vector arg){
	Object[] args=Splitter.getArrayFromVector(arg);
try{
// Arguments are left value, operator, right value and count, all already prepared, so operator and
// count must be quoted literals; a true condition skips the next count lines, a false one runs
// them.
if(name.equals("if")){
String ll = (String)args[1];
int ii=Integer.parseInt((String)args[3]);

if (ii==0)return null;
// The count is returned minus one; startSub adds the one back.
if(ll.equals("=")){if(args[0].equals(args[2])){return new SkipLines(ii-1);}}
if(ll.equals("!=")){if(!args[0].equals(args[2])){return new SkipLines(ii-1);}}
// Ordering operators compare as floats: $x holding "7", ">", "5" and count "2" gives SkipLines(1),
// and startSub steps past two lines. "=" and "!=" use equals, so "5" and "5.0" differ.
if(ll.equals(">")){if(Float.parseFloat((String)args[0])>Float.parseFloat((String)args[2])){return new SkipLines(ii-1);}}
if(ll.equals("<")){if(Float.parseFloat((String)args[0])<Float.parseFloat((String)args[2])){return new SkipLines(ii-1);}}
if(ll.equals(">=")){if(Float.parseFloat((String)args[0])>=Float.parseFloat((String)args[2])){return new SkipLines(ii-1);}}
if(ll.equals("<=")){if(Float.parseFloat((String)args[0])<=Float.parseFloat((String)args[2])){return new SkipLines(ii-1);}}
return null;
}
}catch(Exception e){}
try{
if(name.equals("printScreen")){
  // Paints the whole main window into a new mutable image of its current size and returns that
  // image.
  Image i = Image.createImage(Main.midlet.mw.getWidth(), Main.midlet.mw.getHeight());
  Graphics g = i.getGraphics();
  Main.midlet.mw.paint(g);
  return i;
}
}catch(Exception e){}
try{
if(name.equals("repaint")){
  wf.refresh();
  return null;
}
}catch(Exception e){}
try{
if(name.equals("exitSub")){
doSub=false;
return null;
}
}catch(Exception e){}
try{
if(name.equals("trace")){
  {
    if(args[0] instanceof String){
      System.out.println((String)args[0]);
    }else{
      System.out.println(args[0]);
    }
  }
return null;
}
}catch(Exception e){}
try{
if(name.equals("setMouse")){
  // Coordinates go through getIntFromObject, so "10.9" sets 10.
  Main.midlet.mw.cx=getIntFromObject(args[0]);
  Main.midlet.mw.cy=getIntFromObject(args[1]);
  return null;
}
}catch(Exception e){}
try{
if(name.equals("getFile")){
WinFile wif=new WinFile();
// The third argument must be exactly "1" to set the create flag; init runs on the new thread, so
// the WinFile may be returned before it is set up.
FileCreatorThread t=new FileCreatorThread(wif,this,(String)args[0],(String)args[1],((String)args[2]).equals("1"));
Thread t2=new Thread(t);
t2.start();
return wif;
}
}catch(Exception e){}
try{
if(name.equals("getHttp")){
WinHttp wih=new WinHttp();
FileCreatorThread t=new FileCreatorThread(wih,this,(String)args[0],(String)args[1]);
Thread t2=new Thread(t);
t2.start();
return wih;
}
}catch(Exception e){}
try{
if(name.equals("getRms")){
WinRms wir=new WinRms();
// Unlike getFile and getHttp, init runs on the caller's thread, keyed with the form's progName.
wir.init((String)args[0],this.wf.progName);
return wir;
}
}catch(Exception e){}
try{
if(name.equals("random")){
  int a=getIntFromObject(args[0]);
  int b=getIntFromObject(args[1]);
  Random r=new Random();
  // nextInt(b+1) gives 0 to b, so the result runs from a to a+b: random("5","10") yields 5 to 15.
  // A negative b makes nextInt throw, and the call yields null.
  int c=r.nextInt(b+1);
  return String.valueOf(a+c);
}
}catch(Exception e){}
try{
if(name.equals("floor")){
// The float is widened to double, so the text keeps a decimal part: floor("2.7") gives "2.0".
return String.valueOf(Math.floor(getFloatFromObject(args[0])));
}
}catch(Exception e){}
try{
if(name.equals("ceil")){
return String.valueOf(Math.ceil(getFloatFromObject(args[0])));
}
}catch(Exception e){}
try{

if(name.equals("toInt")){
return String.valueOf(getIntFromObject(args[0]));
}
}catch(Exception e){}


//calculation


try{
// p, m, mu and d work on floats and return String.valueOf text, e.g. p("2","3") gives "5.0";
// d("1","0") gives "Infinity" instead of throwing.
if(name.equals("p")){
return String.valueOf(getFloatFromObject(args[0])+getFloatFromObject(args[1]));
}
}catch(Exception e){}
try{
if(name.equals("m")){
return String.valueOf(getFloatFromObject(args[0])-getFloatFromObject(args[1]));
}
}catch(Exception e){}
try{
if(name.equals("mu")){
return String.valueOf(getFloatFromObject(args[0])*getFloatFromObject(args[1]));
}
}catch(Exception e){}
try{
if(name.equals("d")){
return String.valueOf(getFloatFromObject(args[0])/getFloatFromObject(args[1]));
}
}catch(Exception e){}
try{
// The first argument's runtime type picks the setPosition; any other type does nothing and still
// returns null.
if(name.equals("setPos")){
if(args[0] instanceof Button){
  ((Button)args[0]).setPosition(getIntFromObject(args[1]),getIntFromObject(args[2]));
}
if(args[0] instanceof WinText){
  ((WinText)args[0]).setPosition(getIntFromObject(args[1]),getIntFromObject(args[2]));
}
if(args[0] instanceof WinImage){
  ((WinImage)args[0]).setPosition(getIntFromObject(args[1]),getIntFromObject(args[2]));
}
if(args[0] instanceof WinForm){
  ((WinForm)args[0]).setPosition(getIntFromObject(args[1]),getIntFromObject(args[2]));
}
return null;
}
}catch(Exception e){}
try{
if(name.equals("drawImage")){
((Graphics)args[0]).drawImage((Image)args[1], getIntFromObject(args[2]), getIntFromObject(args[3]),Graphics.LEFT | Graphics.TOP);
return null;
}
}catch(Exception e){}
try{

if(name.equals("createImage")){
  return wf.createImageFromFile((String)args[0]);
}
}catch(Exception e){}
try{
if(name.equals("createControl")){
// The first argument picks the kind: "b" takes a caption and four numbers, "t" a caption and five,
// "i" four numbers; any other kind yields null.
if(args[0].equals("b")){
  return wf.createButton((String)args[1],getIntFromObject(args[2]),getIntFromObject(args[3]),getIntFromObject(args[4]),getIntFromObject(args[5]));
}
if(args[0].equals("t")){
  return wf.createWinText((String)args[1],getIntFromObject(args[2]),getIntFromObject(args[3]),getIntFromObject(args[4]),getIntFromObject(args[5]),getIntFromObject(args[6]));
}
if(args[0].equals("i")){
  return wf.createImage(getIntFromObject(args[1]),getIntFromObject(args[2]),getIntFromObject(args[3]),getIntFromObject(args[4]));
}
}
}catch(Exception e){}
try{
// Only the size changes: a button keeps its caption and md, a text box its caption, an image its
// scale.
if(name.equals("resizeControl")){
if(args[0] instanceof Button){
  Button b=((Button)args[0]);
  b.resize(b.caption, getIntFromObject(args[1]),getIntFromObject(args[2]),b.md);
}
if(args[0] instanceof WinText){
  WinText b=((WinText)args[0]);
  b.resize(b.caption, getIntFromObject(args[1]),getIntFromObject(args[2]));
}
if(args[0] instanceof WinImage){
  WinImage b=((WinImage)args[0]);
  b.resize(getIntFromObject(args[1]),getIntFromObject(args[2]),b.scale);
}
if(args[0] instanceof WinForm){
  ((WinForm)args[0]).resize2(getIntFromObject(args[1]),getIntFromObject(args[2]));
}
return null;
}
}catch(Exception e){}
try{
// Buttons and text boxes take the new caption through resize at their current size; a form only
// has its name replaced.
if(name.equals("setCaption")){
if(args[0] instanceof Button){
  Button b=((Button)args[0]);
  b.resize((String)args[1], b.width,b.height,b.md);
}
if(args[0] instanceof WinText){
  WinText b=((WinText)args[0]);
  b.resize((String)args[1], b.wid, b.hei);
}
if(args[0] instanceof WinForm){
WinForm b=((WinForm)args[0]);
b.name=(String)args[1];
}
return null;
}
}catch(Exception e){}
try{
// The control comes first and the Graphics second, the reverse of drawImage; a null Graphics
// paints nothing.
if(name.equals("paint")){
  Object o=args[0];
  Graphics g=(Graphics)args[1];
 if(g!=null){
  if(o instanceof Button){
    Button b=(Button)o;
    b.paint(g);
  }
  if(o instanceof WinText){
    WinText b=(WinText)o;
    b.paint(g);
  }
  if(o instanceof WinImage){
    WinImage b=(WinImage)o;
    b.paint(g);
  }
 }
  return null;
}
}catch(Exception e){}
return null;
}
/**
 * Truncates the parsed float toward zero: "2.7" gives 2, "-2.7" gives -2.
 */
public int getIntFromObject(Object a){
	return (int)getFloatFromObject(a);
}
/**
 * Only String values parse; any other object throws ClassCastException, which the callers' catches
 * turn into null.
 */
public float getFloatFromObject(Object a){
	return Float.parseFloat((String)a);
}
/**
 * Runs one sub until its end sub line or exitSub; l is the header's index in lines.
 */
public void startSub(int l){
	doSub=true;
	Vector v=getSubLines(l);
	// Element 0 is the "sub" header line itself, so execution starts at 1. A SkipLines adds
	// l+1, the skip count, to i, so if(...,"3") skips the next 3 lines.
	for(int i=1;i<v.size();i++){
    if(!doSub){
      return;
    }
		Object res=callCommand((String)v.elementAt(i));
		if(res instanceof SkipLines){
			i+=((SkipLines)res).l+1;
		}
	}
}
/**
 * Splits "name(a,b)" into the text before the first '(' and the raw argument texts; a line with no
 * '(' gives null.
 */
public ScriptCommand parseCommand(String l){
	try{
	StringDataInputStream i=new StringDataInputStream(l);
	int g2=0;
	int g=0;
String r="";
Vector e=new Vector();
while((g2=i.read())!='('){
	g++;
	if(g2==-1){return null;}
}
String r2=l.substring(0,g);
// f("x",$y) gives name f and the texts "x", quotes kept, and $y; f() gives one empty argument.
while((r=getS(i))!=null){
	e.addElement(r);
}
ScriptCommand s=new ScriptCommand(r2,e);
return s;
	}catch(Exception e){e.printStackTrace();}
	return null;
}
/**
 * Reads one argument up to a ',' or ')' outside quotes, keeping the quote characters; because an
 * unquoted ')' always ends it, a call cannot be nested in another's arguments.
 */
private String getS(StringDataInputStream i){
	try{
	String r="";
	int g=0;
	boolean inQuotes=false;
	while(((g=i.read())!=')'&&g!=','||inQuotes)&&g!=-1){
    if(g=='"'){
      if(inQuotes){
        inQuotes=false;
      }else{
        inQuotes=true;
      }
    }
		r+=(char)getCh(g);
	}
	// At end of input an empty accumulation means no more arguments, while text cut short by the
	// end is still returned.
	if(g!=-1||r.length()!=0){
		return r;
	}else{
		return null;
	}
	}catch(Exception e2){
		return null;
	}
}
/**
 * Anything that is not a quoted literal, a $ variable or a property becomes null, so numbers must
 * be quoted: 5 gives null, "5" the string 5, and " $b" after ", " also null.
 */
public Object prepareArgument(String arg){
  int p=getIsProperty(arg);
  if(p==-1){
        if(arg.startsWith("\"")&&arg.endsWith("\"")){
          return arg.substring(1,arg.length()-1);
        }else{
          if(arg.startsWith("$")){
            try{
              return getVar(arg);
            }catch(Exception e){
              return null;
            }
          }else{
            return null;
          }
        }
  }else{
    return callProperty(arg.substring(0,p),arg.substring(p+1,arg.length()));
  }
}
/**
 * Like prepareArgument without literals: a name with no unquoted '.' is looked up directly.
 */
private Object getVarOrProperty(String arg){
  int p=getIsProperty(arg);
  if(p==-1){
    return getVar(arg);
  }else{
    return callProperty(arg.substring(0,p),arg.substring(p+1,arg.length()));
  }
}
int getIsProperty(String command){
  return getUnquotedPos(command,'.');
}
int getIsCommand(String command){
  return getUnquotedPos(command,'(');
}
/**
 * Returns how many characters precede the first ch found outside double quotes, or -1 if there is
 * none.
 */
int getUnquotedPos(String command,int ch){
try{
int g=0;
int g2=0;
	StringDataInputStream i=new StringDataInputStream(command);
  boolean inQuotes=false;
	while(((g=i.read())!=ch||inQuotes)&&g!=-1){
    if(g=='"'){
      if(inQuotes){
        inQuotes=false;
      }else{
        inQuotes=true;
      }
    }
		g2++;
	}
  if(g==-1){
    return -1;
  }else{
    return g2;
  }
}catch(Exception e){return -1;}
}
/**
 * In if($a,"=","x","1") the only '=' is quoted, so this returns -1 and the line is not an
 * assignment.
 */
int getEqual(String command){
  return getUnquotedPos(command,'=');
}
/**
 * With an unquoted '=', the text before it, spaces included, is the variable name. Lines must not
 * be indented, since leading spaces become part of the name.
 */
public Object callCommand(String l){
	int g=getEqual(l);
  if(g!=-1){
    	Object value;
      int isc=getIsCommand(l.substring(g+1,l.length()));
    	if(isc!=-1){
    		// A property-style call such as $b.paint($g) is not split here; its whole name goes to
    		// callFunction.
    		ScriptCommand com=parseCommand(l.substring(g+1,l.length()));
    		for(int i=0;i<com.arg.size();i++){
    			Object prepared=prepareArgument((String)com.arg.elementAt(i));
    			com.arg.setElementAt(prepared,i);
    		}
    		value=callFunction(com.name,com.arg);
    	}else{
          value=prepareArgument(l.substring(g+1,l.length()));
    	}
		// The value is stored even when null; only a right side with a call returns it, so an
		// assigned if both stores and returns its SkipLines.
		setVar(l.substring(0,g),value);
    if(isc!=-1){
      return value;
    }
  }else{
  	ScriptCommand com=parseCommand(l);
	for(int i=0;i<com.arg.size();i++){
	Object prepared=prepareArgument((String)com.arg.elementAt(i));
	com.arg.setElementAt(prepared,i);
	}
	// Without '=', an unquoted '.' in the name sends the call to callMethod on that variable and
	// returns null; otherwise callFunction's result is returned, which lets an if reach startSub.
	int p=getIsProperty(com.name);
	if(p==-1){
    	return callFunction(com.name,com.arg);
	}else{
    callMethod(com.name.substring(0,p),com.name.substring(p+1,com.name.length()),com.arg);
	}
	return null;
	}
  return null;
}
/**
 * Each byte becomes one char without the getCh mapping; on error the text read so far is dropped
 * and an empty string returned.
 */
public String readInputStreamFull(InputStream i){
	try{
	int g;
	String r="";
	while((g=i.read())!=-1){
		r+=(char)g;
	}
	i.close();
	return r;
	}catch(Exception e){e.printStackTrace();return "";}
}
public void saveOutputStreamFull(OutputStream o,String data){
	try{
		PrintStream p=new PrintStream(o);
		p.print(data);
		// Closing the PrintStream also closes o.
		p.close();
		p=null;
	}catch(Exception e){
	}
}
/**
 * prop must be a plain variable name; the value's type and a prefix of the method name pick the
 * action, and unmatched pairs do nothing.
 */
public void callMethod(String prop,String name,Vector arg){
		try {
		Object[] args=Splitter.getArrayFromVector(arg);
		Object o=getVar(prop);
    if(o instanceof OutputStream){
      if(name.startsWith("writeFull")){
        saveOutputStreamFull((OutputStream)o,(String)args[0]);
      }
      // Only five characters are compared, so flush() matches; a shorter name throws and the outer
      // catch ends the call.
      if(name.substring(0,5).equals("flush")){
        OutputStream c=(OutputStream)o;
        try {
          c.flush();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return;
      }
    }
    
    if(o instanceof WinForm){
      if(name.substring(0,3).equals("end")){
        // Removes this script's own form, not necessarily the form held in prop.
        Main.midlet.mw.removeForm(wf);
      }
    }
if(o instanceof Button){
	if(name.equals("paint")){
		Graphics g=(Graphics)args[0];
		Button b=(Button)o;
		b.paint(g);
	}
}
if(o instanceof WinText){
	if(name.equals("paint")){
		Graphics g=(Graphics)args[0];
		WinText w=(WinText)o;
		w.paint(g);
	}
}
if(o instanceof WinImage){
	if(name.equals("paint")){
		Graphics g=(Graphics)args[0];
		WinImage wimg=(WinImage)o;
		wimg.paint(g);
	}
}
		}catch(Exception e) {
		}
	}
/**
 * Stores the key as $filekey, then runs every file.created sub, which can read it; holding the
 * Script lock keeps another file_created from replacing the key before they finish.
 */
public synchronized void file_created(String key){
	setVar("$filekey",key);
	call("file.created");
}
/**
 * Matching compares a fixed-length prefix, so the rest of name is ignored: for a Button "width"
 * returns the width and "xyz" its x. A name shorter than a prefix tested before a match throws,
 * and the result is null.
 */
public Object callProperty(String prop,String name){
		try {
			Object o=getVar(prop);
			if(o==null){return null;}
			if(o instanceof WinFile){
        if(name.substring(0,15).equals("openInputStream")){
					return ((WinFile)o).openInputStream();
        }
				if(name.substring(0,16).equals("openOutputStream")){
					return ((WinFile)o).openOutputStream();
				}
			}
      if(o instanceof WinHttp){
				if(name.substring(0,15).equals("openInputStream")){
					return ((WinHttp)o).openInputStream();
        }
      }
      if(o instanceof WinRms){
        if(name.substring(0,15).equals("openInputStream")){
					return ((WinRms)o).openInputStream();
        }
				if(name.substring(0,16).equals("openOutputStream")){
					return ((WinRms)o).openOutputStream();
				}
      }
			if(o instanceof InputStream){
				if(name.substring(0,8).equals("readFull")){
					return readInputStreamFull((InputStream)o);
        }
			}
		if(o instanceof Button){
			if(name.substring(0,1).equals("x")){
			return String.valueOf(((Button)o).x);
			}
			if(name.substring(0,1).equals("y")){
			return String.valueOf(((Button)o).y);
			}
			if(name.substring(0,1).equals("w")){
			return String.valueOf(((Button)o).width);
			}
			if(name.substring(0,1).equals("h")){
			return String.valueOf(((Button)o).height);
			}
			// The text between "paint(" and the last character is prepared as the Graphics and
			// passed with the control to the paint function.
			if(name.substring(0,6).equals("paint(")){
				Vector v=new Vector();
				v.addElement(o);
				v.addElement(prepareArgument(name.substring(6,name.length()-1)));
				callFunction("paint",v);
				v=null;
				return null;
			}
			if(name.substring(0,7).equals("caption")){
				return ((Button)o).caption;
			}
		}
		if(o instanceof WinText){
			if(name.substring(0,1).equals("x")){
			return String.valueOf(((WinText)o).x);
			}
			if(name.substring(0,1).equals("y")){
			return String.valueOf(((WinText)o).y);
			}
			if(name.substring(0,1).equals("w")){
			return String.valueOf(((WinText)o).wid);
			}
			if(name.substring(0,1).equals("h")){
			return String.valueOf(((WinText)o).hei);
			}
			if(name.substring(0,6).equals("paint(")){
				Vector v=new Vector();
				v.addElement(o);
				v.addElement(prepareArgument(name.substring(6,name.length()-1)));
				callFunction("paint",v);
				v=null;
				return null;
			}
			if(name.substring(0,7).equals("caption")){
				return ((WinText)o).caption;
			}
		}
    if(o instanceof Minwin){
      if(name.substring(0,1).equals("w")){
			return String.valueOf(((Minwin)o).getWidth());
			}
			if(name.substring(0,1).equals("h")){
			return String.valueOf(((Minwin)o).getHeight());
			}
    }
		if(o instanceof WinForm){
			if(name.substring(0,1).equals("x")){
			return String.valueOf(((WinForm)o).x);
			}
			if(name.substring(0,1).equals("y")){
			return String.valueOf(((WinForm)o).y);
			}
			if(name.substring(0,1).equals("w")){
			return String.valueOf(((WinForm)o).wid);
			}
			if(name.substring(0,1).equals("h")){
			return String.valueOf(((WinForm)o).hei);
			}
			if(name.substring(0,2).equals("mx")){
			return String.valueOf(Main.midlet.mw.cx);
			}
			if(name.substring(0,2).equals("my")){
			return String.valueOf(Main.midlet.mw.cy);
			}
			// Returns the constructor's string whichever form the variable holds; mlx and mly
			// likewise use this script's form.
			if(name.substring(0,3).equals("arg")){
			return arg;
			}

			if(name.substring(0,3).equals("mlx")){
			return String.valueOf(this.wf.getLocalMouseX());
			}
			if(name.substring(0,3).equals("mly")){
			return String.valueOf(this.wf.getLocalMouseY());
			}
			if(name.substring(0,7).equals("caption")){
				return ((WinForm)o).name;
			}
		}
		if(o instanceof WinImage){
				// Returns the image's Graphics object, not text, so it can be passed to drawImage
				// or paint.
				if(name.substring(0,1).equals("g")){
			return ((WinImage)o).g;
			}
		if(name.substring(0,1).equals("x")){
			return String.valueOf(((WinImage)o).x);
			}
			if(name.substring(0,1).equals("y")){
			return String.valueOf(((WinImage)o).y);
			}
			if(name.substring(0,1).equals("w")){
			return String.valueOf(((WinImage)o).wid);
				}
				if(name.substring(0,1).equals("h")){
				return String.valueOf(((WinImage)o).hei);
				}
				if(name.substring(0,6).equals("paint(")){
					Vector v=new Vector();
					v.addElement(o);
					v.addElement(prepareArgument(name.substring(6,name.length()-1)));
					callFunction("paint",v);
					v=null;
					return null;
				}
			}
		return null;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Collects lines from the header up to the first line starting with "end sub"; lines under
	 * seven characters make substring throw and are kept by the inner catch. With no end sub,
	 * reading past the last line throws and the outer catch returns the rest of the file.
	 */
	public Vector getSubLines(int l){
		Vector lines2=new Vector();
		int c=1;
		int i=l;
try{
		while(c!=0){
		  try{
		  if(((String)lines.elementAt(i)).substring(0,7).equals("end sub")){
			c=0;
		  }else{
			lines2.addElement(lines.elementAt(i));
		  }
		}catch(Exception e){
			lines2.addElement(lines.elementAt(i));
		}

		i++;
		}
}catch(Exception e){}
		return lines2;
	}

/**
 * Index of the first occurrence of ch's first character, or 0 when it is absent.
 */
private int getNumCharSplit(String s,String ch){
	char s3=ch.charAt(0);
	for(int i=0;i<s.length();i++){
		if(s.charAt(i)==s3){
			return i;
		}
	}
	return 0;
}
// maps single-byte Cyrillic (0xC0-0xFF) to the matching Unicode characters
public int getCh(int a){
	int ch;
	if(a>=192&&a<=255){
			ch=848+a;
	}else{
	  ch=a;
	}
	return ch;
}
/**
 * Splits on CR or LF and keeps only lines longer than two characters that do not begin with "//",
 * so the empty piece between CR and LF and any one- or two-character line are dropped.
 */
public Vector getFile(InputStream i){
	DataInputStream stream = new DataInputStream(i);
	Vector file=new Vector();
	boolean iss=false;
	while(!iss){
	int g=0;
String line="";
try{
	while((g=stream.read())!=-1){

if(g==13||g==10){
        break;
}
		line+=(char)getCh(g);

	}
	if(line.length()>2&&!line.substring(0,2).equals("//")){
		file.addElement(line);
	}
	line=null;

	if(g==-1){
		iss=true;
	}
}catch(Exception e){e.printStackTrace();}
}

return file;
}
/**
 * Holds either a WinFile or a WinHttp, depending on the constructor, and run calls init on
 * whichever is set, so the calling sub goes on without waiting.
 */
class FileCreatorThread implements Runnable{
  private WinFile wif;
  private WinHttp wih;
  private Script scr;
  private String name;
  private String key;
  private boolean createFile;
public FileCreatorThread(WinFile wif,Script scr,String name,String key,boolean cf){
 this.wif=wif;
 this.scr=scr;
 this.name=name;
 this.key=key;
  this.createFile=cf;
}
public FileCreatorThread(WinHttp wih,Script scr,String name,String key){
 this.wih=wih;
 this.scr=scr;
 this.name=name;
 this.key=key;
}
public void run() {
  if(wif!=null){
    wif.init(this.name,this.scr,this.key,this.createFile);
  }
  if(wih!=null){
    wih.init(this.name,this.scr,this.key);
  }
}
}
}
