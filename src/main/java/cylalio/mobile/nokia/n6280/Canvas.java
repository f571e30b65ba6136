/*
 * Base game screen for a MIDP phone that runs the game loop on its own thread and forwards drawing
 * and lifecycle events to subclass hooks. showNotify starts the thread, and run calls initAction
 * once, then gameAction every frame, sleeping GAMERATE milliseconds between frames and measuring
 * frames per second. Loop and shutdown state lives in static fields, so every instance shares it.
 * Stopping goes through doDestroyApp, and destroyApp runs only after the loop has ended.
 */
package cylalio.mobile.nokia.n6280;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import cylalio.mobile.GameProperties;

public abstract class Canvas extends GameCanvas implements Runnable {
	public final static int FRAME_WIDTH = 240;
	public final static int FRAME_HEIGHT = 320;
	public final static boolean USE_RANK = true;
	public final static boolean USE_MENU = false;
	public final static boolean USE_SOUND = true;
	public final static boolean USE_VIBRATE = true;
	private static int GAMERATE = 100;
	public static final String PHONE_TYPE = "N6280";
	public static final String PHONE_BRAND = "NOKIA";
	public static final String SOUND_TYPE = ".mid";
	public int KEYCODE_SOFTLEFT = -6;
	public int KEYCODE_SOFTRIGHT = -7;
	public int KEYCODE_SOFTCENTER = 23;
	public int KEYCODE_PHONEON = -10;
	public int KEYCODE_PHONEOFF = -99;
	private static Thread _currentThread;
	private static volatile boolean _bRunThread;
	private static boolean _bInThread = false;
	private static boolean _bAppInited = false;
	private static boolean _bDestroyApp = false;
	private static final int SLEEPGAP = 25;
	private static MIDlet _midlet;
	private static GameProperties _props;
	public static boolean vibrate = true;
	public long _fps = 0;
	private long oldTime = 0;

	public Canvas(MIDlet midlet) {
		// Passing false keeps key events flowing to the normal key callbacks.
		super(false);
		setFullScreenMode(true);
		_midlet = midlet;
	}

	public abstract void gameAction();

	public abstract void callAction();

	public abstract void paintAction(Graphics g);

	public abstract void initAction();

	public abstract void destroyAction();

	public abstract void hangupAction();

	public void setGameRate(int rate) {
		this.GAMERATE = rate;
	}

	/**
	 * The first show starts the loop. A later show while the loop still runs counts as a resume
	 * and calls hangupAction.
	 */
	public void showNotify() {
		if (_bRunThread == false) {
			_bRunThread = true;
			new Thread(this).start();
		} else {
			hangupAction();
		}
	}

	/**
	 * Hiding does not stop the loop; it only tells the subclass, through callAction.
	 */
	public void hideNotify() {
		if (_bRunThread == true) {
			callAction();
		}
	}

	public void vibrate(int duration) {
		if (!this.vibrate) {
			return;
		}
		if (duration < 0) {
			duration = 0;
		}
		getDisplay().vibrate(duration);
	}

	public void flashBacklight(int duration) {
		if (duration < 0) {
			duration = 0;
		}
		getDisplay().flashBacklight(duration);
	}

	public Display getDisplay() {
		return Display.getDisplay(_midlet);
	}

	public void doStartApp() {
	}

	/**
	 * Save failures are swallowed so that notifyDestroyed is still reached.
	 */
	private void destroyApp() {
		destroyAction();
		try {
			if (_props != null) {
				_props.save(true);
			}
		} catch (Exception e) {
		}
		_midlet.notifyDestroyed();
	}

	public void doPauseApp() {
	}

	/**
	 * While the loop runs, this only clears the run flag, and run calls destroyApp after its last
	 * frame, so destroyAction never overlaps gameAction.
	 */
	public void doDestroyApp() {
		_bDestroyApp = true;
		if (_bInThread == true) {
			_bRunThread = false;
		} else {
			destroyApp();
		}
	}

	public void exitGame() {
		doDestroyApp();
	}

	public void setLeftCommand(String s) {
	}

	public void setRightCommand(String s) {
	}

	public MIDlet getMidlet() {
		return _midlet;
	}

	public GameProperties getProperties() {
		// Loaded on first use; this stays null if getInstance throws, so callers must allow for
		// null.
		if (_props == null) {
			try {
				_props = GameProperties.getInstance(_midlet);
			} catch (Exception e) {
			}
		}
		return _props;
	}

	public void paint(Graphics g) {
		paintAction(g);
	}

	public void run() {
		_bInThread = true;
		// Any later start of the thread calls hangupAction instead of initAction.
		if (_bAppInited == false) {
			initAction();
			_bAppInited = true;
		} else {
			hangupAction();
		}
		while (_bRunThread == true) {
			gameAction();
			long newTime = System.currentTimeMillis();
			// avoid a zero divisor when two frames share the same millisecond
			if (oldTime == newTime) {
				oldTime = newTime - 1;
			}
			// Frames 100 ms apart give 1000 / 100 = 10.
			_fps = 1000 / (newTime - oldTime);
			oldTime = newTime;
			// A rate of 0 or 1 runs frames back to back without sleeping.
			if (GAMERATE > 1)
				try {
					Thread.sleep(GAMERATE);
				} catch (Exception e1) {
				}
		}
		_bInThread = false;
		if (_bDestroyApp) {
			destroyApp();
		}
	}

	/**
	 * Redraws through paint and waits, because serviceRepaints blocks until the pending repaint
	 * has run.
	 */
	public void flushGraphics() {
		repaint();
		serviceRepaints();
	}
}
