/*
 * When run, asks the owning MIDlet's platform to open a fixed WAP address; an IOException from
 * that request is caught and ignored.
 */
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

public class Wapconnect implements Runnable {
	MIDlet Gmidlet;
	String wapurl="http://wap.example/m/m.jsp?gid=32";
	public Wapconnect(MIDlet gem) {
		Gmidlet=gem;
	}

	public void run() {
		 try
         {
               // The MIDlet passed to the constructor must not be null.
               Gmidlet.platformRequest(wapurl);
         }
         catch (IOException ioe)
         {
              
         }

	}

}
