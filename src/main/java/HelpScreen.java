import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the help image. Any select or soft key, Back or the back button returns to the main menu.
 */
final class HelpScreen extends Canvas implements CommandListener {
  private GameMIDlet midlet;
  Image background;
  Image[] images; // the back button
  HelpScreen(GameMIDlet midlet) {
    this.midlet = midlet;
    // If the background fails to load it stays null, and paint then draws nothing.
    try {
      background = Animation.loadImage("/helpScreen.png");
      images = new Image[] {Animation.loadImage("/back_button.png")};
    } catch (Exception e) {
      System.out.println("help error:" + e);
    }
    setFullScreenMode(true);
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }

  public final void paint(Graphics g) {
	  // setMain_help clears the images while leaving, so a late repaint draws nothing.
	  if (background == null) return;
	  g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	  // The back button at (5, 280) lies inside the tap region x <= 80, y >= 280 in
	  // pointerPressed.
	  g.drawImage(images[0], 5, 280, Graphics.TOP | Graphics.LEFT);
  }

  protected final void keyPressed(int code) {
	  switch (code) {
	  case KEY_NUM5:
	  // -5 is select and -6 and -7 the soft keys, as in Phone; -10 leaves too.
	  case -5:
	  case -6:
	  case -7:
	  case -10:
		  midlet.setMain_help();
		  return;
	  }
  }

  public final void pointerPressed(int x, int y) {
	  if (x <= 80 && y >= 280) {
		  // Taps and Back go through keyPressed, so setMain_help is called from one place.
		  keyPressed(KEY_NUM5);
	  }
  }

  public final void commandAction(Command c, Displayable s) {
	  if (c.getCommandType() == Command.BACK) {
		  keyPressed(KEY_NUM5);
	  }
  }
}
