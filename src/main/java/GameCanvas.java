/*
 * A full-screen canvas that runs the game: it starts a thread that shows a splash, sets up the
 * world and then loops frame by frame, drawing into a static 240x320 off-screen image that paint
 * copies to the screen. Key and touch handlers only set the static Game movement flags and a touch
 * target, and the loop turns these into player moves on its next frame. Pausing is a shared state:
 * clearing Game.loaded stops the loop's work and sets inMenu, and paint then draws the pause menu
 * or the game-over screen. The game-over screen stores records in the "mission_sky" record store,
 * and the sound methods create, start, stop and close the music and death players.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * The static fields are reassigned by every new instance's constructor, so a later canvas replaces
 * the buffer, game and midlet that earlier code drew with.
 */
final class GameCanvas extends Canvas implements Runnable, CommandListener {

	/**
	 * When true, paint returns at once and draws nothing.
	 */
	boolean suspended = false;

	boolean exiting = false; // set to true when exitGame() is called

	Player deadPlayer, musicPlayer;

	Image pauseMenuImage, pauseImage;

	/**
	 * Selects the game-over screen in paint, and turns the select keys, Back and a bottom-left tap
	 * into an exit instead of a pause.
	 */
	boolean gameOver;

	/**
	 * True while the pause menu is shown; it routes keys and taps to menu handling, and resumeGame
	 * and startNewGame clear it.
	 */
	private boolean inMenu;

	private boolean active = false;

	/**
	 * While true, paint overlays "Please wait..." on the screen; startNewGame sets it only around
	 * one repaint, and exitGame leaves it set.
	 */
	private boolean loading;

	static Graphics bufferGraphics;

	public static Image bufferImage;

	/**
	 * The main loop in run keeps going while this is true; exitGame clears it, so the thread ends
	 * after its current frame.
	 */
	boolean running;

	static GameMIDlet midlet;

	static Game game;

	private Thread gameThread;

	private boolean initialMode; // Modus-Schalter

	/**
	 * Media time saved by stopSound when the music stops and reapplied by playSound, so paused
	 * music resumes where it left off; startNewGame resets it to 0.
	 */
	long musicPosition;

	/**
	 * Stays within 1..3 and wraps; in keyPressed 1 resumes, 2 starts a new game and 3 exits.
	 */
	private int menuIndex; // Used for keyboard menu navigation from
							// paused mode

	// fuer sound off/on
	private boolean wasHidden = false;

	/**
	 * A screen exactly 320 pixels wide sets wide-screen mode at once, and paint then shows only
	 * the rotate notice.
	 */
	GameCanvas(GameMIDlet mid, boolean initialMode) {

		// set isWideScreen
		if (this.getWidth() == 320) {
			GameMIDlet.isWideScreen = true;
		} else {
			GameMIDlet.isWideScreen = false;
		}

		// Everything up to starting the thread shares one try with an empty catch, so a failed
		// image load skips the remaining setup without any report.
		try {
			exiting = false;
			loading = false;
			gameOver = false;
			this.initialMode = initialMode; // Modus-Schalter
			menuIndex = 1;
			musicPosition = 0;

			// The buffer is a fixed 240x320 whatever the real screen size is.
			bufferImage = Image.createImage(240, 320);
			pauseMenuImage = Animation.loadImage("/pauseMenu.png");
			pauseImage = Animation.loadImage("/pause.png");
			bufferGraphics = bufferImage.getGraphics();
			game = new Game(mid);
			running = true;
			midlet = mid;
			this.setFullScreenMode(true);
			// The thread starts last because run uses game and bufferGraphics at once.
			gameThread = new Thread(this);
			gameThread.start();
		} catch (Exception e) {
		}

		// wg. back-KEY_SOFT2
		this.addCommand(new Command("Back", Command.BACK, 1));
		// commandAction turns this Back command into a pause (key -10) or, after game over, an
		// exit.
		this.setCommandListener(this);
	}

