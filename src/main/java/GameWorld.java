/*
 * Owns the list of active sprites and, each frame, updates them, drops the ones whose update
 * reports they are done, and settles the first overlap each sprite has. The effect of an overlap
 * is handed to TileMap's score, hit and pickup methods, chosen by the two sprites' kinds. The list
 * order is both the update order and the draw order, so later sprites paint over earlier ones. It
 * also plays and stops looping MIDI music; both the volume and the stop condition come from
 * GameMIDlet.startLevel. An error message is shown full-screen before being passed to the MIDlet.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// ====================================================================================================
/// @brief	Contains the runtime data needed to simulate and display the game.
/// @details    -Keeps the active sprites and draws them
///             -Manages movement, collision and interaction between sprites.
///             -Handles the music player 
// ====================================================================================================
final class GameWorld implements Runnable
{

    /**
     * A fresh Game created by the constructor, separate from the instance whose initWorld builds
     * this world.
     */
    private Game      game;  // The game instance that controls this world
    private GameCanvas view;  // The game canvas that displays this world
    /**
     * Fixed at 240x320 by the constructor whatever the canvas size; Game uses them for the
     * player's movement bounds.
     */
    int               width;   // The width of the visible world (should match GameCanvas)
    int               height;  // The height of the visible world (should match GameCanvas)
    int               frameDelay;
    /**
     * Holds SpriteActor objects only; the casts in drawSprites and updateCollisions rely on that.
     */
    Vector            sprites;   // All active sprites
    /**
     * Created in run and released in stopMusic; null until run has been called.
     */
    private Player musicPlayer;

    // ====================================================================================================
    /// @brief	Constructor of this class. Sets the default world size and creates vector container for sprites
    /// @param view - The gameCanvas this world is created for.
    /// @param orientation - Not used.
    /// @return -
    // ====================================================================================================
    GameWorld(GameCanvas view, boolean orientation)
    {
        // The orientation flag is ignored and the size is always 240x320.
        try
        {
            this.view = view;
            width   = 240;
            height  = 320;
            game    = new Game();
            sprites = new Vector();
        }
        catch (Exception ex)
        {
        }
    }

    // ====================================================================================================
    /// @brief	This function displays error message on a white canvas and quits.
    /// @param errorMessage - Error message to be displayed
    /// @return -
    // ====================================================================================================
    final void showError(String errorMessage)
    {
        // Music is stopped first. The message is drawn on the shared back buffer at the left edge,
        // half-way down, and a repaint is requested before the message goes to ErrorQuit.
        stopMusic();
            GameCanvas.bufferGraphics.setColor(255, 255, 255);
            GameCanvas.bufferGraphics.fillRect(0, 0, view.getWidth(), view.getHeight());
            GameCanvas.bufferGraphics.setColor(0, 0, 0);
            GameCanvas.bufferGraphics.drawString(errorMessage, 0, view.getHeight()/2, Graphics.TOP | Graphics.LEFT);
            view.repaint();
       GameCanvas.midlet.ErrorQuit(errorMessage);

    }

    // ====================================================================================================
    /// @brief	This function Adds a sprite object to the sprites vector.
    /// @param sprite - Reference of the sprite object to be added to the vector 'sprites'.
    /// @return -
    // ====================================================================================================
    final void addSprite(SpriteActor sprite)
    {
        // A null sprite is ignored. Duplicates are not checked, so a sprite added twice is updated
        // and drawn twice.
        if (sprite != null)
        {
            sprites.addElement(sprite);
        }
    }

    // ====================================================================================================
    /// @brief	This function Draws all the sprites in the game canvas except the sprites with kind 99, which are not
    /// visible on the canvas.
    /// @param graphics - Graphics context of canvas.
    /// @return -
    // ====================================================================================================
    final void drawSprites(Graphics graphics)
    {
        // Sprites are drawn in vector order, so later ones appear on top; each is placed at the
        // top-left corner of its current bounds.
        for (int i = 0; i < sprites.size(); i++)
        {
            SpriteActor actor = (SpriteActor)sprites.elementAt(i);
            if(actor.kind!=99)
               actor.draw(graphics, actor.getBounds().left, actor.getBounds().top);
        }
    }

    // ====================================================================================================
    /// @brief	Updates every sprite, removes the finished ones and resolves the first collision of each sprite
    /// with another one.
    /// @return -
    // ====================================================================================================
    final void updateCollisions()
    {     
        boolean hasCollided;  // used to determine if something happened when 2 objects contact
        for (int i = 0; i < sprites.size(); i++)
        {
            SpriteActor sprite1 = (SpriteActor)sprites.elementAt(i);
            // Copy of the bounds before update, used to move sprite1 back when its collision
            // handler returns true.
            Rect boundsA = new Rect(sprite1.bounds);
            hasCollided = false;
           int result= sprite1.update();
          // While the player is dying, the whole pass stops after the first sprite's update. Later
          // sprites are neither updated nor checked this frame.
          if(Game.dying) return;
          // An update result of 1002 means the sprite is finished and leaves the list.
          if(result==1002)
          {
            // Removal shifts the later sprites down, so i-- makes the loop visit the sprite that
            // took slot i. With [A, B, C] and B finished at i = 1, i drops to 0 and the next pass
            // takes C at index 1.
            sprites.removeElementAt(i);
            i--;
          }
          else
          {
        // sprite1 is tested against every other sprite, at lower and higher indexes alike, so one
        // overlapping pair can be handled from both sides in the same frame.
        for (int j = 0; j != sprites.size(); j++) {
            SpriteActor sprite2 = (SpriteActor) sprites.elementAt(j);
                if (sprite1 == sprite2 || !sprite1.collidesWith(sprite2)) {
                    continue;
                }
                        // Kind 110 with sequence 1 removes whatever it touches. Here sprite2 is
                        // the 110, so the current sprite is removed and i-- keeps the next sprite
                        // from being skipped. With any other sequence the pair falls through to
                        // the kind table below.
                        if (sprite2.kind == 110) {
                            if (sprite2.sequence == 1) {
                                Game.world.removeSprite(sprite1);
                                i--;
                                hasCollided = false;
                                break;
                            }
                        }else{
                            // When sprite1 is the 110, sprite2 is removed instead. If sprite2 sat
                            // before it, sprite1 shifts down one slot: with i = 2 and j = 0,
                            // sprite1 moves to index 1 and i becomes 1.
                            if(sprite1.kind == 110){
                                if (sprite1.sequence == 1) {
                                    Game.world.removeSprite(sprite2);
                                    if (j < i) i--;
                                    hasCollided = false;
                                    break;
                                }
                            }
                        }
                        // Each pair is matched in either order, and the handler gets the sprites
                        // in a fixed role. The 217 sprite is passed first to the collideScore
                        // calls: kinds 201 and 205 use collideScore100, kinds 208, 210 and 224 use
                        // collideScore500, and kind 225 uses collideScore50.
                        if ((sprite2.kind == 217 && sprite1.kind == 201) || (sprite2.kind == 201 && sprite1.kind == 217)) {
                            if (sprite2.kind == 217) {
                                hasCollided = TileMap.collideScore100(sprite2, sprite1);
                            } else {
                                hasCollided = TileMap.collideScore100(sprite1, sprite2);

                            }
                           
                        } 
                        else if ((sprite2.kind == 99 && sprite1.kind == 218) || (sprite2.kind == 218 && sprite1.kind == 99)) {
                            // The handler gets only the sprite that is not kind 99. Kinds 218 and
                            // 201 go to hitPlayer, 219 to hitPlayerHeavy and 225 to
                            // hitPlayerLight; 211, 212 and 213 go to the fire-rate, health and
                            // missile pickups.
                            if (sprite2.kind == 99) {
                                hasCollided = TileMap.hitPlayer(sprite1);
                               
                            } else {
                                hasCollided = TileMap.hitPlayer(sprite2);
                               
                            }
                        } 
                        else if ((sprite2.kind == 99 && sprite1.kind == 219) || (sprite2.kind == 219 && sprite1.kind == 99)) {
                            if (sprite2.kind == 99) {
                                hasCollided = TileMap.hitPlayerHeavy(sprite1);
                            } else {
                                hasCollided = TileMap.hitPlayerHeavy(sprite2);
                            }
                        }
                        
                        else if ((sprite2.kind == 99 && sprite1.kind == 201) || (sprite2.kind == 201 && sprite1.kind == 99)) {
                            if (sprite2.kind == 99) {
                                hasCollided = TileMap.hitPlayer(sprite1);
                            } else {
                                hasCollided = TileMap.hitPlayer(sprite2);
                            }
                        } 
                        else if ((sprite2.kind == 217 && sprite1.kind == 205) || (sprite2.kind == 205 && sprite1.kind == 217)) {
                            if (sprite2.kind == 217) {
                                hasCollided = TileMap.collideScore100(sprite2, sprite1);
                            } else {
                                hasCollided = TileMap.collideScore100(sprite1, sprite2);
                            }
                        } 
                        else if ((sprite2.kind == 217 && sprite1.kind == 208) || (sprite2.kind == 208 && sprite1.kind == 217)) {
                            if (sprite2.kind == 217) {
                                hasCollided = TileMap.collideScore500(sprite2, sprite1);
                            } else {
                                hasCollided = TileMap.collideScore500(sprite1, sprite2);
                            }
                        } 
                        else if ((sprite2.kind == 217 && sprite1.kind == 210) || (sprite2.kind == 210 && sprite1.kind == 217)) {
                            if (sprite2.kind == 217) {
                                hasCollided = TileMap.collideScore500(sprite2, sprite1);
                            } else {
                                hasCollided = TileMap.collideScore500(sprite1, sprite2);
                            }
                        } 
                        else if ((sprite2.kind == 217 && sprite1.kind == 224) || (sprite2.kind == 224 && sprite1.kind == 217)) {
                            if (sprite2.kind == 217) {
                                hasCollided = TileMap.collideScore500(sprite2, sprite1);
                            } else {
                                hasCollided = TileMap.collideScore500(sprite1, sprite2);
                            }
                        }
                       
                       
                        
                        else if ((sprite2.kind == 217 && sprite1.kind == 225) || (sprite2.kind == 225 && sprite1.kind == 217))
                        {
                            if (sprite2.kind == 217)
                            {
                                hasCollided = TileMap.collideScore50(sprite2, sprite1);
                            }
                            else
                            {
                                hasCollided = TileMap.collideScore50(sprite1, sprite2);
                            }
                        }
                       
                       else if ((sprite2.kind == 99 && sprite1.kind == 225) || (sprite2.kind == 225 && sprite1.kind == 99))
                        {
                            if (sprite2.kind == 99)
                            {
                                hasCollided = TileMap.hitPlayerLight(sprite1);
                            }
                            else
                            {
                                hasCollided = TileMap.hitPlayerLight(sprite2);
                            }
                        }
                        
                        
                         else if ((sprite2.kind == 99 && sprite1.kind == 211) || (sprite2.kind == 211 && sprite1.kind == 99))
                        {
                            if (sprite2.kind == 99)
                            {
                                hasCollided = TileMap.onPickupFireRate(sprite1);
                            }
                            else
                            {
                                hasCollided = TileMap.onPickupFireRate(sprite2);
                            }
                        }
                        else if ((sprite2.kind == 99 && sprite1.kind == 212) || (sprite2.kind == 212 && sprite1.kind == 99))
                        {
                            if (sprite2.kind == 99)
                            {
                                hasCollided = TileMap.onPickupHealth(sprite1);
                            }
                            else
                            {
                                hasCollided = TileMap.onPickupHealth(sprite2);
                            }
                        }
                        
                        else if ((sprite2.kind == 99 && sprite1.kind == 213) || (sprite2.kind == 213 && sprite1.kind == 99))
                        {
                            if (sprite2.kind == 99)
                            {
                                hasCollided = TileMap.onPickupMissile(sprite1);
                            }
                            else
                            {
                                hasCollided = TileMap.onPickupMissile(sprite2);

                            }

                        }
                // The search stops at the first colliding sprite whatever its kinds, so a pair
                // missing from the table still ends the search, with no effect.
                break;
            }
                // A true handler result undoes this frame's move of sprite1 by restoring its
                // pre-update bounds.
                if (hasCollided) {
                    sprite1.setBounds(boundsA);
                }
           
        }
        }
        
    }
     public void removeSprite(SpriteActor sprite)
    {

        // Removes the first matching element and shifts the later ones down; nothing happens if
        // the sprite is not in the list. The callers in updateCollisions adjust their loop index
        // for that shift.
        sprites.removeElement(sprite);
    }

    
    public void run() {
        try {
            // Loads /audio/music.mid as MIDI. realize comes before getControl because a player's
            // controls may be unavailable until it is realized; the volume level is then taken
            // from GameMIDlet.startLevel.
            String musicFilePath = "music.mid";
           musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/audio/" + musicFilePath), "audio/midi");
           // -1 loops the music until stopMusic stops it.
           musicPlayer.setLoopCount(-1);
           musicPlayer.realize();            
             final VolumeControl vc = (VolumeControl) musicPlayer.getControl("VolumeControl");                        
            if (vc != null) {
                    vc.setLevel(GameMIDlet.startLevel);
                }
            musicPlayer.start();    
        } catch (Exception ex) {
            
            // On failure the error is printed and the game runs without music.
            System.out.println("exception in music"+ex);

         }
    }
    final void stopMusic() {
        try {
            // The player is stopped and closed only when GameMIDlet.startLevel is nonzero. Closing
            // releases it, so run must create a new player to play again. Exceptions are
            // swallowed, including the one from a call made before run has created a player.
            if(GameMIDlet.startLevel!=0){
            musicPlayer.stop();
           musicPlayer.close();}
       } catch (Exception e1) {      }
     }

}
// ====================================================================================================
/// @endcode
// ================================| END OF FILE |====================================================
