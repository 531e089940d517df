/*
 * Acts as the MIDlet entry point and the navigator between screens. The first start loads four
 * settings from the "mission_sky" record store: start level, difficulty, time limit and player
 * name. If loading fails it writes the current values back, then builds TextImages and shows
 * MenuScreen. Screens call back into Go, next and the setMain_* methods. These drop the departing
 * screen's image references, ask for garbage collection and show a fresh MenuScreen2 through
 * setMain. Static fields hold the settings and screens that other classes read. The static
 * instance lets quitNow be called without a reference, so the constructor must run first.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMIDlet  extends MIDlet implements CommandListener {
	/**
	 * Set by pauseApp. A later startApp then resumes the current screen instead of reloading
	 * settings.
	 */
	private static boolean paused = false;
    private static GameMIDlet instance;
    Display display;
    private static GameCanvas gameView;
    private ScoreScreen scoreScreen;
    private MenuScreen menuScreen;
    private OptionsScreen optionsScreen;
    private static MenuScreen2 mainMenu;
    private static AboutScreen aboutScreen;
    private static HelpScreen helpScreen;
    private boolean ready;
    static int startLevel;
    static int currentLevel;
    static int difficulty;
    private RecordStore recordStore;
    static int selectedLevel;
    /**
     * Written by InfoScreen and ExitScreen whenever the width is exactly 320.
     */
    static boolean isWideScreen;
    private TextBox nameBox;
    static int timeLimit;
    static String playerName;
    static String typedName;
    static Image logoImage = null;
    /**
     * The value "noAd" is a marker: InfoScreen's paint checks it and skips straight past the
     * screen.
     */
    static String adUrl = "noAd";
    static String message = "";
    static Image bannerImage = null;
    static String exitUrl = "noAd";
    private static boolean paintPending = false;
	InfoScreen infoScreen;
	private static ExitScreen exitScreen;
	
    
    public GameMIDlet() {
    	// These defaults are also what gets written to the store on a first run.
    	startLevel=50;
    	currentLevel=50;
        instance = this;
        difficulty = 1;
        timeLimit=100;
        playerName="Player";
        typedName="";
        ready=false;
        display = Display.getDisplay(instance);
    }

    public void startApp() {
    	// On resume, shows the first non-null screen in the fixed order mainMenu, gameView,
    	// menuScreen, optionsScreen, exitScreen, helpScreen. Any exception is ignored, and paused
    	// is cleared either way.
    	if (paused){
    		try{
    			if (mainMenu!=null){
    				display.setCurrent(mainMenu);
    			}else
    			if (gameView!=null){
    				display.setCurrent(gameView);
    			}
    			else if (menuScreen!=null){
    				display.setCurrent(menuScreen);
    			}
    			else if (optionsScreen!=null){
    				display.setCurrent(optionsScreen);
    			}
    			else if (exitScreen!=null){
    				display.setCurrent(exitScreen);
    			}
    			else if (helpScreen!=null){
    				display.setCurrent(helpScreen);
    			}
    			} catch (Exception e) {
    		}
    		paused=false;
    		return;
    	}
    	try{
    	try {
            // Records 1 to 4 hold the settings as strings, and numbers are parsed as decimal. The
            // store is opened and closed around each read, using one 100-byte buffer.
            byte[] data = new byte[100];
            recordStore = RecordStore.openRecordStore("mission_sky", true);
            int len = recordStore.getRecord(1, data, 0);
            startLevel = Integer.parseInt(new String(data, 0, len));
            recordStore.closeRecordStore();
            recordStore = RecordStore.openRecordStore("mission_sky", true);
            len = recordStore.getRecord(2, data, 0);
            difficulty = Integer.parseInt(new String(data, 0, len));
            recordStore.closeRecordStore();
            recordStore = RecordStore.openRecordStore("mission_sky", true);
            len = recordStore.getRecord(3, data, 0);
            timeLimit = Integer.parseInt(new String(data, 0, len));
            recordStore.closeRecordStore();
            recordStore = RecordStore.openRecordStore("mission_sky", true);
            len = recordStore.getRecord(4, data, 0);
            playerName = new String(data, 0, len);
            recordStore.closeRecordStore();
            
        } catch (Exception e) {
        	// The failed read may have left the store open. A null or already closed store only
        	// throws, and the inner catch ignores that.
        	try { recordStore.closeRecordStore(); } catch (Exception e1) {}
        	byte[] data = new Integer(startLevel).toString().getBytes();
            RecordStore store = RecordStore.openRecordStore("mission_sky", true);
            store.addRecord(data,0,data.length);
            store.closeRecordStore();
        	data = new Integer(difficulty).toString().getBytes();
            store = RecordStore.openRecordStore("mission_sky", true);
            store.addRecord(data,0,data.length);
            store.closeRecordStore();
        	data = new Integer(timeLimit).toString().getBytes();
            store = RecordStore.openRecordStore("mission_sky", true);
            store.addRecord(data,0,data.length);
            store.closeRecordStore();
        	data = playerName.getBytes();
            store = RecordStore.openRecordStore("mission_sky", true);
            store.addRecord(data,0,data.length);
            store.closeRecordStore();
        }
        currentLevel=startLevel;
          // Run before the first screen is shown; the object itself is not kept.
          new TextImages();
          menuScreen = new MenuScreen(instance);
          display.setCurrent(menuScreen);
      }
      catch(Throwable t){
    	  System.out.println("Exception startapp of midlet:ads"+t);
      }
    }
    public void quitApp() {
    	// The alert's Yes and No are matched by label in commandAction.
    	Alert a =new Alert("Exit", "Are you sure you want to quit?", null, AlertType.CONFIRMATION);
    	Command yes = new Command("Yes",Command.OK,1);
    	Command no = new Command("No",Command.CANCEL,1);
    	a.setTimeout(Alert.FOREVER);
    	a.addCommand(yes);
    	a.addCommand(no);
    	a.setCommandListener(this);
    	display.setCurrent(a);
    }
    public static void quitNow() {
        // destroyApp does nothing, so this just tells the platform the MIDlet has ended.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
    /**
     * Same as quitNow, but any exception from the shutdown calls is swallowed.
     */
    public void quitMyApp(){
    	try{
    	instance.destroyApp(true);
        instance.notifyDestroyed();
    	}catch (Exception e) {}
    }
    /**
     * With withSound false, startLevel is reset to 0. currentLevel keeps the value copied from
     * startLevel before that reset.
     */
    public void Go(boolean withSound) {
    	currentLevel=startLevel;
        try {
        	// Drops MenuScreen's images so they can be collected before MenuScreen2 loads its own.
        	// If menuScreen is already null the exception is printed and setMain is skipped.
        	menuScreen.closed=true;
        	menuScreen.background = null;
        	menuScreen.logo = null;
        	menuScreen.buttons = null;
        	menuScreen.images = null;
        	menuScreen.closed=true;
        	menuScreen = null;
          Runtime.getRuntime().gc();
          if (!withSound)
        	  startLevel=0;
          setMain();
        }
        catch (Exception e) {
        	System.out.println("Error:93jc8"+e);
        }
    }
    public void next(String s) {
    	try {
    		// Frees the main menu's images first. A null mainMenu is ignored here.
    		mainMenu.transitioning = true;
    		mainMenu.menuBackground = null;
    		mainMenu.aboutImage = null;
    		mainMenu.backButton = null;
    		mainMenu.shieldImage = null;
    		mainMenu.lockedImage = null;
    		mainMenu.splashImage = null;
    		mainMenu.helpImage = null;
    		mainMenu = null;
    	}
    	catch(Exception e) {}
    	Runtime.getRuntime().gc();
    	try {
    		if (s.equals("start")){
    			try {
    				// A failure building the game canvas is only printed, and no other screen is
    				// shown. Failures in the other branches fall back to the main menu below. An
    				// unrecognised s leaves the display unchanged.
    				gameView = new GameCanvas(instance, false);
    				display.setCurrent(gameView);
    			}catch (Exception e) {
    				System.out.println("Error:895095kf"+e);
    			}
    		}
    		else if (s.equals("score")) {
    			scoreScreen = new ScoreScreen(instance);
    			display.setCurrent(scoreScreen);
    		}
    		else if (s.equals("help")) {
    			helpScreen = new HelpScreen(instance);
    			display.setCurrent(helpScreen);
    		}
    		else if (s.equals("options")) {
    			optionsScreen = new OptionsScreen(instance);
    			display.setCurrent(optionsScreen);
    		}
    	}catch (Exception e) {
    		System.out.println("Error:next:"+e);
    		setMain();
    	}
    }
    
    public void setMain_about() {
    	try {
    		// A null aboutScreen throws here and is ignored; the main menu is shown either way.
    		aboutScreen.background = null;
    		aboutScreen.textImage = null;
    		aboutScreen = null;
    	}
    	catch(Exception e) {}
        Runtime.getRuntime().gc();
        setMain();
    }
    public void setMain_help() {
    	try {
    		helpScreen.background=null;
    		helpScreen.images=null;
    		helpScreen=null;
   		}
    	catch(Exception e) {}
        Runtime.getRuntime().gc();
        try{
        	// Also tears down the options screen, so both help and options return here.
        	optionsScreen.closed=true;
        optionsScreen.background = null;
        optionsScreen.icons = null;
        optionsScreen.buttons = null;
        optionsScreen = null;
        }catch (Exception e) {}
        Runtime.getRuntime().gc();
        setMain();
    }
    public void setMain_canvas() {
    	// Marks the info screen busy first, so its paint and key handlers return early during
    	// teardown.
    	if (infoScreen!=null)
    		infoScreen.busy=true;
    	try {
    		// Stops the game loop through these flags before its world and images are nulled. If
    		// any step throws, for example on an already null field, the remaining clears are
    		// skipped but setMain still runs.
    		gameView.exiting=true;
    		gameView.suspended=true;
    		Game.loaded=false;
    		gameView.running=false;
    		Game.world.sprites.removeAllElements();
    		Game.world.sprites=null;
    		Game.world=null;
    		Game.popupImage = null;
    		Game.level.tileImages=null;
    		TileMap.plane1Frames = null;
    		TileMap.plane1FramesC = null;
    		TileMap.plane1FramesB = null;
    		TileMap.plane3Images = null;
    		TileMap.plane4Images = null;
    		TileMap.plane5Images = null;
    		TileMap.plane6Images = null;
    		TileMap.plane7Images = null;
    		TileMap.tank1Images = null;
    		TileMap.tank3Images = null;
    		TileMap.laserTankImages = null;
    		TileMap.bulletExplosionImages = null;
    		TileMap.bigBulletImages = null;
    		TileMap.enemyBulletImages = null;
    		TileMap.explosionImages = null;
    		TileMap.healthIcon = null;
    		TileMap.laserImages = null;
    		TileMap.healthMeterIcon = null;
    		TileMap.missileImages = null;
    		TileMap.missileIcon=null;
    		TileMap.pickup1Images = null;
    		TileMap.pickup2Images = null;
    		TileMap.pickup3Images = null;
    		TileMap.pickup1Icon = null;
    		TileMap.pickup2Icon = null;
    		TileMap.pickup3Icon = null;
    		TileMap.bulletImages = null;
    		TileMap.rodImages = null;
    		Game.level=null;
    		Game.player.sheet.frames=null;
    		Game.player.sheet=null;
    		Game.player=null;
    		GameCanvas.game=null;
    		gameView.pauseImage = null;
    		gameView.pauseMenuImage=null;
    		GameCanvas.bufferImage=null;
    		GameCanvas.bufferGraphics=null;
    		gameView.deadPlayer=null;
    		gameView.musicPlayer=null;
    		gameView=null;
    		if (infoScreen!=null){
    			infoScreen.yesButton=null;
    			infoScreen.noButton=null;
    			infoScreen.infoText=null;
    			infoScreen=null;
    		}
    		}
    	catch(Exception e) {}
        Runtime.getRuntime().gc();
        setMain();
    }
    public void setMain() {
    	try{
    	// A new MenuScreen2 is built on each return, since departing screens drop their images.
    	mainMenu = new MenuScreen2(instance);
    	display.setCurrent(mainMenu);
    	}
    	catch (Exception e) {}
    }

    public void pauseApp() {
    	paused=true;
    }

    public void destroyApp(boolean unconditional) {

    }
	public void ErrorQuit(String x) {
		// Plays the error sound, stops the game loop, then blocks the calling thread for 4 seconds
		// before ending the MIDlet.
		AlertType.ERROR.playSound(display);
		System.out.println("ErrorQuit:"+x);
		if (gameView!=null)
			gameView.running=false;
		try {
			Thread.sleep(4000); // Wait 4 seconds before quitting
		} catch (Exception e) {}// Ignore
		// Quit the midlet
		destroyApp(true);
		notifyDestroyed();		
	}
	public void setMain_score() {
		try{
			// Drops the score screen's images and data, then returns to the main menu even if this
			// fails.
			scoreScreen.closed=true;
			scoreScreen.background=null;
			scoreScreen.table=null;
			scoreScreen.header=null;
			scoreScreen.footer=null;
			scoreScreen.entries=null;
			scoreScreen.scores=null;
			scoreScreen.names=null;
			scoreScreen.ranks=null;
			scoreScreen=null;
			Runtime.getRuntime().gc();
		}
		catch (Exception e) {}
        setMain();
	}
	public void setNameBox() {
		// Input is limited to 8 characters; OK is handled in commandAction.
		nameBox = new TextBox("Enter name:", "", 8, TextField.ANY);
		nameBox.addCommand(new Command("OK", Command.OK, 0));
		nameBox.setCommandListener(this);
		display.setCurrent(nameBox);
	}
	public void commandAction(Command c, Displayable d) {
		// Commands are dispatched by label rather than type, so labels must match those created in
		// setNameBox and quitApp exactly.
		String label = c.getLabel();
		if (label.equals("OK")) {
			try {
				typedName = nameBox.getString();
				// Saved names never contain '|'.
				typedName = typedName.replace('|',' ');
				// Marks the game over, refreshes the view and returns to the game canvas with the
				// typed name.
				Game.view.gameOver=true;
				Game.view.refresh();
				Game.dying=false;
				display.setCurrent(gameView);
			} catch (Exception e) {
				System.out.println("error:32jcu"+e);
			}
		} else if (label.equals("Yes")) {
			exitScreen = new ExitScreen(instance);
			display.setCurrent(exitScreen);
		} else if (label.equals("No")) {
			// No goes back to the main menu.
			display.setCurrent(mainMenu);
		}
	}
}
