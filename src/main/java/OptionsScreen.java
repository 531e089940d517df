import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Sound on or off. The setting is GameMIDlet.startLevel, the music volume: 50, the MIDlet's
 * default, or 0. It is written to record 1 of "mission_sky", which startApp reads. Select, the
 * arrows or a tap on the sound line switch it; a soft key, Back or the back button returns to the
 * main menu.
 */
final class OptionsScreen extends Canvas implements CommandListener {
  private GameMIDlet midlet;
  boolean closed;
  Image background;
  Image[] icons;   // sound on, sound off
  Image[] buttons; // the back button
  OptionsScreen(GameMIDlet midlet) {
    this.midlet = midlet;
    closed = false;
    try {
      background = Animation.loadImage("/options.png");
      icons = new Image[] {Animation.loadImage("/yes.png"), Animation.loadImage("/no.png")};
      buttons = new Image[] {Animation.loadImage("/back_button.png")};
    } catch (Exception e) {
      System.out.println("options error:" + e);
    }
    setFullScreenMode(true);
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }

  public final void paint(Graphics g) {
	  // setMain_help clears the images while leaving, so a late repaint draws nothing.
	  if (closed) return;
	  g.setColor(0, 0, 0);
	  g.fillRect(0, 0, getWidth(), getHeight());
	  g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	  // The glyphs are fetched on every paint, so the text always follows the current setting.
	  Image[] text = TextImages.getImages(GameMIDlet.startLevel == 0 ? "Sound: off" : "Sound: on");
	  int x = 40;
	  for (int i = 0; i < text.length; i++) {
		  g.drawImage(text[i], x, 150, Graphics.TOP | Graphics.LEFT);
		  x += text[i].getWidth();
		  x++; // 1 px spacing;
	  }
	  // Index 1, no.png, shows when the sound is off; any nonzero volume counts as on.
	  g.drawImage(icons[GameMIDlet.startLevel == 0 ? 1 : 0], 160, 140, Graphics.TOP | Graphics.LEFT);
	  g.drawImage(buttons[0], 5, 280, Graphics.TOP | Graphics.LEFT);
  }

  private void toggleSound() {
	  // Flips between 0 and 50. Any nonzero value, not only 50, becomes 0.
	  GameMIDlet.startLevel = GameMIDlet.startLevel == 0 ? 50 : 0;
	  try {
		  // Stored as decimal text: "50" is two bytes, "0" one.
		  byte[] data = ("" + GameMIDlet.startLevel).getBytes();
		  // setRecord needs record 1 to exist. If it doesn't or the store fails, the exception is
		  // printed and only the in-memory setting changes.
		  RecordStore rs = RecordStore.openRecordStore("mission_sky", true);
		  rs.setRecord(1, data, 0, data.length);
		  rs.closeRecordStore();
	  } catch (Exception e) {
		  System.out.println("rmsExcep:" + e);
	  }
	  repaint();
  }

  protected final void keyPressed(int code) {
	  if (closed) return;
	  // Soft keys are checked before the game-action mapping, so they always leave and never
	  // toggle.
	  if (code == -6 || code == -7) {
		  midlet.setMain_help();
		  return;
	  }
	  int action = -1;
	  // getGameAction throws IllegalArgumentException on an invalid key code; action then stays -1
	  // and matches no arrow.
	  try {
		  action = getGameAction(code);
	  } catch (Exception e) {
	  }
	  if (code == KEY_NUM5 || code == -5 || code == -10 || action == UP || action == DOWN
			  || action == LEFT || action == RIGHT) {
		  toggleSound();
	  }
  }

  public final void pointerPressed(int x, int y) {
	  if (closed) return;
	  if (x <= 80 && y >= 280) {
		  // The back button region is tested first, so a tap at its corner leaves and doesn't
		  // toggle.
		  keyPressed(-7);
	  } else if (y >= 130 && y <= 190) {
		  toggleSound();
	  }
  }

  public final void commandAction(Command c, Displayable s) {
	  if (c.getCommandType() == Command.BACK) {
		  keyPressed(-7);
	  }
  }
}
