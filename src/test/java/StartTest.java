/*
 * Checks that a first start writes default settings into records 1 to 4 and shows MenuScreen. It
 * also checks that the start screen's answer sets startLevel, and that startApp reads edited
 * records back into GameMIDlet's fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 1, start; job 2, the start screen. */
public class StartTest {

	@Test
	public void firstRunWritesTheDefaultsAndALaterStartReadsTheSettings() throws Exception {
		GameMIDlet midlet = Phone.start();
		assertTrue(Phone.shown() instanceof MenuScreen);
		assertEquals("50", Phone.record(1));
		assertEquals("1", Phone.record(2));
		assertEquals("100", Phone.record(3));
		assertEquals("Player", Phone.record(4));

		// Start screen: No, by touch, plays without sound.
		Phone.tap(10, 310);
		Phone.waitUntilShown(MenuScreen2.class);
		assertEquals(0, GameMIDlet.startLevel);

		// Only records 2 to 4 are rewritten here, so after startApp those three fields must show
		// the new values while startLevel reads 50.
		RecordStore store = RecordStore.openRecordStore("mission_sky", false);
		store.setRecord(2, "2".getBytes(), 0, 1);
		store.setRecord(3, "2500".getBytes(), 0, 4);
		store.setRecord(4, "Ann".getBytes(), 0, 3);
		store.closeRecordStore();
		midlet.startApp();
		assertEquals(50, GameMIDlet.startLevel);
		assertEquals(2, GameMIDlet.difficulty);
		assertEquals(2500, GameMIDlet.timeLimit);
		assertEquals("Ann", GameMIDlet.playerName);
		Phone.waitUntilShown(MenuScreen.class);

		// Yes, by key, plays with sound.
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitUntilShown(MenuScreen2.class);
		assertEquals(50, GameMIDlet.startLevel);
	}
}
