import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the best score and its holder, GameMIDlet.timeLimit and GameMIDlet.playerName (records 3
 * and 4). Any select or soft key, Back or the back button returns to the main menu.
 */
final class ScoreScreen extends Canvas implements CommandListener {
  private GameMIDlet midlet;
  boolean closed;
  Image background;
  Image table;
  Image footer; // the back button
  Image[] header;
  Image[] ranks;
  Image[] names;
  Image[] scores;
  Image[][] entries; // one row: rank, name, score
  ScoreScreen(GameMIDlet midlet) {
    this.midlet = midlet;
    closed = false;
    try {
      background = Animation.loadImage("/scores.png");
      table = Animation.loadImage("/shield.png");
      footer = Animation.loadImage("/back_button.png");
    } catch (Exception e) {
      System.out.println("score error:" + e);
    }
    // Built once, so a later new best shows only on a newly created ScoreScreen.
    header = TextImages.getImages("Best score");
    ranks = TextImages.getImages("1.");
    // playerName must not be null here, as getImages reads its length.
    names = TextImages.getImages(GameMIDlet.playerName);
    // Concatenation turns the score into its digits: 2500 becomes four glyphs.
    scores = TextImages.getImages("" + GameMIDlet.timeLimit);
    // Row order must match the column offsets in paint: rank, name, score.
    entries = new Image[][] {ranks, names, scores};
    setFullScreenMode(true);
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }

  public final void paint(Graphics g) {
	  // setMain_score clears the images while leaving, so a late repaint draws nothing.
	  if (closed) return;
	  g.setColor(0, 0, 0);
	  g.fillRect(0, 0, getWidth(), getHeight());
	  g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	  // Centred across the screen: a 240 px screen and 200 px table give x = 20.
	  g.drawImage(table, getWidth()/2 - table.getWidth()/2, 100, Graphics.TOP | Graphics.LEFT);
	  drawText(g, header, 20, 60);
	  // The rank, name and score columns start 20, 60 and 160 px in.
	  int[] columns = {20, 60, 160};
	  for (int i = 0; i < entries.length; i++) {
		  // All three columns share the baseline y 150.
		  drawText(g, entries[i], columns[i], 150);
	  }
	  g.drawImage(footer, 5, 280, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Draws the glyphs left to right from x, each advancing by its width plus 1 px.
   */
  private void drawText(Graphics g, Image[] icons, int x, int y) {
	  for (int i = 0; i < icons.length; i++) {
		  g.drawImage(icons[i], x, y, Graphics.TOP | Graphics.LEFT);
		  x += icons[i].getWidth();
		  x++; // 1 px spacing;
	  }
  }

  protected final void keyPressed(int code) {
	  if (closed) return;
	  switch (code) {
	  case KEY_NUM5:
	  case -5:
	  case -6:
	  case -7:
	  case -10:
		  midlet.setMain_score();
		  return;
	  }
  }

  public final void pointerPressed(int x, int y) {
	  // The back button drawn at (5, 280), as in the main menu.
	  if (x <= 80 && y >= 280) {
		  keyPressed(KEY_NUM5);
	  }
  }

  public final void commandAction(Command c, Displayable s) {
	  if (c.getCommandType() == Command.BACK) {
		  keyPressed(KEY_NUM5);
	  }
  }
}
