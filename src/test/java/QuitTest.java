/*
 * Drives the menu's Back command to a confirmation Alert and checks its two answers: No returns to
 * MenuScreen2, and Yes opens ExitScreen, where a tap far from the top-right corner leaves the game
 * running and a tap at (230, 10) quits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;

/** Job 4: the quit confirmation and ExitScreen, the last screen before quitting. */
public class QuitTest {

	/**
	 * The No or Yes command is sent only after this wait sees the Alert on screen.
	 */
	static void confirmQuit() {
		Phone.command("Back", Command.BACK);
		Phone.waitUntilShown(Alert.class);
	}

	@Test
	public void noReturnsToTheMenuYesShowsExitScreenWhoseTopRightTapQuits() {
		Phone.startToMenu(true);
		confirmQuit();
		Phone.command("No", Command.CANCEL);
		Phone.waitUntilShown(MenuScreen2.class);
		confirmQuit();
		Phone.command("Yes", Command.OK);
		Phone.waitUntilShown(ExitScreen.class);
		assertFalse(Phone.quit());
		Phone.tap(100, 300); // outside the Exit corner
		assertFalse(Phone.quit());
		Phone.tap(230, 10);
		assertTrue(Phone.quit());
	}
}
