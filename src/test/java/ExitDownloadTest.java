import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

/** Job 4: ExitScreen's Download, in a JVM of its own as it quits too. */
public class ExitDownloadTest {
	@Test
	public void downloadOpensExitUrlAndQuits() {
		Phone.startToMenu(true);
		QuitTest.confirmQuit();
		Phone.command("Yes", Command.OK);
		Phone.waitUntilShown(ExitScreen.class);
		// On ExitScreen, 1 is Download: it requests exitUrl, and then the MIDlet quits.
		Phone.key(Canvas.KEY_NUM1);
		assertEquals(GameMIDlet.exitUrl, Phone.requested);
		assertTrue(Phone.quit());
	}
}
