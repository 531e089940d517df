/*
 * Plays a level without sound, leaves it through the pause menu and checks InfoScreen's two
 * answers: a tap on No returns to MenuScreen2 with no URL requested, while the right soft key
 * under Yes requests adUrl and the MIDlet keeps running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 13: with an ad address set, InfoScreen follows a game with the message, No and Yes. */
public class AdTest {

	static void playAndExit() {
		Phone.waitForPlay();
		Phone.key(Phone.SELECT);
		// Up from Resume, the first entry, wraps to Exit.
		Phone.key(Phone.UP); // Exit
		Phone.key(Phone.SELECT);
		Phone.waitUntilShown(InfoScreen.class);
	}

	@Test
	public void noReturnsToTheMenuAndYesOpensTheAd() {
		Phone.startGame(false);
		GameMIDlet.adUrl = "http://localhost/ad";
		GameMIDlet.message = "More games";
		playAndExit();
		assertEquals(0xa00000, Phone.pixel(10, 310)); // No
		assertEquals(0x00a000, Phone.pixel(230, 310)); // Yes
		Phone.tap(10, 310);
		Phone.waitUntilShown(MenuScreen2.class);
		assertEquals(null, Phone.requested);

		Phone.key(Canvas.KEY_NUM5);
		playAndExit();
		Phone.key(Phone.SOFT_RIGHT);
		Phone.waitUntilShown(MenuScreen2.class);
		assertEquals("http://localhost/ad", Phone.requested);
		assertFalse(Phone.quit());
	}
}
