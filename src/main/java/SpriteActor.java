/*
 * Holds one sprite's animation state, screen rectangle, velocity, confinement area and firing
 * timer, and moves it one step per update call. update advances the frame and handles a finished
 * loop count. It then fires bullets when the timer runs out and applies behaviour for kinds 201
 * and 110. Finally it computes the next position from velocity and applies the moveMode rule for
 * area, returning 1001 while active and 1002 when the sprite is out of view or past its area.
 * playDeathAnimation is a static, blocking sequence that draws the player's explosion and a
 * game-over slide straight onto the canvas.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteActor {

    // Animation frame and sequence.
    int frame;
    /**
     * Row index into sheet.frames for the animation currently playing.
     */
    int sequence;
    /**
     * Full passes through the current sequence, counted by advanceFrame when the frame wraps to 0.
     */
    int loops;
    /**
     * -1 means the sequence repeats without limit; otherwise update acts once loops reaches this
     * count.
     */
    int maxLoops;
    /**
     * Reference height for kind 110, compared against bounds.top in update.
     */
    int baseY;
    int fireDelay; // if its -1 no shooting
    /**
     * Counts down by one per update; a shot fires when it is at or below 0.
     */
    int fireTimer;
    /**
     * Selects the boundary rule in update: 1 wraps both axes, 4 wraps vertically, 2 bounces, 5
     * bounces horizontally, 3 ends the sprite when fully outside, and any other value clamps and
     * stops.
     */
    int moveMode;
    /**
     * Kind 99 is handled in update as the player's sprite, and it fires bullets of kind 217.
     */
    int kind;
    Animation sheet; // The sprite animation sheet.
    long frameTime;    // Time the current frame was shown.
    Image image;
    /**
     * Screen rectangle whose right and bottom are kept at left and top plus the current image size
     * by setPosition.
     */
    Rect bounds;
    /**
     * After any setPosition or setBounds this is the same Rect object as bounds.
     */
    Rect hitBox; // To test for collisions.
    Vector2 velocity;
    /**
     * Rectangle that the moveMode rules in update test against.
     */
    Rect area;

    /**
     * Blocks the calling thread for over four seconds through its sleeps, drawing directly into
     * the canvas graphics and calling refresh after each frame.
     */
    public static void playDeathAnimation() {   // Displays a graphical death animation when the player loses a life.

        // Returns at once when the game-over state is already set, so the sequence is not
        // replayed.
        if (Game.view.gameOver)

        {

            return;

        }



        // Stays true for the whole sequence and is cleared at the end whichever branch is taken.
        Game.dying = true;



        try {

            Game.view.stopSound(GameCanvas.sndMidi); //stop music

            Game.view.releaseSound(GameCanvas.sndMidi); //release music file

            Game.view.musicPosition = 0;

            Game.view.loadSound(GameCanvas.sndDead); //load player explosion sound

            Game.view.playSound(GameCanvas.sndDead);

            Game.loaded = false;

            // Tiles and sprites are drawn before releaseImages, so the buffer copy taken below
            // still shows the final scene.
            Game.level.drawTiles(Game.world.width, Game.world.height, GameCanvas.game.graphics); //draw tiles

            Game.world.drawSprites(GameCanvas.game.graphics); //draw sprites

            Game.releaseImages(); //release all images from memory

            Image explosionSheet = Image.createImage("/PlayerPlane/playerExplosion.png"); //explosion images

            Image[] explosionFrames = Animation.splitFrames(explosionSheet, 0, 0, 10, 1, 64, 64);

            Image snapshot = Image.createImage(GameCanvas.bufferImage); //copy of the image buffer

            //show the 10 explosion frames

            for (int a = 0; a < 10; a++) {

                // Redrawing the snapshot first erases the previous explosion frame; ten frames at
                // 60 ms take at least 600 ms.
                GameCanvas.game.graphics.drawImage(snapshot, 0, 0, 0);

                // The explosion is drawn 16 px left of and 8 px above the player's top-left
                // corner.
                Animation.drawImage(GameCanvas.game.graphics, explosionFrames[a], Game.player.bounds.left - 16, Game.player.bounds.top - 8); //show explosion on player coordinates

                Game.view.refresh();

                try {

                    Thread.sleep(60); //for delay

                } catch (Exception e) {
                }

            }

            GameCanvas.game.graphics.drawImage(snapshot, 0, 0, 0); //draw the snapshot



            Game.view.refresh();



            try {

                Thread.sleep(2000); //delay for 2 sec

            } catch (Exception e) {
            }



            Image gameOverBar1 = Image.createImage("/others/game.png"); //two images for game over

            Image gameOverBar2 = Image.createImage("/others/over.png");

            int ty = 0;

            // ty grows by 2 per step, so over 72 steps the top bar slides down from y 0 to y 142
            // and the bottom bar rises from the world height to height minus 142.
            for (int step = 0; step < 72; step++) {

                GameCanvas.game.graphics.drawImage(snapshot, 0, 0, 0);

                Animation.drawImage(GameCanvas.game.graphics, gameOverBar1, 70, 0 + ty);

                Animation.drawImage(GameCanvas.game.graphics, gameOverBar2, 73, Game.world.height - ty);

                Game.view.refresh();

                ty = ty + 2;

                try {

                    Thread.sleep(10); //for 10 miliseconds

                } catch (Exception e) {
                }

            }

            try {

                Thread.sleep(2000); //delay for 2 sec

            } catch (Exception e) {
            }

        } catch (Exception e) {

            // Any exception skips the rest of the sequence, but the sound cleanup and state
            // changes below still run.
            System.out.println("Error:ed32" + e);

        }

        Game.view.stopSound(GameCanvas.sndDead); //stop explosion sound
        Game.view.releaseSound(GameCanvas.sndDead);

        // A score above GameMIDlet.timeLimit opens name entry; otherwise the game-over state is
        // set and shown.
        if (Game.score > GameMIDlet.timeLimit) {
            GameCanvas.midlet.setNameBox();
        } else {
            Game.view.gameOver = true;
            Game.view.refresh();
        }

        Game.dying = false;
        Game.view.exiting = false;
    }

    // Default constructor.
    SpriteActor() {
    }

    /**
     * s is the sequence, f the frame, l the area, m the moveMode and k the kind. sheet must be
     * non-null and frames[s][f] must exist. The sprite starts at (50,50) with no velocity and no
     * firing.
     */
    public SpriteActor(Animation a, int s, int f, Rect l, int m, int k) {
        fireDelay = -1;
        sheet = a;
        // Resets the frame, loops and frame time; the frame is then overwritten with f.
        setSequence(s, true, -1);
        frame = f;
        maxLoops = -1;
        bounds = new Rect();
        velocity = new Vector2();
        area = new Rect();
        kind = k;
        baseY = 1;
        image = sheet.frames[sequence][frame]; // Grab reference to current frame image.
        bounds.left = 50;
        bounds.top = 50;
        bounds.right = 50 + image.getWidth();
        bounds.bottom = 50 + image.getHeight();
        initHitBox(50, 50, image);
        velocity.offsetY = 0;
        velocity.offsetX = 0;
        // The Rect made above is replaced by the caller's, which is kept by reference, so the two
        // double-shot bullets share one area.
        area = l;
        moveMode = m;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /**
     * Does nothing when the sequence is unchanged and resetFrame is false, so calling it every
     * tick does not restart the animation; maxLoops changes only when it resets.
     */
    public void setSequence(int sequence, boolean resetFrame, int maxLoops) {
        if (this.sequence != sequence || resetFrame) {
            this.sequence = sequence;
            frame = 0;
            loops = 0;
            this.maxLoops = maxLoops;
            frameTime = System.currentTimeMillis();
        }
    }

    public void draw(Graphics g, int x, int y) {
        // Without a sheet, the stored static image is drawn.
        if (sheet == null) {
            Animation.drawImage(g, image, x, y);
        } else {
            sheet.drawFrame(g, sequence, frame, x, y);
        }
    }

    /**
     * Animates only sequences with more than one frame and a positive loop count, and advances at
     * most one frame per call. For example, with 4 frames and a 100 ms delay, frame 3 moves to 0
     * after more than 100 ms and loops rises by one.
     */
    public void advanceFrame() {

        if ((sheet.getFrameCount(sequence) > 1) && (sheet.getLoopCount(sequence) > 0)) {
            // Determine if a new frame should be chosen
            long now = System.currentTimeMillis();
            long dt = now - frameTime;
            if (dt > sheet.getDelay(sequence)) {
                frame++; // Choose new frame.
                frameTime = System.currentTimeMillis(); // Store frame time for animation.
                if (frame >= sheet.getFrameCount(sequence)) {
                    frame = 0;
                    loops++;
                }
            }
        }
    }

    int update() {

        if (sheet != null) {
            advanceFrame();

            // Once a finite loop count is done, a kind 99 sprite returns from sequence 1 to 0 or
            // runs the death animation from sequence 2. Any other kind is removed from the world,
            // but the rest of this call still runs.
            if (maxLoops != -1 && loops >= maxLoops) {

                if (this.kind == 99) {

                    if (Game.player.sequence == 1) {
                        Game.player.setSequence(0, false, -1);
                    } else if (Game.player.sequence == 2) {
                        playDeathAnimation();
                    }
                } else {
                    Game.world.removeSprite(this);
                }

            }
            // Refreshed after the frame may have changed, because getWidth and getHeight read this
            // image.
            image = sheet.frames[sequence][frame]; // Grab reference to current frame image.
        }

        if (fireDelay != -1) {
            if (fireTimer <= 0) {
                // Spawn a new bullet.
                if (this.kind == 99) {
                    // Centres the bullet on the sprite's width: with left 100 and width 40, x is
                    // 117.
                    int x = bounds.left + (hitBox.right - hitBox.left) / 2 - 3;
                    int y = bounds.top;
                    // Bullets move up 15 px per update.
                    int bdy = -15;
                    {

                        // Two bullets share one Animation and area and sit at x-12 and x+15, 25 px
                        // below the top. Being moveMode 3, each is removed once fully outside its
                        // area.
                        if (Game.doubleShot) {
                            Animation a = new Animation(2);
                            a.addFrames(TileMap.bulletExplosionImages, 100);
                            a.addFrames(TileMap.bulletImages, 0);
                            Rect l = new Rect(-100, -5, 260, 340);
                            SpriteActor sprite = new SpriteActor(a, 1, 0, l, 3, 217);
                            // Initialize sprite and add to set.
                            sprite.setPosition(x - 12, y + 25);
                            sprite.setVelocity(0, bdy);
                            Game.world.addSprite(sprite);
                            SpriteActor sprite1 = new SpriteActor(a, 1, 0, l, 3, 217);
                            // Initialize sprite and add to set.
                            sprite1.setPosition(x + 15, y + 25);
                            sprite1.setVelocity(0, bdy);
                            Game.world.addSprite(sprite1);
                        } else {

                            Animation a = new Animation(2);
                            a.addFrames(TileMap.bulletExplosionImages, 100);
                            a.addFrames(TileMap.bulletImages, 0);
                            Rect l = new Rect(-100, -100, 260, 340);
                            SpriteActor sprite = new SpriteActor(a, 1, 0, l, 3, 217);
                            // Initialize sprite and add to set.
                            sprite.setPosition(x, y);
                            sprite.setVelocity(0, bdy);
                            Game.world.addSprite(sprite);
                        }
                    }
                } else {
                    // The sign of diff chooses 3 or -3. The other argument is the horizontal
                    // distance to the player divided by 50 in integers: 120 px gives 2, and under
                    // 50 px gives 0.
                    int diff = Game.player.bounds.top - bounds.top;
                    if (diff > 0) {
                        // Player is below: shoot downwards.
                        TileMap.spawnShot(this, bounds.left + (hitBox.right - hitBox.left) / 2 - 4, bounds.top + 26, (Game.player.bounds.left - bounds.left) / 50, 3);
                    } else {
                        TileMap.spawnShot(this, bounds.left + (hitBox.right - hitBox.left) / 2 - 4, bounds.top + 26, (Game.player.bounds.left - bounds.left) / 50, -3);
                    }
                }

                // The timer counts from fireDelay back to 0, so a shot fires every fireDelay+1
                // updates; with fireDelay 2 that is every third update.
                fireTimer = fireDelay; // Reset.
            } else {
                fireTimer--;
            }
        }

        // Check what kind of enemy this is.
        if (kind == 201 && sequence != 0) {
            // Turn back once it reaches the lower quarter of the level.
            if (bounds.top > (Game.world.height * 3) / 4) {
                // Turn around.
                velocity.offsetY = -velocity.offsetY;
                // Heads toward the wider side of the level, using sequence 3 for rightward and 2
                // for leftward movement.
                if (bounds.left < Game.world.width / 2) {
                    // On left side of level, so face right.
                    velocity.offsetX = 2;
                    setSequence(3, false, -1);
                } else {
                    // On right side of level, so face left.
                    velocity.offsetX = -2;
                    setSequence(2, false, -1);
                }
            }
        } else if (kind == 110 && sequence == 0) {
            // Triggers once the sprite is more than 100 px above baseY; with baseY 300, top 199
            // gives 101. The sequence then plays twice before update removes the sprite.
            if (baseY - (bounds.top) > 100)
            {
                setSequence(1, false, 2);
                // This shift carries into location below, and setPosition then recomputes right
                // and bottom.
                bounds.left -= 11;
                bounds.top -= 15;
            }
        }

        // Modes 5 and 0 skip movement entirely while vertically outside area.
        if (((moveMode == 5) || (moveMode == 0)) && (bounds.bottom < area.top || bounds.top > area.bottom)) {
            // Don't do anything since we are out of player's view, saves CPU!
            return 1002;
        }

        Vector2 location = new Vector2();
        Vector2 dimension = new Vector2();
        Vector2 levelSize = new Vector2();

        // location is the proposed next top-left corner; bounds changes only through setPosition
        // at the end.
        location.offsetX = bounds.left + velocity.offsetX;
        location.offsetY = bounds.top + velocity.offsetY;
        dimension.offsetX = bounds.right - bounds.left;
        dimension.offsetY = bounds.bottom - bounds.top;
        levelSize.offsetX = area.right - area.left;
        levelSize.offsetY = area.bottom - area.top;

        if (moveMode == 1) {
            // A sprite fully past one edge reappears at the opposite edge. With left 0 and width
            // 20, x -21 gives a right edge of -1, so x becomes area.right.
            if (location.offsetX + dimension.offsetX < area.left) {
                location.offsetX = area.right;
            } else if (location.offsetX > area.right) {
                location.offsetX = area.left - dimension.offsetX;
            }

            if (location.offsetY + dimension.offsetY < area.top) {
                location.offsetY = area.bottom;
            } else if (location.offsetY > area.bottom) {
                location.offsetY = area.top - dimension.offsetY;
            }
        } else if (moveMode == 4) {
            if (location.offsetY + dimension.offsetY < area.top) {
                location.offsetY = area.bottom;
            } else if (location.offsetY > area.bottom) {
                location.offsetY = area.top - dimension.offsetY;
            }

            // Uses the previous bounds, not location; horizontal movement is otherwise unbounded
            // in this mode.
            if (bounds.right < area.left) {
                return 1002; // Sprite has moved off screen. It can be deleted.
            }
        } else if (moveMode == 2) // Bounce.
        {
            boolean changed = false;
            // v2 is the velocity object itself, so the negations below take effect at once and
            // setVelocity copies it onto itself.
            Vector2 v2 = velocity;
            // Reflect sprite off borders of level.
            if (location.offsetX < area.left) {
                changed = true;
                location.offsetX = area.left;
                v2.offsetX = -v2.offsetX;
            } else if (location.offsetX + dimension.offsetX > area.right) {
                changed = true;
                location.offsetX = area.right - dimension.offsetX;
                v2.offsetX = -(v2).offsetX;
            }

            if (location.offsetY < area.top) {
                changed = true;
                location.offsetY = area.top;
                v2.offsetY = -(v2).offsetY;
            } else if (location.offsetY + dimension.offsetY > area.bottom) {
                changed = true;
                location.offsetY = area.bottom - dimension.offsetY;
                v2.offsetY = -(v2).offsetY;
            }

            if (changed) {
                setVelocity(v2);
            }
        } else if (moveMode == 5) // Bounce side to side.
        {
            boolean changed = false;
            Vector2 v2 = velocity;
            // Reflect sprite off borders of level.
            if (location.offsetX < area.left) {
                changed = true;
                location.offsetX = area.left;
                v2.offsetX = -v2.offsetX;
            } else if (location.offsetX + dimension.offsetX > area.right) {
                changed = true;
                location.offsetX = area.right - dimension.offsetX;
                v2.offsetX = -v2.offsetX;
            }

            if (changed) {
                // Only update the velocity if it has changed.
                setVelocity(v2);
            }
        } else if (moveMode == 3) {
            // The position is not updated in the call that reports removal.
            if (location.offsetX + dimension.offsetX < area.left || location.offsetX > area.right || location.offsetY + dimension.offsetY < area.top || location.offsetY > area.bottom) {
                return 1002; // Sprite has moved off screen. It can be deleted.
            }
        } else {
            // Clamps to area and stops both axes when either edge is hit: with area 0 to 240 and
            // width 40, x 205 becomes 200 and the velocity becomes 0,0.
            if (location.offsetX < area.left || location.offsetX > area.right - dimension.offsetX) {
                location.offsetX = Math.max(area.left, Math.min(location.offsetX, area.right - dimension.offsetX));
                setVelocity(0, 0); // Stop the sprite.
            }

            if (location.offsetY < area.top || location.offsetY > area.bottom - dimension.offsetY) {
                location.offsetY = Math.max(area.top, Math.min(location.offsetY, area.bottom - dimension.offsetY));
                setVelocity(0, 0); // Stop the sprite.
            }
        }

        setPosition(location); // Apply final position.
        return 1001; // Sprite is still active.
    }

    /**
     * Builds a separate rectangle at (50,50) sized to the image; it is replaced by bounds on the
     * first setPosition or setBounds.
     */
    void initHitBox(int x, int y, Image image) {
        hitBox = new Rect();
        hitBox.left = 50;
        hitBox.top = 50;
        hitBox.right = 50 + image.getWidth();
        hitBox.bottom = 50 + image.getHeight();
    }

    void syncHitBox() {
        // Assigns the reference, so later direct changes to bounds are also seen by the hit box.
        hitBox = bounds;
    }

    boolean collidesWith(SpriteActor other) {
        Rect otherRect = other.getHitBox();
        // Comparisons are inclusive, so rectangles that only touch count as colliding: a right
        // edge of 50 and an other left edge of 50 give true.
        return (hitBox.left <= otherRect.right && otherRect.left <= hitBox.right && hitBox.top <= otherRect.bottom && otherRect.top <= hitBox.bottom);
    }

    void setPosition(int x, int y) {
        bounds.left = x;
        bounds.top = y;
        // Size comes from the current image, so image must already match the frame.
        bounds.right = x + getWidth();
        bounds.bottom = y + getHeight();
        syncHitBox();
    }

    void setPosition(Vector2 vec) {
        bounds.left = vec.offsetX;
        bounds.top = vec.offsetY;
        bounds.right = vec.offsetX + getWidth();
        bounds.bottom = vec.offsetY + getHeight();
        syncHitBox();
    }

    void setBounds(Rect r) {
        // Kept by reference, so the caller's Rect is shared.
        bounds = r;
        syncHitBox();
    }

    void setVelocity(int dx, int dy) {
        velocity.offsetX = dx;
        velocity.offsetY = dy;
    }

    void setVelocity(Vector2 vec) {
        // Copies the components, so passing this sprite's own velocity is harmless.
        velocity.offsetX = vec.offsetX;
        velocity.offsetY = vec.offsetY;
    }

    int getWidth() {
        return image.getWidth();
    }

    int getHeight() {
        return image.getHeight();
    }

    Rect getBounds() {
        return bounds;
    }

    Rect getHitBox() {
        return hitBox;
    }
}
