/*
 * Checks the title, the sound prompt and the main menu of one game started for the whole class. A
 * message listener collects what the emulator reports so the About page's platform request can be
 * seen. Each test reopens the main menu first. Some tests change the stored properties or clear
 * the loaded preferences by reflection and then rerun initAction to make the game read them again.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import cylalio.mobile.GameProperties;
import cylalio.mobile.nokia.n6280.Canvas;

/** 標題、音效詢問與主選單 (一個 JVM 一個遊戲; 每個測試從主選單開始). */
public class MenuTest extends GameHost {
	static long titleMillis;
	static final Vector requests = new Vector();

	@BeforeClass
	public static void launch() {
		// The emulator reports a platform request as a message; the listener keeps each title and
		// text for the About test.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				requests.addElement(String.valueOf(title) + " " + String.valueOf(text));
			}
		});
		long t0 = System.currentTimeMillis();
		start();
		titleMillis = System.currentTimeMillis() - t0;
		press(LEFT, FIRE); // 音效: 是
		waitState(1, 5000);
	}

	@Before
	public void menu() {
		mainMenu();
	}

	@Test
	public void titleThenSoundYesOpensMenuWithSevenItems() {
		// The title screen must stay up at least 3 seconds before the sound prompt.
		assertTrue("title shown " + titleMillis + " ms", titleMillis >= 3000);
		assertTrue(game._sound.isEnabled());
		assertEquals(2, GameHelp.VOLUMEINDEX);
		assertEquals(7, game.m_MenuVector.size());
		String[] words = game.JPA.m_TextString[0];
		// Menu items 0, 1, 2, 4, 5 and 6 show text rows 0, 21, 16, 4, 13 and 5; item 3, the sound
		// item, starts with row 1 and adds the volume.
		int[] rows = {0, 21, 16, 4, 13, 5};
		int[] at = {0, 1, 2, 4, 5, 6};
		for (int i = 0; i < rows.length; i++) assertEquals(words[rows[i]], game.m_MenuVector.elementAt(at[i]));
		assertTrue(((String) game.m_MenuVector.elementAt(3)).startsWith(words[1]));
	}

	@Test
	public void arrowsMoveTheCursorWithoutWrapping() {
		game.initMainMenu();
		// The first key after the menu opens is ignored, so the cursor stays on item 0.
		game.keyPressed(DOWN); // 進入選單後的第一個鍵不算
		assertEquals(0, game.m_iMainMenuCur);
		menuReady();
		press(DOWN, DOWN);
		assertEquals(2, game.m_iMainMenuCur);
		press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
		assertEquals(6, game.m_iMainMenuCur);
		press(UP);
		assertEquals(5, game.m_iMainMenuCur);
		for (int i = 0; i < 7; i++) press(UP);
		assertEquals(0, game.m_iMainMenuCur);
	}

	@Test
	public void volumeStepsOnTheSoundItemAndZeroTurnsItOff() {
		press(DOWN, DOWN, DOWN);
		String on = (String) game.m_MenuVector.elementAt(3);
		// Four RIGHT presses from any volume end at 5, the top step; six LEFT presses reach 0,
		// which switches the sound off.
		press(RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals(5, GameHelp.VOLUMEINDEX);
		for (int i = 0; i < 6; i++) press(LEFT);
		assertEquals(0, GameHelp.VOLUMEINDEX);
		assertFalse(game._sound.isEnabled());
		game.initMainMenu();
		String off = (String) game.m_MenuVector.elementAt(3);
		// The sound item ends with text row 7 when off and row 6 when on.
		assertTrue(off.endsWith(game.JPA.m_TextString[0][7]));
		assertTrue(on.endsWith(game.JPA.m_TextString[0][6]));
		menuReady();
		press(DOWN, DOWN, DOWN, RIGHT);
		assertEquals(1, GameHelp.VOLUMEINDEX);
		assertTrue(game._sound.isEnabled());
		// UP leaves the sound item, and there RIGHT does not change the volume.
		press(UP, RIGHT); // 其他選項上 ←/→ 不改音量
		assertEquals(1, GameHelp.VOLUMEINDEX);
	}

	@Test
	public void aboutShowsTextAndTheSecondChoiceHandsTheLinkToTheHost() {
		// Item 4 opens state 3, a two-choice page; UP then FIRE picks the first choice, a
		// scrolling text.
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals(3, game.m_iGameState);
		assertEquals(1, game.m_AboutStatue);
		press(UP, FIRE);
		assertEquals(1, game.AboutCavasAccount);
		int lines = game.m_AboutScroll[Game.SCROLL_LINECOUNT];
		assertTrue(lines > 0);
		press(FIRE);
		assertEquals(1, game.m_iGameState);

		requests.removeAllElements();
		menuReady();
		// The second choice must hand a link to the host as a platform request, seen by the
		// listener.
		press(DOWN, DOWN, DOWN, DOWN, FIRE, DOWN, FIRE);
		assertEquals(1, game.AboutCavasAccount);
		waitFor("platformRequest", new Check() { public boolean ok() {
			for (int i = 0; i < requests.size(); i++)
				if (((String) requests.elementAt(i)).indexOf("http://wap.example/m/m.jsp?gid=32") >= 0) return true;
			return false;
		}}, 3000);
		press(POUND);
		assertEquals(1, game.m_iGameState);
	}

	@Test
	public void rankListShowsTheRecordOfEachOfTheFiveSects() {
		// initAction reloads the five records money0 to money4 into m_Rank.
		for (int i = 0; i < 5; i++) game._props.setIntProperty("money" + i, 100 + i);
		game.initAction(); // 啟動時讀取排行記錄
		waitState(4, 5000);
		press(FIRE);
		waitState(1, 5000);
		menuReady();
		for (int i = 0; i < 5; i++) assertEquals(100 + i, game.m_Rank[i]);
		press(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitStage(34, 2000);
		// STAR on the rank list returns to the main menu rather than opening the pause menu, and
		// so does UP.
		press(STAR); // 排行榜上的 * 回主選單, 不開遊戲中選單
		assertEquals(1, game.m_iGameState);
		menuReady();
		press(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitStage(34, 2000);
		press(UP);
		assertEquals(1, game.m_iGameState);
	}

	/** 讀不出的存檔不擋住啟動: 排行記錄從零開始. */
	@Test
	public void unreadablePrefsStillStartTheGame() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("Prefs", true);
		// The record claims 9 pairs but holds none, so reading it fails.
		rs.setRecord(1, new byte[] {0, 0, 0, 9}, 0, 4); // 記著 9 項, 內容卻沒有
		rs.closeRecordStore();
		Field[] loaded = {GameProperties.class.getDeclaredField("_prefs"), Canvas.class.getDeclaredField("_props")};
		// Clears the cached preferences by reflection, so initAction has to read the broken record
		// again.
		for (int i = 0; i < loaded.length; i++) { loaded[i].setAccessible(true); loaded[i].set(null, null); }
		game.m_Rank[0] = 5;
		game.initAction(); // 啟動時讀取存檔
		waitState(4, 5000);
		press(FIRE);
		waitState(1, 5000);
		// The rank set to 5 above must be reset to 0.
		assertEquals(0, game.m_Rank[0]);
	}

	@Test
	public void continueWithoutSaveStartsANewGame() {
		// Without a save there is no leader9 property, and "continue" starts a new game on the
		// sect-choice screen.
		assertEquals(-1, game._props.getIntProperty("leader9", -1));
		press(DOWN, DOWN, FIRE);
		waitStage(22, 2000);
	}

	@Test
	public void typing1478TogglesDebugMode() {
		boolean before = game.DEBUG_MODE;
		press('1', '4', '7', '8');
		assertEquals(!before, game.DEBUG_MODE);
		// A leading 0 does not stop the following 1478 from toggling the mode back.
		press('0', '1', '4', '7', '8');
		assertEquals(before, game.DEBUG_MODE);
	}
}