	// Notifies the game screen that it can paint itself
	public final void paint(Graphics mainScreen) {
		// paint has three outcomes: the rotate notice when wide, the buffer plus pause icon while
		// loaded, or the menu or game-over screen composed into the buffer and then copied out.
		if (suspended)
			return;

		setFullScreenMode(true);

		// Each line is centered by estimating its width as 10 px per character; "Please switch"
		// has 13 characters, so len is 130 and on a 320-wide screen drawing starts at 160 - 65 =
		// 95. Each glyph then advances by its own width plus 1.
		if (GameMIDlet.isWideScreen) {
			mainScreen.setColor(0, 0, 0);
			mainScreen.fillRect(0, 0, this.getWidth(), this.getHeight());

			String t;
			t = "Please switch";
			Image img[] = TextImages.getImages(t);
			int len = t.length();
			len = len * 10;
			int k = 0;
			for (int i = 0; i < img.length; i++) {
				mainScreen.drawImage(img[i],
						(this.getWidth() / 2 - len / 2) + k,
						(getHeight() / 2) - 20, Graphics.TOP
								| Graphics.LEFT);
				k = k + img[i].getWidth() + 1;
			}

			t = "to";
			img = TextImages.getImages(t);
			len = t.length();
			len = len * 10;
			k = 0;
			for (int i = 0; i < img.length; i++) {
				mainScreen.drawImage(img[i],
						(this.getWidth() / 2 - len / 2) + k,
						(getHeight() / 2) - 5, Graphics.TOP | Graphics.LEFT);
				k = k + img[i].getWidth() + 1;
			}

			t = "portrait view";
			img = TextImages.getImages("portrait view.");
			len = t.length();
			len = len * 10;
			k = 0;
			for (int i = 0; i < img.length; i++) {
				mainScreen.drawImage(img[i],
						(this.getWidth() / 2 - len / 2) + k,
						(getHeight() / 2) + 10, Graphics.TOP
								| Graphics.LEFT);
				k = k + img[i].getWidth() + 1;
			}

			// Returning here keeps any game graphics off the screen while in landscape.
			return;
		}

		try {
			// While loaded, the game thread has already drawn the frame into bufferImage, so paint
			// only copies it and adds the pause icon at (3,3), the corner that a tap within x<=60,
			// y<=60 pauses.
			if (Game.loaded) {
				mainScreen.drawImage(bufferImage, 0, 0, Graphics.TOP
						| Graphics.LEFT);
				mainScreen.drawImage(pauseImage, 3, 3, 0);
				return;
			} else {
				if (inMenu) {
					// load the pause menu only while it is shown
					try {
						// The menu image is read on each paint and dropped after drawing, so it is
						// held only while it is drawn.
						pauseMenuImage = Image.createImage("/pauseMenu.png");
					} catch (Exception e) {
					}
					bufferGraphics.drawImage(pauseMenuImage, 0, 0, 0);
					pauseMenuImage = null;
				} else if (gameOver) {
					// Gameover-Screen
					Image gobg = Animation.loadImage("/gameover.png");
					bufferGraphics.drawImage(gobg, 0, 0, 0);

					String text;
					// The score line is drawn into the buffer at y 10 from x 5, each glyph
					// advancing by its width plus 1.
					text = "Your score: " + Game.score;

					Image img[] = TextImages.getImages(text);

					// dann alles ausgedruckt
					int k = 0;
					for (int i = 0; i < img.length; i++) {
						Animation.drawImage(bufferGraphics, img[i], k + 5, 10);
						k = k + img[i].getWidth() + 1;
					}

					// Highscore aufbauen
					if (Game.score >= 2000) {
						try {
							text = (new Integer(Game.levelNumber + 1))
									.toString();
							byte[] data = text.getBytes();
							RecordStore rs = RecordStore.openRecordStore(
									"mission_sky", true);
							rs.setRecord(2, data, 0, data.length);
							rs.closeRecordStore();
						} catch (Exception e) {
							System.out.println("rmsExcep:" + e);
						}
						GameMIDlet.difficulty = Game.levelNumber + 1;
					}

					// GameMIDlet.timeLimit is compared and printed here as the highest score. A
					// higher score writes its text to record 3 and typedName to record 4, opening
					// and closing the store for each write. The values in memory change after the
					// catch, so they update even if a write fails.
					if (Game.score > GameMIDlet.timeLimit) {
						try {
							text = (new Integer(Game.score)).toString();
							byte[] data = text.getBytes();
							RecordStore rs = RecordStore.openRecordStore(
									"mission_sky", true);
							rs.setRecord(3, data, 0, data.length);
							rs.closeRecordStore();

							data = GameMIDlet.typedName.getBytes();
							rs = RecordStore.openRecordStore("mission_sky",
									true);
							rs.setRecord(4, data, 0, data.length);
							rs.closeRecordStore();
						} catch (Exception e) {
							System.out.println("rmsExcep:" + e);
						}
						GameMIDlet.playerName = GameMIDlet.typedName;
						GameMIDlet.timeLimit = Game.score;
					}

					// This uses the values just updated, so a new best score shows the current
					// player at once.
					text = "Highest: " + GameMIDlet.playerName + "-"
							+ GameMIDlet.timeLimit;
					img = TextImages.getImages(text);

					k = 0;
					for (int i = 0; i < img.length; i++) {
						Animation.drawImage(bufferGraphics, img[i], k + 5, 25);
						k = k + img[i].getWidth() + 1;
					}
				}

				// Buffer nach Vorn drucken
				mainScreen.drawImage(bufferImage, 0, 0, Graphics.TOP
						| Graphics.LEFT);

				if (!loading) {
					return;
				}
				String t = "Please wait...";
				
				Image img[] = TextImages.getImages(t);

				// "Please wait..." goes straight to the screen at x 60, y 290, not into the
				// buffer, so it does not stay in bufferImage.
				int offx = 60;

				// dann alles ausgedruckt
				int k = 0;
				for (int i = 0; i < img.length; i++) {
					mainScreen.drawImage(img[i], offx + k, 290, 0);
					k = k + img[i].getWidth() + 1;
				}
			}
		} catch (Exception e) {
			System.out.println("---" + e);
		}
	}

