import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 12: at a width of 320 the screens ask to turn back to portrait, and play pauses. */
public class LandscapeTest {

	/** Black at the top left and white text across the middle of the screen. */
	static boolean asksToSwitch() {
		Image image = Image.createImage(240, 240);
		Phone.display().paint(image.getGraphics());
		// Rows 90 to 149 of a 240 x 240 paint, where the message lies.
		int[] rgb = new int[240 * 60];
		image.getRGB(rgb, 0, 240, 0, 90, 240, 60);
		boolean text = false;
		// Any fully white pixel counts as text; alpha is masked off.
		for (int i = 0; i < rgb.length; i++) text |= (rgb[i] & 0xffffff) == 0xffffff;
		return text && Phone.pixel(0, 0) == 0;
	}

	static void turn() {
		Phone.rotate(320, 240);
		assertTrue(GameMIDlet.isWideScreen);
		assertTrue(asksToSwitch());
	}

	static void turnBack() {
		Phone.rotate(240, 320);
		assertFalse(GameMIDlet.isWideScreen);
		assertFalse(asksToSwitch());
	}

	@Test
	public void menuGameInfoAndExitScreensAskToSwitchAndPlayPauses() {
		Phone.startToMenu(true);
		turn();
		// While the screen asks to turn, the menu ignores this key.
		Phone.key(Canvas.KEY_NUM5); // keys are ignored
		assertTrue(Phone.shown() instanceof MenuScreen2);
		turnBack();

		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForPlay();
		turn();
		// Turning the phone during play pauses the game.
		assertFalse(Game.loaded);
		turnBack();

		// With an ad address set, InfoScreen is built with its ad.
		GameMIDlet.adUrl = "http://localhost/ad";
		Phone.midlet.display.setCurrent(new InfoScreen(Phone.midlet));
		Phone.waitUntilShown(InfoScreen.class);
		turn();
		turnBack();
		Phone.midlet.display.setCurrent(new ExitScreen(Phone.midlet));
		Phone.waitUntilShown(ExitScreen.class);
		turn();
		turnBack();
	}
}
