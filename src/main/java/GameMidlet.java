/*
 * MIDlet entry point that makes one Game the current screen when constructed and passes pause and
 * destroy events to it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet{

	Game _game=new Game(this);
	
	public GameMidlet(){
		// The screen is set here because startApp is empty.
		Display.getDisplay(this).setCurrent(_game);
	}


	protected void startApp()throws MIDletStateChangeException{
		
	}
	protected void pauseApp(){
		_game.doPauseApp();
	}
	
	protected void destroyApp(boolean unconditional)throws MIDletStateChangeException{
		_game.doDestroyApp();
	}
	
	
}
