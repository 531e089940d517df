/*
 * Shows a full-screen black canvas after the user confirms quitting, with glyph-image text from
 * TextImages drawn on it. When the shared GameMIDlet.isWideScreen flag is set, it shows only a
 * "Please switch to landscape view." message, centred on three lines. Otherwise, on devices
 * without pointer events, it draws "Exit" and "Download" labels in the bottom corners. The Back
 * command, a tap in the top-right corner and the keys 5, -5, -6 and -10 all end in
 * GameMIDlet.quitNow. Keys -7 and 1 first ask the platform to open GameMIDlet.exitUrl. sizeChanged
 * keeps the shared flag in step with the screen width.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ExitScreen extends Canvas implements CommandListener {
	  /**
	   * Used only in keyPressed, for platformRequest and quitMyApp.
	   */
	  private GameMIDlet midlet;
  ExitScreen(GameMIDlet midlet) {
    this.midlet = midlet;
    setFullScreenMode(true);
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }
  public final void paint(Graphics g) {
	  if (GameMIDlet.isWideScreen){
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
		      Image[] icons=TextImages.getImages("Please switch");
		      String string = "Please switch";
		      int xpos = 0;
		      // Centring assumes each glyph is about 10 px wide. "Please switch" has 13
		      // characters, so x = width/2 - 65, which is 95 on a 320-pixel-wide screen.
		      int x=getWidth()/2 -(string.length()*10)/2 ;
		      int y=getHeight()/2-20;
		      for (int i=0;i<icons.length;i++){
		    	  g.drawImage(icons[i], x +xpos, y,Graphics.TOP | Graphics.LEFT);
		    	  xpos+=icons[i].getWidth();
		    	  xpos++; // 1 px spacing;
		      }
		      icons=TextImages.getImages("to");
		      string = "to";
		      xpos = 0;
		      x=getWidth()/2 -(string.length()*10)/2 ;
		      y=getHeight()/2 - 5;
		      for (int i=0;i<icons.length;i++){
		    	  g.drawImage(icons[i], x +xpos, y,Graphics.TOP | Graphics.LEFT);
		    	  xpos+=icons[i].getWidth();
		    	  xpos++; // 1 px spacing;
		      }
		      icons=TextImages.getImages("landscape view.");
		      string = "landscape view";
		      xpos = 0;
		      x=getWidth()/2 -(string.length()*10)/2 ;
		      y=getHeight()/2 + 10;
		      for (int i=0;i<icons.length;i++){
		    	  g.drawImage(icons[i], x +xpos, y,Graphics.TOP | Graphics.LEFT);
		    	  xpos+=icons[i].getWidth();
		    	  xpos++; // 1 px spacing;
		      }
			return;
	  }
	  g.setColor(0, 0, 0);
	  g.fillRect(0, 0, getWidth(), getHeight());
      // Touch devices get only the black screen; the labels are for key-only devices.
      if (!hasPointerEvents()){
    	  Image[] icons = TextImages.getImages("Exit");
    	  int x = 0;
    	  // Both labels sit on the last text line, one TextImages line height above the bottom
    	  // edge.
    	  int y = getHeight()- TextImages.getLineHeight();
    	  String s = "Exit";
    	  int length = (s.length() * 10);
    	  for (int i = 0; i < icons.length; ++i) {
              g.drawImage(icons[i], x, y,
              Graphics.TOP | Graphics.LEFT);
              x += icons[i].getWidth();
              x++; // 1 px spacing;
    	  }
          icons = TextImages.getImages("Download");
          x=getWidth() - length;
          y=getHeight()- TextImages.getLineHeight();
          s="Download ";
          // Right-aligns "Download" using a 9-character estimate: x = width - 90, so 150 on a
          // 240-pixel-wide screen.
          x=getWidth()-(s.length() * 10);
          for (int i = 0; i < icons.length; ++i) {
              g.drawImage(icons[i], x, y,
              Graphics.TOP | Graphics.LEFT);
              x += icons[i].getWidth();
              x++; // 1 px spacing;
    	  }
      }
  }
  protected final void sizeChanged(int iW, int iH) {
	  // Only a width of exactly 320 counts as wide; any other width clears the flag. Either way
	  // the canvas repaints to switch layouts.
	  if (iW==320){
		  	GameMIDlet.isWideScreen=true;
			hideNotify();
	  }
	  else{
		  	GameMIDlet.isWideScreen=false;
		  	showNotify();
	  }
	  repaint();
  }
  public final void pointerPressed(int x,int y){
  	// The hit area is the right 20% of the width and the top 20% of the height. On a 240x320
  	// screen that means x >= 192 and y <= 64. Taps elsewhere do nothing.
  	if (x >= getWidth()-getWidth()*20/100){
  		if (y <= getHeight()*20/100){
  	  GameMIDlet.quitNow();
  		}
  	}
  	return;
  }
  	/**
     * Handle command events.
     */
    public final void commandAction(Command c, Displayable s) {
    	switch (c.getCommandType()) {
    	// Only BACK is handled; other command types are ignored.
    	case Command.BACK:
            GameMIDlet.quitNow();
    	break;
    	}
    }

  protected final void keyPressed(int code) {
		  // -5, -6, -10 and 5 quit at once, -7 and 1 open exitUrl first, and all other keys are
		  // ignored.
		  switch (code) {
		  case KEY_NUM5:
		  case -5:
		  case -10:
		  case -6:
			  GameMIDlet.quitNow();
		    return;
		  case -7:
		  case KEY_NUM1:
		    // If platformRequest throws, quitMyApp is skipped, but quitNow below still runs, so
		    // the app exits either way.
		    try{ midlet.platformRequest(GameMIDlet.exitUrl); midlet.quitMyApp();}catch (Exception e) {
		    	System.out.println("error:PlatformRequest:"+e);
		    	}
		    GameMIDlet.quitNow();
		    return;
		  }
	 }
}
