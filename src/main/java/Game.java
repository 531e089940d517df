/*
 * Holds one play session's state in static fields that GameWorld reads directly, including the
 * world itself and the dying flag. initWorld must run first: it stores the canvas and Graphics and
 * builds the GameWorld. startGame then fills that world with the player sprite, a TileMap and the
 * chosen level's map file. loadImages fills TileMap's shared image fields from resources and
 * releaseImages clears them again; both touch level, so they need the TileMap that startGame
 * creates. drawHud then paints the sprites, the player, the health meter, lives, a six-digit score
 * and, on touch screens, a button.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ====================================================================================================
/// @brief	The purpose of this class is to implement the level logic and handles the gameplay for the user.
// ====================================================================================================
final class Game implements Runnable
{

    /**
     * Set in startGame to the player's start point, 100,270.
     */
    Vector2          buttonPosition;
    boolean          touchSteering   = false;
    static Image     touchButtonImage;
    /**
     * Static references shared with GameWorld, which reaches the world through Game.world and ends
     * its collision pass early while dying is set.
     */
    static GameCanvas view;
    static GameWorld  world;
    Graphics         graphics;
    static TileMap        level;
    static Image     popupImage;
    static SpriteActor    player;
    static boolean        loaded, moveLeft;
    static boolean        moveRight ,  moveUp , moveDown , dying, doubleShot; 
    /**
     * healthBars is drawn as one meter segment per unit, score as six zero-padded digits and lives
     * as a single glyph.
     */
    static int levelNumber, healthBars, score, popupKind , popupEndY ,popupX,  popupY, lives ;

    Game()
    {
    }

    Game(GameMIDlet midlet)
    {
    }

    // ====================================================================================================
    /// @brief	This function creates the GameWorld for the given canvas and stops its music.
    /// @param view - GameCanvas the world is created for.
    /// @param orientation - Passed on to the GameWorld constructor.
    /// @param graphics - Graphics context on the canvas.
    /// @return -true if doesn't throw the exception else false if exception occurs.
    // ====================================================================================================
    final boolean initWorld(GameCanvas view, boolean orientation ,Graphics graphics)
    {
        // Any exception from the GameWorld constructor is reported only as a false return.
        try
        {

             // drawHud paints through this stored Graphics, while GameWorld keeps the canvas for
             // its error screen.
             this.graphics = graphics;
             Game.view     = view;
             world         = new GameWorld(view, orientation);
            if (world == null)
            {
                return  false;
            }
            world.frameDelay = 30;
            // stopMusic acts only when GameMIDlet.startLevel is nonzero and catches its own
            // exceptions, so this call cannot make the method return false.
            world.stopMusic();
            
            return  true;
        }
        catch (Exception exception)
        {
           
            return  false;
        }
    }

    // ====================================================================================================
    /// @brief	This function initializes sprites and objects which are further handled in the game.
    /// @return -
    // ====================================================================================================
    final void startGame()
    {
        // Expects initWorld to have run, since world.width, world.height and world.addSprite are
        // used below. Anything escaping the inner blocks is caught silently by the outer catch.
        try
        {

            // The flags are reset on every start, so a new game never inherits movement,
            // double-shot or dying state from the previous run.
            loaded = true;
            dying = false;
            moveDown = false;
            moveUp = false;
            moveRight = false;
            moveLeft = false;
            doubleShot=false;
            // The level number is GameMIDlet.selectedLevel. The menu sets it to 1 before a new
            // game, and it selects the file "map" + levelNumber + ".dat".
            levelNumber     = GameMIDlet.selectedLevel;
            // Starting values: a full meter of 10 segments, score 0 and three lives.
            healthBars = 10;
            score      =   0;
            popupKind  =   220;
            lives=3;

            popupImage=null;
            

            //loading player animation and putting it on Gameworld
            try
            {
            
                Animation playerAnim = new Animation(2);
                // Both frames come from the same sheet with cells 31x42. The first call takes
                // frame 1; the second takes frames 1 and 2, the hit sequence that alternates them
                // at a delay of 200 (a one-frame sequence would never end).
                Image[] playerImages = Animation.splitFrames(Image.createImage("/PlayerPlane/plane1.png"), 0, 0 ,1,1, 31, 42);
                playerAnim.addFrames(playerImages, 0);
                Image[] hitImages = Animation.splitFrames(Image.createImage("/PlayerPlane/plane1.png"), 0, 0 ,2,1, 31, 42);
                playerAnim.addFrames(hitImages, 200);
                // With GameWorld's fixed 240x320 size the rectangle values are 0, -200, 240 and
                // 520, so the area starts 200 pixels above the top of the screen.
                Rect worldBounds = new Rect(0, -200, world.width , world.height + 200);
               player = new SpriteActor(playerAnim, 0, 0, worldBounds, 0,99);
                player.setPosition(100, 270);
                player.setVelocity(0,0);
                player.fireTimer = player.fireDelay = 10;
                // Once in the world's sprite vector, the player is updated and collision-checked
                // by updateCollisions like any other sprite; drawHud also draws it on its own.
                world.addSprite(player);
            }
            catch(Exception ex)
            {
                // A failure here is only printed; the rest of startGame still runs.
                System.out.println("errror:Player:" +ex);
            }

            buttonPosition = new Vector2(100,270);
            touchButtonImage = Animation.loadImage("/mButton.png");
            

            // The TileMap is bound to this world; loadImages and releaseImages set
            // level.tileImages, so they need this object to exist.
            level = new TileMap(world);
            //loading map.dat for level info
            try
            {
                // The one character read from map.dat is discarded. Only a failure to open or read
                // the resource leads to the error screen.
                InputStream mapData = getClass().getResourceAsStream("map.dat");
                InputStreamReader inputStreamReader = new InputStreamReader(mapData);
                inputStreamReader.read();
                inputStreamReader.close();
            }
            catch(Exception ex)
            {
                System.out.println("cannot read map.dat");
                // showError passes the message on to GameCanvas.midlet.ErrorQuit after painting
                // it.
                world.showError("can not read map.dat");
            }
           //loading tiles and enemies according to level
            if (!level.loadMap("map"+levelNumber+".dat"))
            {
                // Level 1 loads map1.dat; a false result from loadMap goes to the same error
                // screen.
                world.showError("can not read mapX.dat");
            }
          
           // loaded was set to true at the top of this method, so the MIDI sound is loaded and
           // played whenever this point is reached.
           if(loaded)
           {
             
             view.loadSound(GameCanvas.sndMidi);
             view.playSound(GameCanvas.sndMidi);
           }
            
            

        }
        catch (Exception ex)
        {
        }
    }

    // ====================================================================================================
    /// @brief	This function updates the Game canvas by drawing sprites, game health bars and score
    /// @return - 
    // ====================================================================================================
    final void drawHud()
    {
        // Needs initWorld for graphics and loadImages for the TileMap icons. drawSprites skips
        // kind 99 sprites; the player is painted separately after it, so it sits above the other
        // sprites.
        world.drawSprites(graphics);
        player.draw(graphics, player.getBounds().left, player.getBounds().top);
        //printingHealth , missile and scores on the screen
        int i=0;
        Animation.drawImage(graphics, TileMap.healthIcon, 150, 5);
        // One segment per health unit, 3 pixels apart: with 10 bars they start at x = 168, 171 and
        // so on up to 195.
        for( i=0;i<healthBars;i++)
        {
            Animation.drawImage(graphics,TileMap.healthMeterIcon , 168+i*3, 10);
        }
        Animation.drawImage(graphics,TileMap.missileIcon , 210, 5);
        // Only the first glyph of the lives text is drawn, so lives shows as one character; 3
        // lives gives "3".
        Image[] livesImages=TextImages.getImages(""+lives);
        Animation.drawImage(graphics,livesImages[0] , 227, 9);

        //SCORE
            String s=score+"";
            // Left-pads with zeros to six characters: score 450 gives padding 3 and "000450". A
            // score of seven or more digits gives a negative padding, so the loop adds nothing.
            int padding = 6 - s.length();
            for(int j=1;j<=padding;j++)
            {
                s="0"+s;
            }
          Image[] imgsTemp=TextImages.getImages(s);
           int temp=0;
            // Glyphs are placed left to right from x = 170, each advanced by its own width plus 1
            // pixel.
            for ( i= 0; i < imgsTemp.length; i++)
        {
              Animation.drawImage(graphics,imgsTemp[i] ,170+temp, 300);
                temp+=imgsTemp[i].getWidth();
                temp+=1;
            }
            // The touch button is drawn only on canvases that report pointer support.
            if(view.hasPointerEvents())
            {
                graphics.drawImage(touchButtonImage,200, 160, 0);
            }
    }

    // ====================================================================================================
    /// @brief	Releases the loaded game images so that the memory can be used by other screens.
    /// @returm -
    // ====================================================================================================
    static void releaseImages(){
        // level must be non-null, so this needs startGame to have created the TileMap. drawHud
        // reads healthIcon, healthMeterIcon and missileIcon, so loadImages must run again before
        // the HUD is drawn.
        level.tileImages  = null;
        TileMap.plane1Frames      = null;
        TileMap.plane1FramesC     = null;
        TileMap.plane1FramesB     = null;
        TileMap.plane3Images      = null;
        TileMap.plane4Images      = null;
        TileMap.plane5Images      = null;
        TileMap.plane6Images      = null;
        TileMap.plane7Images      = null;
        TileMap.tank1Images       = null;
        TileMap.tank3Images       = null;
        TileMap.laserTankImages   = null;
        TileMap.rodImages         = null;
        TileMap.pickup1Images     = null;
        TileMap.pickup2Images     = null;
        TileMap.pickup3Images     = null;
        TileMap.explosionImages   = null;
        TileMap.bulletExplosionImages = null;
        TileMap.missileImages     = null;
        TileMap.bulletImages      = null;
        TileMap.enemyBulletImages = null;
        TileMap.laserImages       = null;
        TileMap.bigBulletImages   = null;
        TileMap.healthIcon        = null;
        TileMap.healthMeterIcon   = null;
        TileMap.missileIcon       = null;
        TileMap.pickup1Icon       = null;
        TileMap.pickup2Icon       = null;
        TileMap.pickup3Icon       = null;
    }


    // ====================================================================================================
    /// @brief	Loading images to the variables for Onscreen display in the Game canvas.
    /// @return - 
    // ====================================================================================================
    static void loadImages()
    {
        // All images load in one try block: if one resource fails, the fields after it keep their
        // earlier values and the error is only printed.
        try
        {
            // The tile sheet is cut as one column of 22 strips, each 240x32, as wide as the
            // 240-pixel world.
            level.tileImages    =    Animation.splitFrames(Image.createImage("/tiles/tiles.png"), 0, 0 , 1,22, 240, 32);

            // The three plane1 variants come from the same sheet at x offsets 0, 35 and 70, one
            // 35-pixel cell apart, each giving a single frame.
            TileMap.plane1Frames         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png"), 0, 0 , 1,1, 35, 31);
            TileMap.plane1FramesB         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png"), 35, 0 , 1,1, 35, 31);
            TileMap.plane1FramesC         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png"), 70, 0 , 1,1, 35, 31);
            Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png"), 0, 0 , 1,1, 35, 31);
            TileMap.plane3Images         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane3.png"), 0, 0 , 1,1, 37, 39);
            TileMap.plane4Images         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane4.png"), 0, 0 , 1,1, 34, 30);
            TileMap.plane5Images         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane5.png"), 0, 0 , 1,1, 70, 68);
            TileMap.plane6Images         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane6.png"), 0, 0 , 1,1, 24, 45);
            TileMap.plane7Images         =    Animation.splitFrames(Image.createImage("/ePlanes/ePlane7.png"), 0, 0 , 1,1, 29, 45);

            TileMap.rodImages         =    Animation.splitFrames(Image.createImage("/ePlanes/rod.png"), 0, 0 , 1,1, 133, 15);
            // tank1 takes 12 frames of 30x21 in a row. The pickup 1 and 3 sheets give 4 frames of
            // 40x40, and both explosion sheets 10 frames.
            TileMap.tank1Images          =    Animation.splitFrames(Image.createImage("/ePlanes/tank1.png"), 0, 0 , 12,1, 30, 21);
            TileMap.tank3Images          =    Animation.splitFrames(Image.createImage("/ePlanes/tank3.png"), 0, 0 , 1,1, 40, 82);
            TileMap.laserTankImages      =    Animation.splitFrames(Image.createImage("/ePlanes/laser_tank.png"), 0, 0 , 1,1, 47, 33);

            TileMap.pickup1Images        =    Animation.splitFrames(Image.createImage("/pickups/pickup1.png"), 0, 0 , 4,1, 40, 40);
            TileMap.pickup2Images        =    Animation.splitFrames(Image.createImage("/pickups/pickup2.png"), 0, 0 , 1,1, 16, 20);
            TileMap.pickup3Images        =    Animation.splitFrames(Image.createImage("/pickups/pickup3.png"), 0, 0 , 4,1, 40, 40);


            TileMap.explosionImages      =    Animation.splitFrames(Image.createImage("/others/explosion.png"), 0, 0 , 10,1, 32, 32);
            TileMap.bulletExplosionImages        =    Animation.splitFrames(Image.createImage("/others/bulletExplosion.png"), 0, 0 , 10,1, 8, 8);
            TileMap.missileImages        =    Animation.splitFrames(Image.createImage("/PlayerPlane/missile.png"), 0, 0 , 1,1, 7, 35);
            TileMap.bulletImages         =    Animation.splitFrames(Image.createImage("/PlayerPlane/bullet.png"), 0, 0 , 1,1, 5, 11);
            TileMap.enemyBulletImages    =    Animation.splitFrames(Image.createImage("/ePlanes/eBullet.png"), 0, 0 , 1,1, 6, 6);
            TileMap.laserImages          =    Animation.splitFrames(Image.createImage("/ePlanes/laser.png"), 0, 0 , 1,1, 60, 2);
            TileMap.bigBulletImages          =    Animation.splitFrames(Image.createImage("/ePlanes/eBIG.png"), 0, 0 , 1,1, 10, 23);
            // The HUD icons are kept as whole images rather than split into frames.
            TileMap.healthIcon           =    Image.createImage("/others/health.png");
            TileMap.healthMeterIcon      =    Image.createImage("/others/h_meter.png");
            TileMap.missileIcon          =    Image.createImage("/others/missile_icon.png");
           TileMap.pickup1Icon          =    Image.createImage("/pickups/p1_t.png");
           TileMap.pickup2Icon          =    Image.createImage("/pickups/p2_t.png");
           TileMap.pickup3Icon          =    Image.createImage("/pickups/p3_t.png");
        }
        catch (Exception ex)
        {
            System.out.println("Error:844nd:"+ex);
            ex.printStackTrace();
        }
    }

   
    
   
    public void run()
    {
    
    }
    
   

    

}
// ====================================================================================================
/// @endcode
// ================================| END OF FILE |====================================================
