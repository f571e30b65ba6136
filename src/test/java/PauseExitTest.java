/*
 * Plays a first day in its own JVM, then chooses exit from the pause menu. It checks that the
 * MIDlet has ended and that the autosave written at the start of day 2 is in the record store
 * "Prefs".
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** 暫停選單的「離開」結束 MIDlet (自己一個 JVM); 自動存檔寫進 RMS. */
public class PauseExitTest extends GameHost {
	@Test
	public void pauseExitEndsTheGameAndKeepsTheAutosave() throws Exception {
		start();
		toMenu();
		PlayTest.newGame();
		PlayTest.passADay();
		// STAR pauses, and five DOWN presses reach item 5, exit.
		press(STAR, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor("MIDlet destroyed", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet), 5000);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordStore.openRecordStore("Prefs", false).getRecord(1)));
		Hashtable p = new Hashtable();
		// Reads the count and then that many UTF key/value pairs into a table.
		for (int n = in.readInt(); n > 0; n--) p.put(in.readUTF(), in.readUTF());
		// The autosave of day 2 with sect 0 playing stores leader9 as "0" and maxstage as "2".
		assertEquals("0", p.get("leader9"));
		assertEquals("2", p.get("maxstage"));
	}
}
