import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 5, play: the level scrolls and spawns, the ship fires by itself, moves and fires missiles. */
public class PlayTest {

	/**
	 * Reads one back-buffer pixel and masks off alpha, so colours compare as 0xRRGGBB.
	 */
	static int hud(int x, int y) {
		int[] rgb = new int[1];
		GameCanvas.bufferImage.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void aLevelScrollsSpawnsAndTheShipFiresAndMoves() {
		Phone.startGame(true);
		// Taken before the wait; scrolling lowers scrollY, so a smaller value later shows the
		// level moved.
		int scroll = Game.level.scrollY;
		Phone.waitFor(new Phone.Check() { boolean ok() { return Phone.find(217) != null; } });
		assertTrue(Game.level.scrollY < scroll);
		// Row 988 of map1.dat holds a 'p', a rod, which enters at the top within seconds.
		Phone.waitFor(new Phone.Check() { boolean ok() { return Phone.find(225) != null; } });
		assertEquals(0xff0000, hud(152, 7));    // health icon
		assertEquals(0x00ff00, hud(168 + 9 * 3, 12)); // tenth health bar
		assertEquals(0xff5000, hud(210, 170));  // fire button

		// A held key moves the ship until it is released.
		Phone.display().keyPressed(Canvas.KEY_NUM4);
		Phone.sleep(300);
		int left = Game.player.bounds.left;
		assertTrue(left < 100);
		Phone.display().keyReleased(Canvas.KEY_NUM4);
		// The first pause lets the last step finish. Two equal reads after that show the ship has
		// stopped.
		Phone.sleep(200);
		left = Game.player.bounds.left;
		Phone.sleep(200);
		assertEquals(left, Game.player.bounds.left);
		Phone.display().keyPressed(Phone.UP);
		Phone.sleep(300);
		assertTrue(Game.player.bounds.top < 270);
		Phone.display().keyReleased(Phone.UP);

		// A touch steers the ship towards it.
		Phone.display().pointerPressed(120, 160);
		// Polls until the ship settles where the touch steers it.
		Phone.waitFor(new Phone.Check() { boolean ok() { return Game.player.bounds.left == 104 && Game.player.bounds.bottom == 150; } });
		Phone.display().pointerReleased(120, 160);

		// 5, and a tap in the fire box, fire a missile at the cost of a life.
		int lives = Game.lives;
		// Each missile costs one life, so the key and the tap together lower lives by two.
		Phone.key(Canvas.KEY_NUM5);
		assertNotNull(Phone.find(110));
		assertEquals(lives - 1, Game.lives);
		Phone.tap(200, 180);
		assertEquals(lives - 2, Game.lives);
	}
}
