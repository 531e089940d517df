import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ====================================================================================================
/// @brief	The purpose of this class is to display the main menu canvas (Start, Scores, Options, Help, About, Exit)
//          and implement handling events (keyboard, pointer &  commands) for the same.
// ====================================================================================================
final class MenuScreen2 extends Canvas implements CommandListener
{

    private GameMIDlet midlet;
    private int           selectedItem;
    private boolean       helpShown , aboutShown , ready;
    Image                 menuBackground ,lockedImage , backButton , aboutImage, splashImage ,helpImage, shieldImage;
    boolean transitioning=false;
    // Tops of the items' touch regions in pointerPressed; the shield marks the selected one there.
    private static final int[] itemTops = {70, 110, 155, 190, 235, 275};
    // ====================================================================================================
    /// @brief	Constructor for the class, checks the screen orientation, loads the menu images and registers
    /// the Back command.
    /// @return - 
    // ====================================================================================================
    public MenuScreen2(GameMIDlet midlet)
    {
        
        // The wide-screen flag is a static on GameMIDlet shared by every screen, and here it is
        // set only from the exact width 320. Any other width, landscape or not, counts as
        // portrait. sizeChanged applies the same test again whenever the canvas is resized.
        if(getWidth()==320)
        {
          GameMIDlet.isWideScreen=true;
        }else{
            GameMIDlet.isWideScreen=false;
        }
        // Menu items are numbered 1 to 6 in the order Start, Scores, Options, Help, About, Exit.
        // keyPressed wraps the selection within that range, so 1 is the lowest valid value.
        selectedItem = 1;
        ready        = false;
        this.midlet  = midlet;
        try
        {
            menuBackground = Image.createImage(this.getClass().getResourceAsStream("/menu.png"));
            aboutImage     = Image.createImage(this.getClass().getResourceAsStream("/about.png"));
            helpImage      = Image.createImage(this.getClass().getResourceAsStream("/helpScreen.png"));
            backButton     = Image.createImage(this.getClass().getResourceAsStream("/back_button.png"));
            lockedImage = Image.createImage(this.getClass().getResourceAsStream("/locked.png"));
            shieldImage = Image.createImage(this.getClass().getResourceAsStream("/shield.png"));
            splashImage = Image.createImage(this.getClass().getResourceAsStream("/adSplash.png"));
            
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // If any one image fails to load, the application quits. Leaving the fields null would
            // make paint throw when it draws them.
            midlet.ErrorQuit("Error3903:"+ex);
        }

        // Full-screen mode comes before the Back command is added. Some devices show commands only
        // as soft keys in this mode, so key codes -6, -7 and -5 are also handled directly in
        // keyPressed.
        setFullScreenMode(true);
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    // ====================================================================================================
    /// @brief	This function draws the menu and, if open, the about or help screen. On a wide screen it asks the
    /// user to switch to portrait view instead.
    /// @return -
    // ====================================================================================================
    public final void paint(Graphics g)
    {
       // While a screen change is pending, nothing is drawn, so the menu does not flicker before
       // the next displayable appears.
       if(transitioning) 
         return;
       
       if(GameMIDlet.isWideScreen)
       {
          g.setColor(0,0,0);
          g.fillRect(0,0,getWidth(), getHeight());
          Image[] imgsTemp=TextImages.getImages("Please switch");
          String string = "Please switch";
          // The centring width is estimated at 10 pixels per character, not taken from the glyph
          // images. For example, "Please switch" is 13 characters, so 130 pixels, and the line
          // starts at width/2 - 65 - 20.
          int textWidth= string.length()*10 ;
          int temp=0;
          for (int i = 0; i < imgsTemp.length; i++) 
          {
                g.drawImage(imgsTemp[i],getWidth()/2-textWidth/2-20+temp,getHeight()/2-30,Graphics.LEFT | Graphics.TOP);
                temp+=imgsTemp[i].getWidth();
                // Each glyph is followed by a 1-pixel gap. The same spacing is used wherever
                // TextImages strings are drawn.
                temp+=1;
          }
          
          imgsTemp=TextImages.getImages("to");
          string = "to";
          textWidth= string.length()*10 ;
          temp=0;
          for (int i = 0; i < imgsTemp.length; i++) 
          {
                g.drawImage(imgsTemp[i],getWidth()/2-textWidth/2-20+temp,getHeight()/2-5,Graphics.LEFT | Graphics.TOP);
                temp+=imgsTemp[i].getWidth();
                temp+=1;
          }
          
          imgsTemp=TextImages.getImages("portrait view.");
          // The width estimate uses "portrait view" without the period, so it measures one
          // character fewer than the images actually drawn.
          string = "portrait view";
          textWidth= string.length()*10 ;
          temp=0;
          for (int i = 0; i < imgsTemp.length; i++) 
          {
                g.drawImage(imgsTemp[i],getWidth()/2-textWidth/2-20+temp,getHeight()/2+20,Graphics.LEFT | Graphics.TOP);
                temp+=imgsTemp[i].getWidth();
                temp+=1;
          }
          
          
          // In wide mode the menu is never drawn, and keyPressed ignores all keys while the flag
          // is set.
          return;
       }
       //  drawing menu
        g.drawImage(splashImage, 0, 0, 0);
        g.drawImage(menuBackground, 0, 0, 0);
        g.drawImage(shieldImage, 10, itemTops[selectedItem - 1], 0);

        // drawing secondary screen
        if (aboutShown)        {
            g.drawImage(aboutImage, 0, 0, 0);
            // The back button is drawn at (5, 280). This matches the touch region x <= 80, y >=
            // 280 in pointerPressed.
            g.drawImage(backButton,  5, 280, 0);
        } else               if (helpShown){
            g.drawImage(helpImage, 0, 0, 0);
            g.drawImage(backButton,  5, 280, 0);
        }

        // This block never draws, because paint returns at its start whenever transitioning is
        // true.
        if (transitioning) {
            Image[] imgsTemp=TextImages.getImages("Please wait...");
             int temp=0;
             for (int i = 0; i < imgsTemp.length; i++) {
                    g.drawImage(imgsTemp[i],80+temp,290,0);
                    temp+=imgsTemp[i].getWidth();
                    temp+=1;
              }
          }

    }

    // ====================================================================================================
    /// @brief	When any key is pressed from the canvas on user screen, this function handles the same and
    /// updates the selected option in the Menu.
    /// @param keyCode - The integer keyCode of the pressed key.
    /// @return -
    // ====================================================================================================
    protected final void keyPressed(int keyCode)    {
        if(transitioning)
               return;
        if(GameMIDlet.isWideScreen) return;
        // -1 matches none of the game actions, so if getGameAction throws, the key code itself is
        // checked below.
        int gameAction = -1;
        try {
            gameAction = getGameAction(keyCode);
        }
        catch (Exception ex) {
        }
        if (gameAction == UP) {
            if (selectedItem == 1) {
                // Up from the first item wraps to Exit (6). Down from Exit wraps back to Start
                // (1).
                selectedItem = 6;
            }
            else {
                selectedItem--;
            }
        }
        else if (gameAction == DOWN) {
            if (selectedItem == 6) {
                selectedItem = 1;
            }
            else {
                selectedItem++;
            }
        }
        else  {
            // These raw codes are device-specific select or soft-key values. 53 is the '5' key.
            // The about or help overlay is closed first, so that a select does not also activate
            // the menu item underneath it.
            if (keyCode == -10 || keyCode == -5 || keyCode == -6 || keyCode == KEY_NUM5) {
                if (aboutShown) { aboutShown = false; } // about state back
                else if (helpShown) { helpShown = false; } // help state back
                else if (selectedItem == 6) {
                    midlet.quitApp();
                }
                else if (selectedItem == 1) // new game
                            {
                    this.transitioning=true;
                    repaint();
                    // serviceRepaints forces the repaint to finish before midlet.next blocks the
                    // event thread while loading.
                    serviceRepaints();
                    // Choosing Start from the menu always begins at level 1. Game.startGame reads
                    // it as the level number.
                    GameMIDlet.selectedLevel=1;
                    midlet.next("start");
                }
                else if (selectedItem == 2) // scores
 {
                    this.transitioning=true;
                    repaint();
                    serviceRepaints();
                    midlet.next("score");
                     
                    
                }
                else if (selectedItem == 3) // options
 {
                    this.transitioning=true;
                    repaint();
                    serviceRepaints();
                    midlet.next("options");
                }
                else if (selectedItem == 4) {
                    helpShown = true;
                }
                else if (selectedItem == 5) {
                    aboutShown = true;
                }
            } else if (keyCode == -7 || keyCode == -5) {

                if (helpShown == true || aboutShown == true) {

                } else {
                    openFacebookPage();
                }
            }
            
        }
        repaint();
       
    }

    public final void hideNotify() {

    }

    public final void showNotify() {
    }
    
    // ====================================================================================================
    /// @brief	When any key is pressed and hold from the canvas on user screen, this function handles the same and
    /// updates the selected option in the Menu.
    /// @param keyCode - The integer keyCode of the pressed key.
    /// @return -
    // ====================================================================================================
    protected final void keyRepeated(int keyCode)
    {
        // A held key steps the selection repeatedly, one step per repeat event.
        keyPressed(keyCode);
    }

    protected final void sizeChanged(int w, int h)
    {
        // Rotating the device updates the shared flag, which changes both painting and key
        // handling.
        if(w==320)
        {
            GameMIDlet.isWideScreen=true;
        }else{
           GameMIDlet.isWideScreen=false;
        }
        repaint();
    }
    public final void pointerPressed(int x, int y)
    {
        if(transitioning)
               return;       
        // Touch regions are tested in order, so overlapping areas resolve to the first match. For
        // example, x = 70, y = 290 counts as Exit on the plain menu, but as Back while an overlay
        // is shown. A tap on About works even while an overlay is shown.
        if (x >= 60 && y >= 275 && y <= 300 && !helpShown && !aboutShown)
        {
            midlet.quitApp();
        }

        else if (x >= 60 && y >= 235 && y <= 260)
        {
            aboutShown  = true;
        }
        else 
       if (x >= 60 && y >= 190 && y <= 225)
        {
            helpShown  = true;
        }
        else 
        if (x <= 80 && y >= 280)
        { // back key touched..
            if (aboutShown) {
                aboutShown = false;
            } // about state back
            else if (helpShown) { 
                helpShown = false;
            }
            // help state back
        }
        else if (x >= 60 && y >= 70 && y <= 100)
        {
            transitioning=true;
            repaint();
            serviceRepaints();
            GameMIDlet.selectedLevel=1;
            midlet.next("start");
        }
        else
        if (x >= 60 && y >= 110 && y <= 140)        {
            transitioning=true;
            repaint();
            serviceRepaints();
            midlet.next("score");
        }
        else
            
        if (x >= 60 && y >= 155 && y <= 180) {
            transitioning=true;
            repaint();
            serviceRepaints();
            midlet.next("options");
        }
        else if (x >= 200 && y >= 280 ){
            if(helpShown==true || aboutShown==true){
            }
            else
            openFacebookPage();
        }

        repaint();
       
    }
    private void openFacebookPage() {
        try {
            String url = "http://www.gamestudio.example/fb/facebook.php";
            midlet.platformRequest(url);
            // The application quits right after the platform request, because some devices run the
            // request only after the MIDlet exits.
            midlet.quitMyApp();
        } catch (Exception ex) {
            System.out.println("error:PlatformRequest:" + ex);
        }
    }
    public final void commandAction(Command c, Displayable d)
    {
        if (c.getCommandType() == Command.BACK)
        {
            // Back closes whichever overlay is open, and only quits from the plain menu.
            if (aboutShown||helpShown)
            {
              helpShown   = false;
                aboutShown = false;
                repaint();
            }
            else
            {
              midlet.quitApp();
            }
        }
    }
}
// ====================================================================================================
/// @endcode
// ================================| END OF FILE |====================================================