	// Notified when the game screen should update game status
	public final void run() {
		// Startup takes about 1.5 s: showSplash blocks for 500 ms, then there is a 1000 ms sleep.
		// initWorld gets bufferGraphics so the game draws into the same image that paint copies,
		// and any startup exception is swallowed.
		try {
			try {
				// show the splash
				showSplash(500);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				game.initWorld(this, initialMode, bufferGraphics); // Modus-Schalter
				game.startGame();
			} catch (Exception e) {
			}
		} catch (Exception ex) {
			System.out.println("MyCanvas: Error 22309:" + ex);
		}
		// Main loop
		GameWorld gw = Game.world;
		// frameDelay acts as frames per second here: 20 gives 50 ms per frame. A value of 0 throws
		// outside any catch and ends the thread.
		int frameTime = 1000 / gw.frameDelay;
		long frameStart, sleepTime;

		// All frame work runs only while Game.loaded is true; while paused the loop just sleeps,
		// so game state stays frozen.
		while (running) {
			try {
				frameStart = System.currentTimeMillis();
				// Use a local reference to speed lookups
				Game game = GameCanvas.game;

				// Update game and sprite states, then render the game screen
				if (Game.loaded) {
					Game.level.advanceScroll(3, 1, Game.world.width,
							Game.world.height);
					gw = Game.world;
					// Collisions update before this frame's move, so the player's new position is
					// tested on the next frame.
					gw.updateCollisions();
					if (Game.dying == false) {
						//Normale Offset (wegen Pfeile)
						Game.level.drawTiles(gw.width, gw.height, game.graphics);

						game.drawHud();

						// Piktogramme beim sterben nach oben laufen lassen
						switch (Game.popupKind) {
						case 221:
							if (Game.popupY > Game.popupEndY) {
								Animation.drawImage(game.graphics,
										TileMap.pickup1Icon, Game.popupX,
										Game.popupY);
								Game.popupY = Game.popupY - 1;
							} else {
								Game.popupKind = 220;
							}
							break;
						case 223:
							if (Game.popupY > Game.popupEndY) {
								Animation.drawImage(game.graphics,
										TileMap.pickup2Icon, Game.popupX,
										Game.popupY);
								Game.popupY = Game.popupY - 1;
							} else {
								Game.popupKind = 220;
							}
							break;
						case 226:
							if (Game.popupY > Game.popupEndY) {
								Animation.drawImage(game.graphics,
										Game.popupImage, Game.popupX,
										Game.popupY);
								Game.popupY = Game.popupY - 1;
							} else {
								Game.popupKind = 220;
							}
							break;
						case 222:
							if (Game.popupY > Game.popupEndY) {
								Animation.drawImage(game.graphics,
										TileMap.pickup3Icon, Game.popupX,
										Game.popupY);
								Game.popupY = Game.popupY - 1;
							} else {
								Game.popupKind = 220;
							}
							break;
						}
					}

					// serviceRepaints waits until paint has copied the buffer, so the next frame
					// does not overwrite the buffer while it is being shown.
					this.repaint();
					this.serviceRepaints();

					// game.touchSteering is true only while the pointer is down or being dragged, set
					// by pointerPressed and pointerDragged. The player then steers toward
					// buttonPosition at up to 8 pixels per axis per frame.
					// Held direction keys set the same flags and move at the top step of 8 px.
					Vector2 accel = new Vector2(8, 8);
					if (game.touchSteering) {
						accel = new Vector2(0, 0);
						// The sign of the difference picks the direction flag, Game.moveLeft or
						// Game.moveRight. The absolute value gives the step size before it is
						// capped at 8.
						if (Math.abs(Game.player.bounds.left
								- game.buttonPosition.offsetX) > 0) {
							accel.offsetX = Math.abs(Game.player.bounds.left
									- game.buttonPosition.offsetX);
							if (Game.player.bounds.left > game.buttonPosition.offsetX) {
								Game.moveLeft = true;
								Game.moveRight = false;
							} else {
								Game.moveLeft = false;
								Game.moveRight = true;
							}

						} else {
							// With no difference on this axis both flags clear, so the player
							// stops moving horizontally.
							Game.moveRight = false;
							Game.moveLeft = false;
						}
						// The vertical axis works the same way. Game.moveUp or Game.moveDown is
						// chosen by comparing the player's bottom edge with the touch point.
						if (Math.abs(Game.player.bounds.bottom
								- game.buttonPosition.offsetY) > 0) {
							accel.offsetY = Math.abs(Game.player.bounds.bottom
									- game.buttonPosition.offsetY);
							if (Game.player.bounds.bottom > game.buttonPosition.offsetY) {
								Game.moveUp = true;
								Game.moveDown = false;
							} else {
								Game.moveUp = false;
								Game.moveDown = true;
							}
						} else {
							Game.moveDown = false;
							Game.moveUp = false;
						}

						// Limits speed to max 8 pixels
						if (accel.offsetX > 8) {
							accel.offsetX = 8;
						}
						if (accel.offsetY > 8) {
							accel.offsetY = 8;
						}
					}

						// The bounds are checked before the move, so the player can pass an edge
						// by up to one step; left at 4 with step 8 reaches -4 and then stops. Left
						// wins over right and up wins over down, because each axis applies at most
						// one direction.
						try {
							if (Game.moveLeft == true) {
								int moveX = accel.offsetX;
								// Grenze an realen Kanten anpassen
								if (Game.player.getBounds().left > 0) {
									Game.player.setPosition(
											Game.player.getBounds().left
													- moveX,
											Game.player.getBounds().top);
								}
							} else {
								if (Game.moveRight == true) {
									int moveX = accel.offsetX;
									// Grenze an realen Kanten anpassen
									if (Game.player.getBounds().right < Game.world.width + 31) {
										Game.player.setPosition(
												Game.player.getBounds().left
														+ moveX,
												Game.player.getBounds().top);
									}
								}
							}

							if (Game.moveUp == true) {
								int moveY = accel.offsetY;
								// Grenze an realen Kanten anpassen
								if (Game.player.getBounds().top > 0) {
									Game.player.setPosition(
											Game.player.getBounds().left,
											Game.player.getBounds().top
													- moveY);
								}
							} else {
								if (Game.moveDown == true) {
									int moveY = accel.offsetY;
									// Grenze an realen Kanten anpassen
									if (Game.player.getBounds().top < Game.world.height - 42) {
										Game.player.setPosition(
												Game.player.getBounds().left,
												Game.player.getBounds().top
														+ moveY);
									}
								}
							}
						} catch (Exception e) {
						}
				}

				// Calculate sleep time then let the thread sleep for a while
				// Prevents high CPU utilization and excessive battery drain
				sleepTime = frameTime
						- (System.currentTimeMillis() - frameStart);
				// An overrun frame still sleeps 5 ms so other threads get time; with a 50 ms
				// frame, 30 ms of work sleeps 20 and 60 ms of work sleeps 5.
				if (sleepTime <= 0) {
					sleepTime = 5;
				}
				try {
					Thread.sleep(sleepTime);
				} catch (Exception e) {
					System.out.println("thread sleep error");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	} // end of run()

	// Notifies the canvas that the screen needs to be refreshed
	public final void refresh() {
		// Asks for a paint and blocks until it has been done.
		this.repaint();
		this.serviceRepaints();
	}

	// Keyboard controls.
	protected final void keyPressed(int key) {
		// Once exitGame has started, all keys are ignored.
		if (exiting)
			return;
		try {

			int keyCode = -1;
			try {
				// getGameAction throws IllegalArgumentException for an invalid code; keyCode then
				// stays -1 and only the raw key checks below can match.
				keyCode = getGameAction(key);
			} catch (Exception e) {
			}

			// keys for menu navigation
			if (inMenu) {
				// UP and DOWN cycle menuIndex through 1..3 with wrap-around (DOWN at 3 goes to 1),
				// and raw codes -5, -6 or -10 activate the current entry. Every menu key repaints
				// and returns, so it never reaches the game controls.
				if (keyCode == GameCanvas.DOWN) {
					if (menuIndex == 3) {
						menuIndex = 1;
					} else {
						menuIndex++;
					}
				} else if (keyCode == GameCanvas.UP) {
					if (menuIndex == 1) {
						menuIndex = 3;
					} else {
						menuIndex--;
					}
				} else if (key == -5 || key == -6 || key == -10) {
					switch (menuIndex) {
					case 1:
						resumeGame();
						break;
					case 2:
						startNewGame();
						break;
					case 3:
						exitGame();
						break;
					default:
						break;
					}

				}
				repaint();
				return;
			}
			// Outside the menu these codes pause a loaded game: clearing Game.loaded idles the
			// loop, the death sound is stopped and closed, and the music is only stopped so
			// resumeGame can restart it. Before loading and before game over they do nothing.
			if (key == -5 || key == -6 || key == -10) {

				if (Game.loaded) {
					Game.loaded = false;
					inMenu = true;
					repaint();

					try {
						stopSound(sndDead);
						releaseSound(sndDead);

						stopSound(sndMidi);
					} catch (Exception e) {
					}

				} else if (gameOver) {
					exitGame();
					return;
				}
			}
			// keys -7 and 49 are ignored
			else if (key != -7 && key != KEY_NUM1) {
				// Passing the first press to keyRepeated makes it act at once, like a held key.
				keyRepeated(key);
			}
		} catch (Exception e) {
		}
	}

	// Handles a key event where the key is held down ("repeated")
	protected final void keyRepeated(int key) {
		// Each direction sets its own flag and clears the other three, so keys move the player
		// along one axis at a time; 2, 8, 4 and 6 mirror the arrows. Key 5 or 9 fires one missile
		// upward from the player's top edge, 11 px right of its left edge, and each shot uses up
		// one of Game.lives.
		int keyCode = getGameAction(key);

		// Zusaetzlich keys, um Missile, Bomb und Move direkt auszuloesen
		if (keyCode == GameCanvas.UP || key == KEY_NUM2) {
			Game.moveUp = true;
			Game.moveDown = false;
			Game.moveRight = false;
			Game.moveLeft = false;
		} else if (keyCode == GameCanvas.DOWN || key == KEY_NUM8) {
			Game.moveDown = true;
			Game.moveUp = false;
			Game.moveRight = false;
			Game.moveLeft = false;
		} else if (keyCode == GameCanvas.LEFT || key == KEY_NUM4) {
			Game.moveLeft = true;
			Game.moveRight = false;
			Game.moveDown = false;
			Game.moveUp = false;
		} else if (keyCode == GameCanvas.RIGHT || key == KEY_NUM6) {
			Game.moveRight = true;
			Game.moveDown = false;
			Game.moveUp = false;
			Game.moveLeft = false;
		} else if (key == KEY_NUM9 || key == KEY_NUM5) {
			// Fire Missile
			if (Game.lives > 0) {
				Game.lives--;
				Animation ca = new Animation(2);
				ca.addFrames(TileMap.missileImages, 0);
				ca.addFrames(TileMap.explosionImages, 100);
				Rect cr = new Rect(0, 0, 260, 340);
				SpriteActor shot = new SpriteActor(ca, 0, 0, cr, 3, 110);
				shot.setPosition(Game.player.bounds.left + 11,
						Game.player.bounds.top);
				shot.setVelocity(0, -4);
				shot.baseY = Game.player.bounds.top;
				Game.world.addSprite(shot);
			}
		}
	}

	// Handles a key event where a key was released
	protected final void keyReleased(int key) {
		// Only the flag of the released key is cleared.
		int keyCode = getGameAction(key);
		if (keyCode == GameCanvas.UP || key == KEY_NUM2) {
			Game.moveUp = false;
		} else if (keyCode == GameCanvas.DOWN || key == KEY_NUM8) {
			Game.moveDown = false;
		} else if (keyCode == GameCanvas.LEFT || key == KEY_NUM4) {
			Game.moveLeft = false;
		} else if (keyCode == GameCanvas.RIGHT || key == KEY_NUM6) {
			Game.moveRight = false;
		}
	}

	/**
	 * Clears the buffer to black and draws the "/splash" resource at (80,150). paint copies the
	 * buffer even when nothing is loaded, so the splash appears, and then the method blocks for
	 * 500 ms.
	 */
	private void showSplash(int wait) {
		try {
			bufferGraphics.setColor(0, 0, 0);
			bufferGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			Image splashScreen;
			splashScreen = Image.createImage(this.getClass()
					.getResourceAsStream("/splash"));
			bufferGraphics.drawImage(splashScreen, 80, 150, Graphics.TOP
					| Graphics.LEFT);
			this.repaint();
			Thread.sleep(500);
		} catch (Exception e) {
			System.out.println("here" + e);
		}
	}

	// Methods to implement screensaver, sound on/off
	/**
	 * fuer onHide-Timer
	 */
	public final void hideNotify() {
		// Hiding pauses a loaded game through the same path as key -10, then stops and closes the
		// music; wasHidden makes showNotify rebuild the player.
		if (Game.loaded) {
			keyPressed(-10);
		}
		stopSound(sndMidi);
		releaseSound(sndMidi);
		wasHidden = true;
	}

	/**
	 * fuer onHide-Timer
	 */
	public final void showNotify() {
		// The music is only reloaded here, not started; it plays again when resumeGame calls
		// playSound.
		if (wasHidden) {
			loadSound(sndMidi);
		}
		wasHidden = false;
	}

	protected final void sizeChanged(int width, int height) {
		// A width of 320 is treated as landscape and handled like hiding, which pauses the game
		// and releases the music; any other width is handled like showing.
		if (width == 320) {
			GameMIDlet.isWideScreen = true;
			hideNotify();
		} else {
			GameMIDlet.isWideScreen = false;
			showNotify();
		}
		repaint();
	}

	// Definitions for the sound effects.
	public static final int sndDead = 303;
	
	/**
	 * These ids only select a case in the sound methods.
	 */
	public static final int sndMidi = 306;

	/**
	 * All four sound methods return at once when GameMIDlet.startLevel is 0, and that same value
	 * is the volume set on each player, so 0 turns sound fully off. Any existing player of the
	 * same type is stopped and closed first, so only one of each exists.
	 */
	public final void loadSound(int sndType) {
		if (GameMIDlet.startLevel == 0) {
			return;
		}
		stopSound(sndType);
		releaseSound(sndType);
		try {
			switch (sndType) {

			case sndMidi:
				// AAC is tried first as audio/m4a, then as audio/3gpp, and MIDI is the fallback;
				// every music player loops without end (-1) and is prefetched but not started.
				if (isContentTypeSupported("audio/m4a")) {
					musicPlayer = Manager.createPlayer(this.getClass()
						.getResourceAsStream("/audio/" + "music.aac"),
						"audio/m4a");
					musicPlayer.setLoopCount(-1);
					musicPlayer.realize();
					VolumeControl vc = (VolumeControl) musicPlayer
						.getControl("VolumeControl");
					if (vc != null) {
						vc.setLevel(GameMIDlet.startLevel);
					}
					musicPlayer.prefetch();
				} else if (isContentTypeSupported("audio/3gpp")) {
					musicPlayer = Manager.createPlayer(this.getClass()
						.getResourceAsStream("/audio/" + "music.aac"),
						"audio/3gpp");
					musicPlayer.setLoopCount(-1);
					musicPlayer.realize();
					VolumeControl vc = (VolumeControl) musicPlayer
						.getControl("VolumeControl");
					if (vc != null) {
						vc.setLevel(GameMIDlet.startLevel);
					}
					musicPlayer.prefetch();
				} else {
					musicPlayer = Manager.createPlayer(this.getClass()
						.getResourceAsStream("/audio/music.mid"),
						"audio/midi");
					musicPlayer.setLoopCount(-1);
					musicPlayer.realize();
					VolumeControl vc = (VolumeControl) musicPlayer
						.getControl("VolumeControl");
					if (vc != null) {
						vc.setLevel(GameMIDlet.startLevel);
					}
					musicPlayer.prefetch();
					musicPlayer.setMediaTime(musicPosition);
				}
				break;

			case sndDead:
				deadPlayer = Manager.createPlayer(
						this.getClass().getResourceAsStream(
								"/audio/dead.wav"), "audio/x-wav");
				deadPlayer.realize();
				VolumeControl vc2 = (VolumeControl) deadPlayer
						.getControl("VolumeControl");
				if (vc2 != null) {
					vc2.setLevel(GameMIDlet.startLevel);
				}
				deadPlayer.prefetch();
				break;
			}
		} catch (Exception e) {
			System.out.println("errorLoadingsound:" + e);
		}
	}

	/**
	 * Closing and setting the field to null makes the next loadSound build a fresh player; a
	 * player that is already null is skipped.
	 */
	public final void releaseSound(int sndType) {
		if (GameMIDlet.startLevel == 0) {
			return;
		}
		try {
			switch (sndType) {
			case sndMidi:
				if (musicPlayer != null) {
					musicPlayer.close();
					musicPlayer = null;
					System.gc();
				}
				break;
			case sndDead:
				if (deadPlayer != null) {
					deadPlayer.close();
					deadPlayer = null;
					System.gc();
				}
				break;

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Music restarts from musicPosition. A player that was never loaded throws, the exception is
	 * swallowed, and nothing plays.
	 */
	public final void playSound(int sndType) {
		if (GameMIDlet.startLevel == 0) {
			return;
		}
		try {
			switch (sndType) {
			case sndMidi:
				musicPlayer.setMediaTime(musicPosition);
				musicPlayer.start();
				break;
			case sndDead:
				deadPlayer.start();
				break;

			}
		} catch (Exception e) {
		}
	}
	

	/**
	 * Only a player in the STARTED state is stopped, and the music saves its position first so
	 * playSound can resume there.
	 */
	public final void stopSound(int sndType) {
		if (GameMIDlet.startLevel == 0) {
			return;
		}
		try {
			switch (sndType) {
			case sndMidi:
				if (musicPlayer.getState() == Player.STARTED) {
					musicPosition = musicPlayer.getMediaTime();
					musicPlayer.stop();
				}
				break;
			case sndDead:
				if (deadPlayer.getState() == Player.STARTED) {
					deadPlayer.stop();
				}
				break;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Taps are ignored while dying or exiting. In the menu, the bands x 70..155 at y 100..125,
	 * 140..165 and 180..210 resume, start a new game and exit; taps anywhere else in the menu do
	 * nothing.
	 */
	public final void pointerPressed(int x, int y) {
				
		if (!Game.dying && !exiting) {
		
			if (inMenu) {
				
				if (x>=70 && x<=155 && y>=100 && y<=125) {
					resumeGame();
					return;
				}
				if (x>=70 && x<=155 && y>=140 && y<=165) {
					startNewGame();
					return;
				}
				if (x>=70 && x<=155 && y>=180 && y<=210) {
					exitGame();
					return;
				}
			
			} else {
				// After game over the bottom-left corner exits; while loaded the top-left corner
				// around the pause icon pauses through keyPressed(-5).
				if (x <= 60 && y >= 280 && gameOver) {
					exitGame();
					return;
				} else if (x <= 60 && y <= 60 && Game.loaded) {
					keyPressed(-5);
				}
			
				// The right-side zone fires as key 9 does and returns, so a fire tap does not
				// steer.
				if (x >= 180 && y >= 150 && y <= 210) {
					keyPressed(KEY_NUM9);
					return;
				}
				
				// Any other tap steers toward the point shifted by (-16,-10), which the loop
				// compares with the player's left and bottom edges; a tap at (116,210) gives the
				// target (100,200).
				game.touchSteering = true;
				
				game.buttonPosition.offsetX = x - 16;
				game.buttonPosition.offsetY = y - 10;
			
			}
		}
	}
	
	
	public final void pointerReleased(int x, int y) {
		
		
		if (exiting) return;
		// Lifting the pointer stops movement on both axes and also clears any flags set by keys.
		Game.moveDown = false;
		Game.moveUp = false;
		Game.moveRight = false;
		Game.moveLeft = false;
		
		game.touchSteering = false;
	}
	
	public final void pointerDragged(int x, int y) {
		
		if (exiting) return;

		
		// A drag applies no menu, dying or zone checks; it only moves the steering target.
		game.touchSteering = true;
		game.buttonPosition.offsetX = x - 16;
		game.buttonPosition.offsetY = y - 10;
	}


	
	/**
	 * The loop resumes on its next frame, and the music, which the pause only stopped, plays from
	 * its saved position.
	 */
	private void resumeGame() {
		inMenu = false;
		Game.loaded = true;
		playSound(sndMidi);
	}
	
	private void startNewGame() {
		// The forced repaint shows "Please wait..."; loading is cleared again before showSplash,
		// so the splash appears without the overlay.
		loading = true;
		repaint();
		serviceRepaints();
		
		/* Reset relevant variables and objects*/
		musicPosition = 0;
		
		gameOver = false;
		inMenu = false;
		loading = false;
		
		showSplash(500);
		serviceRepaints();
		
				
		Game.player.setSequence(0, false, -1);
		Game.healthBars = 10;
		Game.player.setPosition(100, 270);
		Game.score = 0;
		

		// Remove all objects except the player
		GameWorld gw = Game.world;
		SpriteActor actor;
		
		SpriteActor player = Game.player;
		// removeElementAt shifts later sprites down, so i-- checks the same index again; with
		// [player, A, B], A goes at i=1, B moves to index 1 and is removed next. Only sprites
		// whose kind equals the player's kind are kept.
		for (int i = 0; i < gw.sprites.size(); i++) {
			actor = (SpriteActor) gw.sprites.elementAt(i);
			if (actor.kind != player.kind) {
				gw.sprites.removeElementAt(i);
				i--;
			}
		}			
		Game.dying = false;
		Game.player.setVelocity(0, 0);

		Game.moveDown = false;
		Game.moveUp = false;
		Game.moveRight = false;
		Game.moveLeft = false;	
		Game.releaseImages();
		Game.loadImages();
		Game.popupKind = 220;
		Game.lives= 3;
		
		Game.doubleShot= false;
		player.fireTimer = 10;
		player.fireDelay = 10;
		Game.level.scrollX = 0;
		Game.level.scrollY = 0;
		Game.level.clipHeight = 0;
		Game.level.mapHeight = 0;
		// The map name comes from the level number, so level 2 reads "map2.dat".
		if (!Game.level.loadMap("map" + Game.levelNumber + ".dat")) {
			Game.world.showError("can not read mapX.dat");
		}
		
		// The music is rebuilt and starts from 0, since musicPosition was reset above.
		Game.view.loadSound(sndMidi);
		Game.view.playSound(sndMidi);
		
		// This sleep blocks the input handler that called it for a second while Game.loaded is
		// still false, so the loop stays idle until the world is ready.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		inMenu = false;
		Game.loaded = true;
	}
	


	/**
	 * Setting exiting blocks all further input and loading shows "Please wait..."; clearing
	 * running ends the game loop. Then, if GameMIDlet.adUrl equals "noAd", the midlet's main
	 * canvas is shown, and otherwise a new InfoScreen is.
	 */
	private void exitGame() {
		exiting = true;
		loading = true;
		repaint();
		serviceRepaints();
		
		stopSound(sndMidi);
		releaseSound(sndMidi);
		
		running = false;

		if (GameMIDlet.adUrl.equals("noAd")) {
			midlet.setMain_canvas();
		} else {
			midlet.infoScreen = new InfoScreen(midlet);
			midlet.display.setCurrent(midlet.infoScreen);
		}	
	}
	
	public final void commandAction(Command com, Displayable dis) {
		if (com.getCommandType() == Command.BACK) {
			if (gameOver) {
				exitGame();
			} else {
				// Key -10 pauses a loaded game, but in the menu it activates the selected entry,
				// for example Resume when menuIndex is 1.
				keyPressed(-10);
			}
		}
	}
			
	// Checks whether a content type is supported
	private static boolean isContentTypeSupported(String type) {
		String[] c_types;
		c_types = Manager.getSupportedContentTypes(null);
		// Each supported type is trimmed and then compared exactly, including case.
		for (int i = 0; i < c_types.length; i++) {
			if (type.equals(c_types[i].trim()))
				return true;
		}
		return false;
	}
}

// end of class
