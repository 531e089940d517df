/*
 * Drives MenuScreen2 with keys, taps and Back, all on one MIDlet that start launches with sound.
 * freshMenu asks setMain for a new menu, so each case begins on Start with no overlay open.
 * Results are read as colours through Phone.pixel: the menu, help and about backgrounds, and the
 * shield that marks the selected item.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3, the main menu; its -7 key, which quits, has a class of its own. */
public class MainMenuTest {
	static final int MENU = 0x0a0a32, HELP = 0x0a1e28, ABOUT = 0x0a2814, SHIELD = 0x005aa0;

	@BeforeClass
	public static void start() {
		Phone.startToMenu(true);
	}

	static void freshMenu() {
		// The old screen is kept so the wait below ends only once a different MenuScreen2 instance
		// is shown.
		final Displayable before = Phone.shown();
		Phone.midlet.setMain();
		Phone.waitFor(new Phone.Check() { boolean ok() { return Phone.shown() instanceof MenuScreen2 && Phone.shown() != before; } });
	}

	@Test
	public void upAndDownWrapAndSelectOpensTheItem() {
		freshMenu();
		// Down moves the shield from Start at y 90 to Scores at y 130.
		assertEquals(SHIELD, Phone.pixel(30, 90)); // the shield marks Start
		Phone.key(Phone.DOWN);
		assertEquals(MENU, Phone.pixel(30, 90));
		assertEquals(SHIELD, Phone.pixel(30, 130)); // and then Scores

		freshMenu();
		Phone.key(Phone.UP); // Start wraps up to Exit
		Phone.key(Phone.SELECT);
		// Selecting Exit asks to quit through an Alert.
		Phone.waitUntilShown(Alert.class);

		freshMenu();
		Phone.key(Phone.UP);
		Phone.key(Phone.DOWN); // Exit wraps down to Start
		// A second Down reaches Scores, which KEY_NUM5 opens just like Select.
		Phone.key(Phone.DOWN);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitUntilShown(ScoreScreen.class);

		freshMenu();
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		// The left soft key also opens the selected item, here Options, two steps below Start.
		Phone.key(Phone.SOFT_LEFT);
		Phone.waitUntilShown(OptionsScreen.class);
	}

	@Test
	public void touchRegionsOpenTheItems() {
		freshMenu();
		// Taps pick items by height: y 120 for Scores, 165 for Options and 290 for Exit.
		Phone.tap(100, 120);
		Phone.waitUntilShown(ScoreScreen.class);
		freshMenu();
		Phone.tap(100, 165);
		Phone.waitUntilShown(OptionsScreen.class);
		freshMenu();
		Phone.tap(100, 290);
		Phone.waitUntilShown(Alert.class);
	}

	@Test
	public void helpAndAboutOverlaysCloseWithSelectBackOrTheBackButton() {
		freshMenu();
		assertEquals(MENU, Phone.pixel(120, 160));
		for (int i = 0; i < 3; i++) Phone.key(Phone.DOWN);
		// Three Downs reach Help, and key -10 opens it as an overlay on the menu.
		Phone.key(-10);
		assertEquals(HELP, Phone.pixel(120, 160));
		Phone.tap(220, 310); // the web page corner does nothing over an overlay
		Phone.key(Phone.SOFT_RIGHT);
		// The right soft key, which quits from the plain menu, doesn't quit while an overlay is
		// open.
		assertFalse(Phone.quit());
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(MENU, Phone.pixel(120, 160));

		Phone.tap(100, 245);
		assertEquals(ABOUT, Phone.pixel(120, 160));
		Phone.command("Back", Command.BACK);
		assertTrue(Phone.shown() instanceof MenuScreen2);
		assertEquals(MENU, Phone.pixel(120, 160));

		Phone.tap(100, 200);
		assertEquals(HELP, Phone.pixel(120, 160));
		Phone.tap(20, 290);
		assertEquals(MENU, Phone.pixel(120, 160));
		Phone.tap(100, 200);
		Phone.tap(70, 290); // the back button's right part, over the Exit region
		assertTrue(Phone.shown() instanceof MenuScreen2);
		assertEquals(MENU, Phone.pixel(120, 160));
		// Neither corner tap requested a URL.
		assertEquals(null, Phone.requested);
	}

	@Test
	public void backOnTheMenuAsksToQuit() {
		freshMenu();
		Phone.command("Back", Command.BACK);
		Phone.waitUntilShown(Alert.class);
	}
}
