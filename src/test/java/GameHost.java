/*
 * Starts the real GameMidlet once per JVM inside the headless MicroEmulator and exposes its Game
 * canvas to the tests. Tests drive the game only through keyPressed/keyReleased and poll its
 * public fields with waitFor, which fails the test with a timeout. start runs first and ends on
 * the sound prompt (state 4); toMenu and mainMenu then wait until the menu accepts keys.
 */
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** 測試用: 在 MicroEmulator (Headless) 裡啟動真正的 GameMidlet, 在 Game 畫布上按鍵. 每個 JVM 只能啟動一次. */
public class GameHost {
	static Game game;

	/**
	 * The number keys serve as the arrows and fire; STAR and POUND use the negative codes the
	 * canvas gets for * and #.
	 */
	static final int UP = '2', DOWN = '8', LEFT = '4', RIGHT = '6', FIRE = '5', STAR = -6, POUND = -7;

	/** 啟動遊戲, 等到主選單 (標題畫面與音效詢問之後, 音效選「否」). */
	static synchronized Game start() {
		// Later calls return the running game, because the emulator can be started only once.
		if (game != null) return game;
		Thread t = new Thread() {
			public void run() {
				// The record store is kept in memory, so every JVM starts without saved data.
				Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
					"--resizableDevice", "240", "320", "GameMidlet"});
			}
		};
		// A daemon thread lets the JVM exit when the tests end.
		t.setDaemon(true);
		t.start();
		waitFor("GameMidlet", new Check() { public boolean ok() {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			return m instanceof GameMidlet && ((GameMidlet) m)._game != null;
		}}, 20000);
		game = ((GameMidlet) MIDletBridge.getCurrentMIDlet())._game;
		waitState(4, 20000);
		return game;
	}

	/** 從音效詢問進主選單 (音效: 否). */
	static void toMenu() {
		// RIGHT selects "no" on the sound prompt.
		press(RIGHT, FIRE);
		waitState(1, 5000);
		menuReady();
	}

	/** 回主選單, 等到它收鍵 (進入選單後的第一個畫格不收鍵). */
	static void mainMenu() {
		game.initMainMenu();
		menuReady();
	}

	static void menuReady() {
		// The menu ignores keys on its first frame and clears menukey only after that.
		waitFor("menu ready", new Check() { public boolean ok() { return !game.menukey; }}, 5000);
	}

	interface Check { boolean ok(); }

	static void waitFor(String what, Check c, long ms) {
		long end = System.currentTimeMillis() + ms;
		// Polls every 20 ms and throws an AssertionError naming what timed out.
		while (!c.ok()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timeout waiting for " + what);
			sleep(20);
		}
	}

	static void waitState(final int state, long ms) {
		waitFor("m_iGameState " + state, new Check() { public boolean ok() { return game.m_iGameState == state; }}, ms);
	}

	static void waitStage(final int stage, long ms) {
		waitFor("GameRunStage " + stage, new Check() { public boolean ok() {
			// State 5 is the game itself; the stage number only counts there.
			return game.m_iGameState == 5 && game.GameRunStage == stage; }}, ms);
	}

	/** 在 Game 畫布上按鍵 (每鍵之後等兩個畫格). */
	static void press(int... keys) {
		for (int k : keys) {
			game.keyPressed(k);
			game.keyReleased(k);
			// 200 ms gives the game loop time for two frames before the next key.
			sleep(200);
		}
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { }
	}
}
