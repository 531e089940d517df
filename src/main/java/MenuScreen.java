import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Start screen shown by startApp. It asks whether to play with sound: No (bottom left) or Yes
 * (bottom right). Either choice goes on to the main menu through Go.
 */
final class MenuScreen extends Canvas implements CommandListener {
  private GameMIDlet midlet;
  /**
   * When true, paint, keys and taps all do nothing.
   */
  boolean closed;
  Image background;
  Image logo;
  Image[] buttons; // No, Yes
  Image[] images;  // the question as text images
  MenuScreen(GameMIDlet midlet) {
    this.midlet = midlet;
    closed = false;
    try {
      background = Animation.loadImage("/adSplash.png");
      logo = Animation.loadImage("/splash");
      buttons = new Image[] {Animation.loadImage("/no.png"), Animation.loadImage("/yes.png")};
    } catch (Exception e) {
      System.out.println("menu error:" + e);
    }
    // Needs the glyph table from a TextImages constructor run before this screen is built.
    images = TextImages.getImages("Play with sound?");
    setFullScreenMode(true);
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }

  public final void paint(Graphics g) {
	  // Go clears the images before the menu is built, so a late repaint draws nothing.
	  if (closed) return;
	  g.setColor(0, 0, 0);
	  g.fillRect(0, 0, getWidth(), getHeight());
	  g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	  g.drawImage(logo, 80, 100, Graphics.TOP | Graphics.LEFT);
	  // Centres as if each character were 10 px wide: "Play with sound?" has 16, so the text
	  // starts 80 px left of the middle.
	  int x = getWidth()/2 - (images.length*10)/2;
	  for (int i = 0; i < images.length; i++) {
		  g.drawImage(images[i], x, getHeight()/2 + 20, Graphics.TOP | Graphics.LEFT);
		  x += images[i].getWidth();
		  x++; // 1 px spacing;
	  }
	  // No sits in the bottom-left corner and Yes in the bottom-right, each placed by its own
	  // size.
	  g.drawImage(buttons[0], 0, getHeight()-buttons[0].getHeight(), Graphics.TOP | Graphics.LEFT);
	  g.drawImage(buttons[1], getWidth()-buttons[1].getWidth(), getHeight()-buttons[1].getHeight(), Graphics.TOP | Graphics.LEFT);
  }

  protected final void keyPressed(int code) {
	  if (closed) return;
	  switch (code) {
	  // Select and the right soft key, under Yes, play with sound.
	  case KEY_NUM5:
	  case -5:
	  case -10:
	  case -7:
		  midlet.Go(true);
		  return;
	  // The left soft key, under No, plays without sound.
	  case -6:
		  midlet.Go(false);
		  return;
	  }
  }

  public final void pointerPressed(int x, int y) {
	  if (closed) return;
	  // The same 1.5 times enlarged button areas as InfoScreen.
	  if (y >= getHeight() - buttons[0].getHeight()*3/2) {
		  // The left button's area, 1.5 times its width, goes to the left soft key and so to No.
		  if (x <= buttons[0].getWidth()*3/2) {
			  keyPressed(-6);
		  } else if (x >= getWidth() - buttons[1].getWidth()*3/2) {
			  // -7 goes through keyPressed to Go(true), as a Yes press does.
			  keyPressed(-7);
		  }
	  }
  }

  public final void commandAction(Command c, Displayable s) {
	  if (c.getCommandType() == Command.BACK) {
		  // Back answers No and plays without sound.
		  keyPressed(-6);
	  }
  }
}
