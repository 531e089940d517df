import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 3: the menu's -7 key opens the web page, then quits. */
public class WebPageTest {

	@Test
	public void softRightOpensTheWebPageAndQuits() {
		Phone.start();
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitUntilShown(MenuScreen2.class);
		Phone.key(Phone.SOFT_RIGHT);
		assertEquals("http://www.gamestudio.example/fb/facebook.php", Phone.requested);
		assertTrue(Phone.quit());
	}
}
