/*
 * Draws a full-screen yes/no prompt: the infoText image at the top, GameMIDlet.message wrapped in
 * the middle, and No and Yes buttons in the bottom corners. The No choice (keys 5, -5, -6, -10 or
 * a tap near No) goes straight to GameMIDlet.setMain_canvas. The Yes choice (keys -7 and 1, a tap
 * near Yes, or Back) first asks the platform to open GameMIDlet.adUrl. The busy flag, set by
 * either choice and by setMain_canvas, makes paint, keys and taps return early. When the shared
 * isWideScreen flag is set, only a "Please switch to portrait view." message is drawn.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class InfoScreen extends Canvas implements CommandListener {
  private GameMIDlet midlet;
  private Font font;
  Image infoText;
  Image yesButton;
  Image noButton;
  /**
   * Once true, it blocks further drawing and input. It is never cleared on this instance.
   */
  boolean busy;
  /**
   * Drawing cursor shared by the recursive drawWrappedText calls. It is reset on each paint.
   */
  private int textY = 0;
  private boolean firstLine = false;
  InfoScreen(GameMIDlet midlet) {
    busy=false;
    this.midlet = midlet;
    // The width is checked once at construction; sizeChanged keeps the flag current afterwards.
    if (getWidth()==320){
  	  GameMIDlet.isWideScreen=true;
    }
    else
  	  GameMIDlet.isWideScreen=false;
	try {
	      infoText=Animation.loadImage("/infoText1.png");
	      yesButton=Animation.loadImage("/yes.png");
	      noButton=Animation.loadImage("/no.png");
	} catch (Exception e) {
			System.out.println("gover error:093n"+e);
	}
    font = Font.getDefaultFont();
    setFullScreenMode(true);
    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }

  public final void paint(Graphics g) {
	  if (busy) return;
	  if (GameMIDlet.adUrl.equals("noAd")){
		  // With no ad URL, the first paint acts as if Yes were pressed. That sets busy, so later
		  // paints return at once.
		  keyPressed(-7);
	  }
	  if (GameMIDlet.isWideScreen){
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
		      Image[] icons=TextImages.getImages("Please switch");
		      String string = "Please switch";
		      int xpos = 0;
		      // Centred like ExitScreen's message but shifted 20 px left. "Please switch" gives x
		      // = width/2 - 85.
		      int x=getWidth()/2 -(string.length()*10)/2 -20;
		      int y=getHeight()/2-30;
		      for (int i=0;i<icons.length;i++){
		    	  g.drawImage(icons[i], x +xpos, y,Graphics.TOP | Graphics.LEFT);
		    	  xpos+=icons[i].getWidth();
		    	  xpos++; // 1 px spacing;
		      }
		      icons=TextImages.getImages("to");
		      string = "to";
		      xpos = 0;
		      x=getWidth()/2 -(string.length()*10)/2 -20;
		      y=getHeight()/2 - 5;
		      for (int i=0;i<icons.length;i++){
		    	  g.drawImage(icons[i], x +xpos, y,Graphics.TOP | Graphics.LEFT);
		    	  xpos+=icons[i].getWidth();
		    	  xpos++; // 1 px spacing;
		      }
		      icons=TextImages.getImages("portrait view.");
		      string = "portrait view";
		      xpos = 0;
		      x=getWidth()/2 -(string.length()*10)/2 -20;
		      y=getHeight()/2 + 20;
		      for (int i=0;i<icons.length;i++){
		    	  g.drawImage(icons[i], x +xpos, y,Graphics.TOP | Graphics.LEFT);
		    	  xpos+=icons[i].getWidth();
		    	  xpos++; // 1 px spacing;
		      }
			return;
	  }
	  g.setColor(0, 0, 0);
	  g.fillRect(0, 0, getWidth(), getHeight());
	  g.setColor(255, 255, 255);
	  g.drawImage(infoText, getWidth()/2 - infoText.getWidth()/2, 10, Graphics.TOP | Graphics.LEFT);
	  textY = 0;
	  firstLine = true;
	  // textY was just set to 0, so this is height/2 + 10, which is 170 on a 320-pixel-high
	  // screen.
	  textY = getHeight()/2+(textY/2)+10;
	  drawWrappedText(g, GameMIDlet.message);
	  // Reached only if busy turned true during this paint, as in the no-ad case above. The text
	  // is drawn at a fixed y of 300.
	  if (busy){
		  Image[] icons;
		  int xpos;
		  icons=TextImages.getImages("Please wait...");
		  xpos = 0;
		  for (int i=0;i<icons.length;i++){
			  g.drawImage(icons[i], getWidth()/2 - ("Please wait...".length()*10)/2 +xpos, 300, 0);
			  xpos+=icons[i].getWidth();
			  xpos++; // 1 px spacing;
		  }
	  }
	  g.drawImage(noButton, 0, getHeight()-noButton.getHeight(),  Graphics.TOP | Graphics.LEFT);
	  g.drawImage(yesButton, getWidth()-yesButton.getWidth(),  getHeight()-yesButton.getHeight(),  Graphics.TOP | Graphics.LEFT);
	  return;
  }

  protected final void keyPressed(int code) {
	  if (busy) return;
	  switch (code) {
	  case KEY_NUM5:
	  case -5:
	  case -6:
	  case -10:
        busy=true;
	    repaint();
	    serviceRepaints();
	    midlet.setMain_canvas();
	    return;
	  case -7:
	  case KEY_NUM1:
        busy=true;
	    repaint();
  	    serviceRepaints();
  	    // platformRequest returns true when the MIDlet must exit before the request can be served;
  	    // then quitMyApp ends it. setMain_canvas runs in every case.
  	    try{ if (midlet.platformRequest(GameMIDlet.adUrl)) midlet.quitMyApp();}catch (Exception e) {}
	    midlet.setMain_canvas();
	    return;
	  }
 }
  	
  public final void pointerPressed(int x,int y){
	if (busy) return;
  	// Each button's hit area is 1.5 times its size, anchored in its corner. A 40x30 No button
  	// accepts x <= 60 and y >= height - 45.
  	if (x <= noButton.getWidth()*3/2){
  		if (y >= getHeight() - noButton.getHeight()*3/2){
  			keyPressed(KEY_NUM5);
  			return;
  		}
  	}
	if (x >= getWidth() - yesButton.getWidth()*3/2){
		if (y >= getHeight() - yesButton.getHeight()*3/2){
		keyPressed(-7);
		return;
		}
	}
	return;
  }
  protected final void sizeChanged(int iW, int iH) {
	  // Same width rule as ExitScreen: only exactly 320 counts as wide.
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
	/**
	 * Text wider than the screen is split in half by character count and each half handled again.
	 * Pieces that fit are drawn centred, and each moves textY down one font line. While nothing
	 * has been drawn yet, every split first moves textY up a line, so the block grows upward as
	 * well as down. A string about 300 px wide on a 240-pixel-wide screen splits once, starts one
	 * line higher and fills two lines.
	 */
	private void drawWrappedText(Graphics g, String text){
	    g.setColor(255, 255, 255);
		if (font.stringWidth(text)>getWidth()){
			String firstHalf=text.substring(0, text.length()/2);
			String secondHalf=text.substring(text.length()/2, text.length());
			if (this.firstLine){
				textY-=font.getHeight();
			}
			drawWrappedText(g, firstHalf);
			drawWrappedText(g, secondHalf);
			return;
		}
		else{
 		    g.drawString(text, getWidth()/2 - font.stringWidth(text)/2 , textY, Graphics.TOP | Graphics.LEFT);
		    textY+=font.getHeight();
			firstLine=false;
			return;
		}
	}
	/**
     * Handle command events.
     */
    public final void commandAction(Command c, Displayable s) {
    	switch (c.getCommandType()) {
    	case Command.BACK:
            // Back behaves like Yes.
            keyPressed(-7);
        	break;
        }
    }
}
