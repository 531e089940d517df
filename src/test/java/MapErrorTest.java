import org.junit.Test;

/** Job 15: a level map that can't be read shows the error and quits. */
public class MapErrorTest {

	@Test
	public void anUnreadableMapShowsTheErrorAndQuits() {
		Phone.startToMenu(true);
		// Loading a missing map fails.
		GameMIDlet.selectedLevel = 9; // there is no map9.dat
		Phone.midlet.next("start");
		Phone.waitFor(new Phone.Check() { boolean ok() { // the error's white page
			int[] rgb = new int[1];
			// The buffer is read only once a level object exists.
			if (Game.level != null) GameCanvas.bufferImage.getRGB(rgb, 0, 1, 0, 0, 1, 1);
			return (rgb[0] & 0xffffff) == 0xffffff;
		} });
		Phone.waitFor(new Phone.Check() { boolean ok() { return Phone.quit(); } });
	}
}
