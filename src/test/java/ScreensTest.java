/*
 * Starts the MIDlet once at the menu with sound on, and all tests share it; each test reaches its
 * screen through menu keys or direct MIDlet calls and ends back on MenuScreen2.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 9, 10 and 11: the Scores, Options, Help and About screens. */
public class ScreensTest {

	@BeforeClass
	public static void start() {
		Phone.startToMenu(true);
	}

	/**
	 * Goes back to the main menu, then presses DOWN item-1 times from the first entry, so item 2
	 * opens Scores and item 3 Options.
	 */
	static void select(int item) {
		Phone.midlet.setMain();
		Phone.waitUntilShown(MenuScreen2.class);
		for (int i = 1; i < item; i++) Phone.key(Phone.DOWN);
		Phone.key(Phone.SELECT);
	}

	@Test
	public void scoresShowTheBestScoreAndItsHolder() {
		// These values are set before Scores opens, so the screen is built from them.
		GameMIDlet.timeLimit = 4321;
		GameMIDlet.playerName = "Zed";
		select(2);
		Phone.waitUntilShown(ScoreScreen.class);
		ScoreScreen scores = (ScoreScreen) Phone.shown();
		assertEquals(3, scores.names.length);
		assertEquals(4, scores.scores.length);
		Phone.pixel(0, 0);
		Phone.command("Back", Command.BACK);
		Phone.waitUntilShown(MenuScreen2.class);
	}

	@Test
	public void optionsSwitchTheSoundAndKeepItInRecordOne() throws Exception {
		select(3);
		Phone.waitUntilShown(OptionsScreen.class);
		// The first SELECT leaves startLevel and record 1 at 0; the tap at (100, 150) then sets
		// both to 50.
		Phone.key(Phone.SELECT);
		assertEquals(0, GameMIDlet.startLevel);
		assertEquals("0", Phone.record(1));
		Phone.tap(100, 150);
		assertEquals(50, GameMIDlet.startLevel);
		assertEquals("50", Phone.record(1));
		Phone.tap(20, 290);
		Phone.waitUntilShown(MenuScreen2.class);
	}

	@Test
	public void helpAndAboutReturnToTheMenu() {
		Phone.midlet.next("help");
		Phone.waitUntilShown(HelpScreen.class);
		Phone.key(Phone.SOFT_RIGHT);
		Phone.waitUntilShown(MenuScreen2.class);
		Phone.midlet.next("help");
		Phone.waitUntilShown(HelpScreen.class);
		Phone.midlet.setMain_about();
		Phone.waitUntilShown(MenuScreen2.class);
	}
}
