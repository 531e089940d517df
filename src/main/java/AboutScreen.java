import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The about page as a screen of its own. The main menu shows about as an overlay, so nothing
 * creates this screen; GameMIDlet.setMain_about releases its images.
 */
final class AboutScreen extends Canvas {
  Image background;
  Image textImage;

  /**
   * Only clears to black; the background and text images are never drawn here.
   */
  public final void paint(Graphics g) {
	  g.setColor(0, 0, 0);
	  g.fillRect(0, 0, getWidth(), getHeight());
  }
}
