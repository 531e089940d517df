/*
 * Pauses one level in each way the canvas offers: Select, the left soft key, Back, a tap at the
 * top left and hideNotify. Each pause clears Game.loaded and shows the pause menu. Select on the
 * first entry or a tap at y 110 resumes play. New game restarts with score 0 and 3 lives, and Exit
 * stops the canvas loop and returns to MenuScreen2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;

/** Job 7: pausing, and the pause menu's Resume, New game and Exit. */
public class PauseTest {

	static void resume() {
		Phone.key(Phone.SELECT); // Resume is the first entry
		assertTrue(Game.loaded);
	}

	@Test
	public void selectSoftKeyBackPauseButtonOrHidingPausesAndTheMenuResumesRestartsOrExits() {
		GameCanvas game = Phone.startGame(false);
		Phone.key(Phone.SELECT);
		assertFalse(Game.loaded);
		assertEquals(0x282828, Phone.pixel(120, 20)); // the pause menu
		resume();
		Phone.key(Phone.SOFT_LEFT);
		assertFalse(Game.loaded);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.UP);
		resume();
		Phone.command("Back", Command.BACK);
		assertFalse(Game.loaded);
		Phone.tap(100, 110);
		assertTrue(Game.loaded);
		Phone.tap(10, 10);
		assertFalse(Game.loaded);
		resume();
		// hideNotify is called directly, as the platform does when another screen covers the
		// canvas.
		game.hideNotify();
		assertFalse(Game.loaded);

		Game.score = 300;
		Phone.tap(100, 150); // New game
		Phone.waitForPlay();
		assertEquals(0, Game.score);
		assertEquals(3, Game.lives);

		Phone.key(Phone.SELECT);
		Phone.key(Phone.UP); // wraps to Exit
		Phone.key(Phone.SELECT);
		Phone.waitUntilShown(MenuScreen2.class);
		assertFalse(game.running);
	}
}
