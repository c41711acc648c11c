package window;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import net.sf.zipme.ZipArchive;
import net.sf.zipme.ZipEntry;

public class ZipStore
{
 /**
  * Must be set before any getInput call.
  */
 public static ZipArchive archive;
 /**
  * Returns null if the entry is missing or any error occurs.
  */
 public static InputStream getInput(String s)
 {
  try{ZipEntry ze=archive.getEntry(s);
  return archive.getInputStream(ze);}
  catch(Exception e){}
  return null;
 }
 public static Vector getFile(InputStream is)
	{
		DataInputStream dis = new DataInputStream(is);
		int b, last=0;
		StringBuffer buffer=new StringBuffer();
		Vector v=new Vector();
		try
		{
			while((b=dis.read())!=-1)
			{
				// a CR LF pair ends one line, as does a lone CR or LF
				if(b==10 && last==13) { last=0; continue; }
				last=b;
				if(b!=13 && b!=10)
				{
				 // cp1251 Cyrillic letters to Unicode
				 buffer.append((char)(b>=192 && b<=255 ? b+848 : b));
				}
				else
				{
				 v.addElement(buffer.toString());
				 buffer=new StringBuffer();
				}
			}
			v.addElement(buffer.toString());
		}
		catch(Exception e){}
		return v;
	}

}
