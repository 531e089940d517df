/*
 * Exercises the combat rules on one level that startAndPause opens and pauses. Before each case
 * onlyThePlayer empties the world down to the player at (100, 270) with 10 health bars, 3 lives
 * and no score. spawn makes the map's own spawn pass create the sprite for one code. shoot and
 * fireAtPlayer force a shot, move it onto its target and run the world's collision pass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 6, the combat rules, on a real level whose loop is paused: the test spawns from map1.dat's
 * codes and runs the world's own collision pass.
 */
public class CombatTest {
	static final String CODES = "bcdefghijklmnop";

	@BeforeClass
	public static void startAndPause() {
		Phone.startGame(false);
		Phone.key(Phone.SELECT);
		// Select pauses play, so the game loop moves nothing while the cases drive the world by
		// hand.
		assertFalse(Game.loaded);
	}

	@Before
	public void onlyThePlayer() {
		Game.world.sprites.removeAllElements();
		Game.world.addSprite(Game.player);
		Game.player.setPosition(100, 270);
		Game.player.setSequence(0, true, -1);
		Game.healthBars = 10;
		Game.lives = 3;
		Game.score = 0;
	}

	/** The sprite that map1.dat's code spawns, through the map's own spawn pass. */
	static SpriteActor spawn(char code) {
		// For 'c', k is 1, giving row 949 and column 2; for 'p', k is 14, giving row 988 and
		// column 7, because 14 % 8 is 6.
		int k = CODES.indexOf(code), row = 946 + 3 * k, column = 1 + k % 8;
		// Marking every cell done but one means the drawTiles call below spawns only this code's
		// sprite.
		for (boolean[] done : TileMap.tileDone) Arrays.fill(done, true);
		TileMap.tileDone[row][column] = false;
		Game.level.scrollY = row * 32;
		Game.level.drawTiles(240, 320, GameCanvas.bufferGraphics);
		// Relies on the spawn appending the new sprite at the end of the world's list.
		return (SpriteActor) Game.world.sprites.lastElement();
	}

	static SpriteActor at(SpriteActor sprite, int x, int y) {
		sprite.setPosition(x, y);
		sprite.setVelocity(0, 0);
		return sprite;
	}

	/** The player fires by itself; its shot is put on the enemy and the world resolves the hit. */
	static SpriteActor shoot(SpriteActor enemy) {
		Game.player.fireTimer = 0;
		Game.player.update();
		// Places the shot 2 px inside the enemy's top left corner, so the two boxes overlap.
		SpriteActor shot = at((SpriteActor) Game.world.sprites.lastElement(), enemy.bounds.left + 2, enemy.bounds.top + 2);
		Game.world.updateCollisions();
		return shot;
	}

	/** The enemy fires by itself; its shot is put on the player. */
	static void fireAtPlayer(SpriteActor enemy) {
		enemy.fireTimer = 0;
		enemy.update();
		// (105, 275) lies 5 px inside the player, which onlyThePlayer placed at (100, 270).
		at((SpriteActor) Game.world.sprites.lastElement(), 105, 275);
		Game.world.updateCollisions();
	}

	@Test
	public void everyMapCodeSpawnsItsEnemyOrPickup() {
		// The expected kind for each of the 15 codes, in the order of CODES.
		int[] kinds = {201, 201, 205, 205, 208, 208, 205, 210, 205, 205, 211, 212, 213, 224, 225};
		for (int k = 0; k < kinds.length; k++) {
			assertEquals("code " + CODES.charAt(k), kinds[k], spawn(CODES.charAt(k)).kind);
		}
	}

