import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** Job 8: death, the name of a new best score, the game over screen and its records. */
public class GameOverTest {

	/** An enemy shot on the player when one health bar is left. */
	static void die() {
		Game.healthBars = 1;
		// An enemy shot 5 px inside the player; with velocity 0 it stays on the player.
		TileMap.spawnShot(Game.player, Game.player.bounds.left + 5, Game.player.bounds.top + 5, 0, 0);
	}

	@Test
	public void aNewBestAsksForTheNameSavesItAndUnlocksTheNextLevel() throws Exception {
		GameCanvas game = Phone.startGame(false);
		// 2500 beats the best score, so the name box opens.
		Game.score = 2500;
		die();
		Phone.waitUntilShown(TextBox.class);
		Phone.sleep(300); // the lethal shot's own turn asks once more
		TextBox name = (TextBox) Phone.shown();
		// The name is capped at 8 characters.
		assertEquals(8, name.getMaxSize());
		// The saved name shows '|' replaced by a space.
		name.setString("Ace|1");
		Phone.command("OK", Command.OK);
		Phone.waitUntilShown(GameCanvas.class);
		Phone.waitFor(new Phone.Check() { boolean ok() { return GameMIDlet.timeLimit == 2500; } });
		assertEquals("Ace 1", GameMIDlet.playerName);
		assertEquals("2500", Phone.record(3));
		assertEquals("Ace 1", Phone.record(4));
		// Record 2 becomes "2": the next level is unlocked.
		assertEquals("2", Phone.record(2));
		assertEquals(0x320a0a, Phone.pixel(120, 200)); // the game over screen
		// The tap at the bottom left leaves the game over screen; the loop stops.
		Phone.tap(10, 300);
		Phone.waitUntilShown(MenuScreen2.class);
		assertFalse(game.running);

		// A lower score, under 2000, goes straight to the game over screen and saves nothing.
		Phone.key(Phone.SELECT);
		Phone.waitForPlay();
		Game.score = 1000;
		die();
		Phone.waitFor(new Phone.Check() { boolean ok() { return ((GameCanvas) Phone.shown()).gameOver; } });
		assertEquals("2500", Phone.record(3));
		assertEquals("Ace 1", GameMIDlet.playerName);
		Phone.key(Phone.SELECT);
		Phone.waitUntilShown(MenuScreen2.class);
	}
}
