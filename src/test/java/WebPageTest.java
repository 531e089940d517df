import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: the menu's -7 key opens the web page, then quits. */
public class WebPageTest {

	@Test
	public void softRightOpensTheWebPageAndQuits() {
		Phone.startToMenu(true);
		// The menu's soft right key is -7. It must request the page and then quit.
		Phone.key(Phone.SOFT_RIGHT);
		assertEquals("http://www.gamestudio.example/fb/facebook.php", Phone.requested);
		assertTrue(Phone.quit());
	}
}