	@Test
	public void aShotTakesTenHitPointsAndAKillScoresWithItsPopup() {
		SpriteActor plane = at(spawn('c'), 100, 50);
		assertEquals(20, plane.baseY);
		SpriteActor shot = shoot(plane);
		// One hit lowers baseY from 20 to 10 and scores nothing yet; the second hit brings 100
		// points and the 100 popup.
		assertEquals(10, plane.baseY);
		assertEquals(0, shot.sequence); // the shot bursts
		assertEquals(0, Game.score);
		shoot(plane);
		assertEquals(0, plane.sequence); // the plane explodes
		assertEquals(100, Game.score);
		assertSame(TileMap.text100Image, Game.popupImage);

		SpriteActor rod = at(spawn('p'), 40, 50);
		// Setting baseY to 10 lets a single shot finish the sprite: the rod adds 50 to make 150,
		// and the tank adds 500 to make 650.
		rod.baseY = 10;
		shoot(rod);
		assertEquals(150, Game.score);
		assertSame(TileMap.text50Image, Game.popupImage);

		SpriteActor tank = at(spawn('f'), 150, 100);
		tank.baseY = 10;
		shoot(tank);
		assertEquals(1, tank.sequence);
		assertEquals(650, Game.score);
		assertSame(TileMap.text500Image, Game.popupImage);
		assertEquals(226, Game.popupKind);
	}

	@Test
	public void enemyShotsCostOneTwoOrFourHealthBars() {
		fireAtPlayer(at(spawn('b'), 100, 0));
		// A normal bullet costs 1 bar (10 to 9), the big bullet 4 (9 to 5), and touching the rod 2
		// (5 to 3).
		assertEquals(9, Game.healthBars);
		assertEquals(1, Game.player.sequence);
		fireAtPlayer(at(spawn('i'), 100, 0)); // the big bullet
		assertEquals(5, Game.healthBars);
		at(spawn('p'), 60, 280); // the rod itself
		Game.world.updateCollisions();
		assertEquals(3, Game.healthBars);
	}

	@Test
	public void pickupsRaiseFireRateHealthAndLivesUpToTheirCaps() {
		at(spawn('l'), 100, 270);
		Game.world.updateCollisions();
		// The 'l' pickup sets fireDelay to 8 and is removed, leaving only the player.
		assertEquals(8, Game.player.fireDelay);
		assertEquals(1, Game.world.sprites.size());

		Game.healthBars = 5;
		at(spawn('m'), 100, 270);
		Game.world.updateCollisions();
		// Health goes from 5 to 8, and a second pickup stops at 10 rather than 11; a life pickup
		// raises 3 to 4 but leaves 9 as it is.
		assertEquals(8, Game.healthBars);
		at(spawn('m'), 100, 270);
		Game.world.updateCollisions();
		assertEquals(10, Game.healthBars);

		at(spawn('n'), 100, 270);
		Game.world.updateCollisions();
		assertEquals(4, Game.lives);
		Game.lives = 9;
		at(spawn('n'), 100, 270);
		Game.world.updateCollisions();
		assertEquals(9, Game.lives);
	}

	@Test
	public void explosionsAndTheHitSequenceEndWhileATankKeepsItsTurretFrame() {
		SpriteActor plane = at(spawn('b'), 100, 50);
		shoot(plane);
		assertEquals(0, plane.sequence);
		fireAtPlayer(at(spawn('b'), 30, 0));
		assertEquals(1, Game.player.sequence);
		SpriteActor tank = at(spawn('f'), 150, 100);
		TileMap.spawnShot(tank, 150, 100, 2, 3);
		assertEquals(7, tank.frame);
		tank.fireDelay = -1;

		// Up to 30 rounds of 60 ms, about 1.8 s, of collision passes give the plane's explosion
		// and the player's hit sequence time to end.
		for (int i = 0; i < 30 && Game.world.sprites.contains(plane); i++) {
			Phone.sleep(60);
			Game.world.updateCollisions();
		}
		assertFalse(Game.world.sprites.contains(plane));
		assertEquals(0, Game.player.sequence);
		assertEquals(7, tank.frame);
		assertTrue(Game.world.sprites.contains(tank));
	}
}
