/*
 * Starts the game in the emulator, declines sound, sets the property money2 to 777 and then picks
 * the last main-menu item. It checks that the MIDlet has gone and that the record store "Prefs"
 * holds money2 with that value.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** 音效選「否」, 再從主選單離開: 設定存進 RMS "Prefs", MIDlet 結束. */
public class ExitTest extends GameHost {
	@Test
	public void soundNoThenExitSavesPrefsAndEndsTheMidlet() throws Exception {
		start();
		toMenu();
		// toMenu answers the sound prompt with no, so sound must be off before exiting.
		assertFalse(game._sound.isEnabled());
		game._props.setIntProperty("money2", 777);
		// Arrows do not wrap, so six DOWNs from the top reach the seventh and last of the seven
		// menu items, the one that exits.
		press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor("MIDlet destroyed", new Check() { public boolean ok() {
			return !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
		}}, 5000);
		RecordStore rs = RecordStore.openRecordStore("Prefs", false);
		// Record 1 holds a count and then that many UTF key/value pairs; every pair is read, so
		// the last money2 entry decides found.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
		int n = in.readInt();
		boolean found = false;
		for (int i = 0; i < n; i++) {
			String key = in.readUTF(), value = in.readUTF();
			if (key.equals("money2")) found = value.equals("777");
		}
		assertTrue(found);
	}
}
