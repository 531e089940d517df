import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * Test helper: MicroEmulator's headless host, started inside the test JVM, runs GameMIDlet as its
 * users start it; keys, touches, commands and rotation go to the shown screen through the host.
 */
final class Phone {
	// The host's key codes for the arrows, select and the soft keys.
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static GameMIDlet midlet;
	/** The last URL the game asked the device to open through platformRequest. */
	static volatile String requested;

	static GameMIDlet start() {
		// Added before the host starts, so no URL message is missed; the URL follows the host's
		// fixed prefix.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				String prefix = "MIDlet requests that the device handle the following URL: ";
				if (text != null && text.startsWith(prefix)) requested = text.substring(prefix.length());
			}
		});
		// A resizable 240 x 320 device lets rotate change the size. --usesystemclassloader loads
		// the MIDlet with the tests' class loader, so both use the same static fields.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GameMIDlet"});
		waitFor(new Check() { boolean ok() { return MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet; } });
		midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		// MenuScreen is the start screen startApp shows.
		waitUntilShown(MenuScreen.class);
		return midlet;
	}

	/** Starts the MIDlet and answers the start screen: with sound (Yes) or without (No). */
	static void startToMenu(boolean sound) {
		start();
		key(sound ? Canvas.KEY_NUM5 : SOFT_LEFT);
		waitUntilShown(MenuScreen2.class);
	}

	/** Starts the MIDlet and goes through the start screen and the menu's Start to a level. */
	static GameCanvas startGame(boolean sound) {
		startToMenu(sound);
		key(Canvas.KEY_NUM5);
		waitForPlay();
		return (GameCanvas) shown();
	}

	static void waitForPlay() {
		// Waits for a loaded level with a map, not just for the canvas.
		waitFor(new Check() { boolean ok() { return shown() instanceof GameCanvas && Game.loaded && Game.level != null && Game.level.mapHeight > 0; } });
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static Displayable shown() {
		return midlet.display.getCurrent();
	}

	static void waitUntilShown(final Class screen) {
		waitFor(new Check() { boolean ok() { return screen.isInstance(shown()); } });
	}

	static void key(int code) {
		DisplayAccess display = display();
		// Press then release, then settle, so the handling is done before return.
		display.keyPressed(code);
		display.keyReleased(code);
		settle();
	}

	static void tap(int x, int y) {
		DisplayAccess display = display();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		settle();
	}

	static void command(String label, int type) {
		display().commandAction(new Command(label, type, 1), shown());
		settle();
	}

	/** Turns the device's screen to width x height, as the host does when the phone is rotated. */
	static void rotate(int width, int height) {
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
		display().sizeChanged();
		settle();
	}

	/** The colour the shown canvas paints at (x, y). */
	static int pixel(int x, int y) {
		// Paints the shown canvas into a fresh 240 x 320 image; the colour is returned without
		// alpha.
		Image image = Image.createImage(240, 320);
		display().paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	static String record(int id) throws Exception {
		// false: the store must already exist, or this throws.
		RecordStore store = RecordStore.openRecordStore("mission_sky", false);
		try {
			return new String(store.getRecord(id));
		} finally {
			store.closeRecordStore();
		}
	}

	/** Whether the MIDlet has quit: the host dropped its context. */
	static boolean quit() {
		// The host drops the MIDlet's context when it quits.
		return MIDletBridge.getMIDletContext(midlet) == null;
	}

	static SpriteActor find(int kind) {
		for (int i = 0; i < Game.world.sprites.size(); i++) {
			SpriteActor sprite = (SpriteActor) Game.world.sprites.elementAt(i);
			if (sprite.kind == kind) return sprite;
		}
		return null;
	}

	/** Waits until the host's event thread has handled all that was sent before. */
	static void settle() {
		final CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs after the events queued before it. The wait gives up after 3 s without
		// failing.
		midlet.display.callSerially(new Runnable() { public void run() { handled.countDown(); } });
		try {
			handled.await(3, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	abstract static class Check { abstract boolean ok(); }

	static void waitFor(Check check) {
		// Polls every 20 ms for up to 20 s, then fails with "timed out".
		for (long end = System.currentTimeMillis() + 20000; !check.ok(); sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
		}
	}
}
