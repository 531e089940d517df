import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job 14: music and the death sound at volume startLevel, none at 0. With no sound device the
 * death sound's player can't be made, and the game goes on.
 */
public class SoundTest {

	@Test
	public void soundPlaysOnlyWhenSwitchedOn() {
		// startGame(false) plays without sound, so startLevel is 0 and no music or death-sound
		// player gets made.
		GameCanvas game = Phone.startGame(false);
		assertEquals(0, GameMIDlet.startLevel);
		assertNull(game.musicPlayer);
		game.loadSound(GameCanvas.sndDead);
		assertNull(game.deadPlayer);
		Phone.key(Phone.SELECT);
		Phone.key(Phone.UP);
		Phone.key(Phone.SELECT);
		Phone.waitUntilShown(MenuScreen2.class);

		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.SELECT);
		Phone.key(Phone.SELECT); // Options: sound on
		Phone.key(Phone.SOFT_RIGHT);
		Phone.waitUntilShown(MenuScreen2.class);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitForPlay();
		game = (GameCanvas) Phone.shown();
		final GameCanvas playing = game;
		Phone.waitFor(new Phone.Check() { boolean ok() { return playing.musicPlayer != null; } });

		// loadSound reports failure on System.out. The stream is captured, and restored in finally
		// so later output isn't lost.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			game.loadSound(GameCanvas.sndDead);
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().startsWith("errorLoadingsound:"));
		// A failed death sound must not stop the game.
		assertTrue(Game.loaded);
	}
}
