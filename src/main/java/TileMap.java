/*
 * Loads the game's tile and sprite images, reads a level's tile codes from a resource, scrolls and
 * draws the map, and creates the enemies, pickups and enemy shots the map calls for. loadMap fills
 * tileCodes and resets scrolling. advanceScroll lowers scrollY by one per call and loops back over
 * a middle band. drawTiles walks the visible rows, drawing ground codes and turning each spawn
 * code into one spawnSprite call. tileDone and spawnsToSkip are shared with the static spawn code,
 * which reaches the map through Game.level, while the static hit and pickup handlers change enemy
 * baseY, score, health, lives, fire rate and the popup fields of Game.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap
{
	
	
	/**
	 * Supplies the display height that loadMap uses to set the starting scroll.
	 */
	private GameWorld world;
	
	
	
	//map movement
		int scrollX;
		/**
		 * Pixel offset of the view's top edge into the map. drawTiles divides it by 32 to get the
		 * first visible row.
		 */
		int scrollY;

		int clipHeight;
		int mapHeight;
	
	
	//map tile codes
		private byte[][] tileCodes;
		
/**
 * Marks spawn cells that have already fired, so each spawn code triggers once. It is static, so
 * every new TileMap replaces the array that all instances see. loadMap and the wrap in
 * advanceScroll clear the first 1000 by 10 cells.
 */
static boolean[][] tileDone;
/**
 * Number of upcoming spawnSprite calls to discard. spawnSprite reads and decrements it through
 * Game.level rather than through this instance.
 */
int spawnsToSkip;

	
		/**
		 * Ground images indexed by drawTiles from the code character: '1' to '9' give 0 to 8, 'a'
		 * gives 9, 'q' to 'z' give 10 to 19, 'A' gives 20 and 'B' gives 21.
		 */
		Image[] tileImages;
		
		
		//enemy planes
				static Image[] tank1Images;
				/**
				 * Like every image field below, this is static but only assigned by the GameWorld
				 * constructor. The static spawn and hit methods therefore need at least one
				 * TileMap built that way first; the no-argument constructor loads nothing.
				 */
				static Image[] tank3Images;
				static Image[] laserTankImages;

static Image[] bigBulletImages;
		static Image[] enemyBulletImages;
		static Image[] plane1Frames;
		static Image[] plane1FramesC;
static Image[] plane1FramesB;
		static Image[] plane3Images;
		static Image[] plane4Images;
		static Image[] plane5Images;
		static Image[] plane6Images;
		static Image[] plane7Images;
		
		
static Image[] pickup1Images;
 static Image[] pickup2Images;
 static Image[] pickup3Images;
		
		static Image[] explosionImages;
		static Image[] bulletExplosionImages;
		
		static Image[] missileImages;
		static Image[] bulletImages;
		static Image[] rodImages;
		static Image[] laserImages;
		
		
		
		
		static Image healthIcon;
		static Image healthMeterIcon;
		static Image missileIcon;
		static Image pickup1Icon;
		static Image pickup2Icon;
		static Image pickup3Icon;
		
		/**
		 * Score popup images chosen by the collideScore methods for 50, 100 and 500 points.
		 */
		static Image text50Image;
		static Image text100Image;
		static Image text500Image;

		
	
	
	TileMap(GameWorld world)
	{
		spawnsToSkip=0;
		
		this.world=world;
		// Both arrays are larger than the 1000 rows by 10 columns that loadMap fills. Cells
		// outside that range keep the value 0, which matches no code in drawTiles.
		tileCodes=new byte[1005][15];
		tileDone=new boolean[1003][13];
		//tiles are 24 pixels wide and 32 pixels high
		try
		{
			tileImages=
				Animation.splitFrames(Image.createImage("/tiles/tiles.png" ),0, 0, 1, 22,240,32);
			//enemy images loads
			plane1Frames=Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png" ),0, 0, 1, 1,35,31);
plane1FramesB=Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png" ),35, 0, 1, 1,35,31);
plane1FramesC=Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png" ),70, 0, 1, 1,35,31);
			Animation.splitFrames(Image.createImage("/ePlanes/ePlane1.png" ),0, 0, 1, 1,35,31);

			
			plane3Images=Animation.splitFrames(Image.createImage("/ePlanes/ePlane3.png" ),0, 0, 1, 1,37,39);

			plane4Images=Animation.splitFrames(Image.createImage("/ePlanes/ePlane4.png" ),0, 0, 1, 1,34,30);

			plane5Images=Animation.splitFrames(Image.createImage("/ePlanes/ePlane5.png" ),0, 0, 1, 1,70,68);

			plane6Images=Animation.splitFrames(Image.createImage("/ePlanes/ePlane6.png" ),0, 0, 1, 1,24,45);

			plane7Images=Animation.splitFrames(Image.createImage("/ePlanes/ePlane7.png" ),0, 0, 1, 1,29,45);

			rodImages=Animation.splitFrames(Image.createImage("/ePlanes/rod.png" ),0, 0, 1, 1,133,15);
			
			tank1Images=Animation.splitFrames(Image.createImage("/ePlanes/tank1.png" ),0, 0, 12, 1,30,21);
			
			tank3Images=Animation.splitFrames(Image.createImage("/ePlanes/tank3.png" ),0, 0, 1, 1,40,82);
			
			laserTankImages=Animation.splitFrames(Image.createImage("/ePlanes/laser_tank.png" ),0, 0, 1, 1,47,33);
				
					
					
			//pickups
			pickup1Images=Animation.splitFrames(Image.createImage("/pickups/pickup1.png" ),0, 0, 4, 1,40,40);
			
			pickup2Images=Animation.splitFrames(Image.createImage("/pickups/pickup2.png" ),0, 0, 1, 1,16,20);
						
			pickup3Images=Animation.splitFrames(Image.createImage("/pickups/pickup3.png" ),0, 0, 4, 1,40,40);
			
			
			explosionImages=Animation.splitFrames(Image.createImage("/others/explosion.png" ),0, 0, 10, 1,32,32);
			
			bulletExplosionImages=Animation.splitFrames(Image.createImage("/others/bulletExplosion.png"),0, 0, 10, 1,8,8);
			
			missileImages=
				Animation.splitFrames(Image.createImage("/PlayerPlane/missile.png" ),0, 0, 1, 1,7,35);
			
			bulletImages=
				Animation.splitFrames(Image.createImage("/PlayerPlane/bullet.png" ),0, 0, 1, 1,5,11);
			
			enemyBulletImages=Animation.splitFrames(Image.createImage("/ePlanes/eBullet.png"),0, 0, 1, 1,6,6);

			laserImages=Animation.splitFrames(Image.createImage("/ePlanes/laser.png"),0, 0, 1, 1,60,2);
			
			bigBulletImages=Animation.splitFrames(Image.createImage("/ePlanes/eBIG.png" ),0, 0, 1, 1,10,23);
					healthIcon=Image.createImage("/others/health.png" );
					healthMeterIcon=Image.createImage("/others/h_meter.png" );
					missileIcon=Image.createImage("/others/missile_icon.png");
					pickup1Icon=Image.createImage("/pickups/p1_t.png");
					pickup2Icon=Image.createImage("/pickups/p2_t.png");
					pickup3Icon=Image.createImage("/pickups/p3_t.png");
					
					
					text50Image=Image.createImage("/others/text50.png");
					text100Image=Image.createImage("/others/text100.png");
					text500Image=Image.createImage("/others/text500.png");
			
			
		}
		
		
		catch (Exception e)
		{
			// All loads share one try block, so the first failure stops loading. Images assigned
			// before it stay usable and the rest stay null, while construction still completes.
			System.out.println("Error:844nd:"+e);
			e.printStackTrace();
		}
		
	}
	
	
	
	
	
	
	/**
	 * Returns false if anything throws. For example, a missing resource gives getResourceAsStream
	 * a null result, and the reader built on it then throws.
	 */
	final boolean loadMap(String filename)
	{
		try
		{
			InputStream stream=
				(getClass().getResourceAsStream("/"+filename));
				
			
			InputStreamReader reader=
				new InputStreamReader(stream);

			for (int x=0;x<1000;x++)
			{
				for (int y=0;y<10;y++)	
				{
					// Characters are read one at a time with no separators, 10 per row for 1000
					// rows. Any line break in the file is therefore stored as a code and shifts
					// every later cell. Once the stream ends, read gives -1, which is stored as
					// byte -1 and matches no code.
					tileCodes[x][y]=(byte)reader.read();
					tileDone[x][y]=false;
					
				}
			}
			
			scrollX=0;
			// 32000 pixels is 1000 rows of 32 pixels. With a world height of 320, scrollY starts
			// at 31680, so drawTiles begins at row 990, near the end of the map.
			scrollY=32000-world.height;
			clipHeight=240;
			mapHeight=32000;	
			reader.close();
		}	
		
		
		catch (Exception e)
		{
			System.out.println("Exception caught in loadMap():"+e);
			return false;
		}
		return true;
	}
	
	
	
	
	/**
	 * Each call moves the view one pixel toward row 0. When scrollY drops under 6500 (row 203), it
	 * jumps back to 22624 (row 707). After the first pass, the map therefore loops over roughly
	 * rows 203 to 707. Clearing tileDone lets every spawn code in that band fire again.
	 */
	final void advanceScroll(int r,int l, int u, int down)
	{                       
			scrollY--;
			
		//wrap back up the map and reset spawned tiles
		if (scrollY<6500)
		{
			// 22624 is exactly 707 times 32, so after the jump drawTiles starts on a row boundary
			// with no partly hidden top row.
			scrollY=22624;
			// Setting spawnsToSkip to 3 makes spawnSprite skip its next three spawn requests after
			// the wrap. This assumes Game.level refers to this map.
			spawnsToSkip=3;
			for (int x=0;x<1000;x++)
			{
				for (int y=0;y<10;y++)	
				{
					tileDone[x][y]=false;
					
				}
			}
		}
	}	
	
	
	
	
	
	
	/**
	 * Draws the rows that scrollY makes visible and fires spawn codes as their rows come into
	 * view. Ground images are always drawn at x 0 whatever the column, at the row's screen y.
	 * Spawn codes pass the cell's own screen x and y to spawnSprite.
	 */
	final void drawTiles(int displayWidth, int displayHeight, Graphics g)
	{
		int startHorizontalPosition=-(scrollX%24);
		// The negative remainder lets the first row start partly above the screen. For example,
		// scrollY 31679 gives 31679 % 32 = 31, so drawing starts at y -31 with row 989.
		int startVerticalPosition=-(scrollY%32);
		int tileX;
		int tileY=scrollY/32;
		// The limit is shifted by the offset and widened by one extra tile when the offset is
		// nonzero, so the partial last column is still drawn.
		displayWidth+=startHorizontalPosition;
		if (startHorizontalPosition!=0)
		{
			displayWidth+=24;
		}
		
		// Example: a 320-pixel display with offset -31 gets a limit of 320 - 31 + 32 = 321. y then
		// runs -31, 1, ..., 289, which is eleven rows covering the whole height.
		displayHeight+=startVerticalPosition;
		if (startVerticalPosition!=0)
		{
			displayHeight+=32;
		}
	
	
	for (int y=startVerticalPosition;y<displayHeight;y+=32)
	{
			// tileX restarts from scrollX on every row, while tileY moves on by one row for each
			// 32 pixels of y.
			tileX=scrollX/24;
			for (int x=startHorizontalPosition;x<displayWidth;x+=24)
			{
				
				
				// '0' marks an empty cell. Any other value not listed below, including 0 and -1,
				// falls through every branch and does nothing.
				if (!(tileCodes[tileY][tileX]=='0'))
				{
					
					//ground tiles
									if ((tileCodes[tileY][tileX]=='1')&&(!tileDone[tileY][tileX]))
									{
										// Ground cells are not marked done anywhere in this class,
										// so their !tileDone test passes on every frame and they
										// redraw each time.
										Animation.drawImage(g,tileImages[0],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='2')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[1],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='3')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[2],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='4')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[3],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='5')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[4],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='6')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[5],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='7')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[6],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='8')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[7],0, y);
									}

									else if ((tileCodes[tileY][tileX]=='9')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[8],0, y);
									}

					
					else if ((tileCodes[tileY][tileX]=='a')&&(!tileDone[tileY][tileX]))
					{
						Animation.drawImage(g,tileImages[9],0, y);
					}
					
					
					
					//enemies and pickups
				else if ((tileCodes[tileY][tileX]=='b')&&(!tileDone[tileY][tileX]))
					{
					// The cell is marked before spawning, so it fires only once until tileDone is
					// cleared. The mark stays even when spawnSprite discards the request because
					// of spawnsToSkip, so a skipped spawn is lost until the next clear.
					tileDone[tileY][tileX]=true;
					spawnSprite(201, x,y);
					}
					
					
				else if ((tileCodes[tileY][tileX]=='c')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(202, x,y);
					}

				else if ((tileCodes[tileY][tileX]=='d')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(203, x,y);
					}
				else if ((tileCodes[tileY][tileX]=='e')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(204, x,y);
					}
				else if ((tileCodes[tileY][tileX]=='f')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					// Letters do not follow kind order: 'f' and 'g' give 208 and 209, 'h' gives
					// 205, 'i' gives 210, 'j' and 'k' give 206 and 207, 'o' gives 224 and 'p'
					// gives 225.
					spawnSprite(208, x,y);
					}
				else if ((tileCodes[tileY][tileX]=='g')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(209, x,y);
					}

				else if ((tileCodes[tileY][tileX]=='h')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(205, x,y);
					}

				else if ((tileCodes[tileY][tileX]=='i')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(210, x,y);
					}

				else if ((tileCodes[tileY][tileX]=='j')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(206, x,y);
					}

				else if ((tileCodes[tileY][tileX]=='k')&&(!tileDone[tileY][tileX]))
				{
				tileDone[tileY][tileX]=true;
				spawnSprite(207, x,y);
				}

				else if ((tileCodes[tileY][tileX]=='l')&&(!tileDone[tileY][tileX]))
				{
				tileDone[tileY][tileX]=true;
				spawnSprite(211, x,y);
				}

				else if ((tileCodes[tileY][tileX]=='m')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(212, x,y);
					}

else if ((tileCodes[tileY][tileX]=='n')&&(!tileDone[tileY][tileX]))
	{
	tileDone[tileY][tileX]=true;
	spawnSprite(213, x,y);
	}

else if ((tileCodes[tileY][tileX]=='o')&&(!tileDone[tileY][tileX]))
	{
	tileDone[tileY][tileX]=true;
	spawnSprite(224, x,y);
	}

				else if ((tileCodes[tileY][tileX]=='p')&&(!tileDone[tileY][tileX]))
					{
					tileDone[tileY][tileX]=true;
					spawnSprite(225, x,y);
					}

			else if ((tileCodes[tileY][tileX]=='q')&&(!tileDone[tileY][tileX]))
						{
							// From 'q' onward the codes are ground images again, continuing from
							// index 10.
							Animation.drawImage(g,tileImages[10],0, y);
						}

			else if ((tileCodes[tileY][tileX]=='r')&&(!tileDone[tileY][tileX]))
							{
								Animation.drawImage(g,tileImages[11],0, y);
							}	

			else if ((tileCodes[tileY][tileX]=='s')&&(!tileDone[tileY][tileX]))
								{
									Animation.drawImage(g,tileImages[12],0, y);
								}

			else if ((tileCodes[tileY][tileX]=='t')&&(!tileDone[tileY][tileX]))
									{
										Animation.drawImage(g,tileImages[13],0, y);
									}

			else if ((tileCodes[tileY][tileX]=='u')&&(!tileDone[tileY][tileX]))
										{
											Animation.drawImage(g,tileImages[14],0, y);
										}
										
			else if ((tileCodes[tileY][tileX]=='v')&&(!tileDone[tileY][tileX]))
											{
												Animation.drawImage(g,tileImages[15],0, y);
											}

			else if ((tileCodes[tileY][tileX]=='w')&&(!tileDone[tileY][tileX]))
												{
													Animation.drawImage(g,tileImages[16],0, y);
												}

			else if ((tileCodes[tileY][tileX]=='x')&&(!tileDone[tileY][tileX]))
													{
														Animation.drawImage(g,tileImages[17],0, y);
													}
													
			else if ((tileCodes[tileY][tileX]=='y')&&(!tileDone[tileY][tileX]))
														{
															Animation.drawImage(g,tileImages[18],0, y);
														}

			else if ((tileCodes[tileY][tileX]=='z')&&(!tileDone[tileY][tileX]))
															{
																Animation.drawImage(g,tileImages[19],0, y);
															}

			else if ((tileCodes[tileY][tileX]=='A')&&(!tileDone[tileY][tileX]))
																{
																	Animation.drawImage(g,tileImages[20],0, y);
																}

			else if ((tileCodes[tileY][tileX]=='B')&&(!tileDone[tileY][tileX]))
																	{
																		Animation.drawImage(g,tileImages[21],0, y);
																	}

				}
				tileX++;
			}
			tileY++;
		}
	}
	
	public TileMap()
	{
	}
	
	//spawns an enemy shot fired by source
	
	public static void spawnShot(SpriteActor source, int tileX, int tileY, int velocityX, int velocityY)
	{
		// Kind 208 first turns the source toward the shot and moves the start point, then
		// continues to the ordinary bullet at the end. Kinds 210 and 224 return early with their
		// own fixed shot and ignore the velocity passed in.
		if (source.kind==208)
		{
			if (velocityY==3)
			{
				// With downward velocity 3, velocityX picks frames 3 to 7 from left to right and
				// shifts the start point with the turned frame. For example, velocityX 2 or 3 uses
				// frame 7 and moves the start 10 right and 9 up. A velocityX outside -3 to 3 keeps
				// the current frame and position.
				switch (velocityX)
				{
				case -3:source.setFrame(3);break;
				case  -2:
				case  -1:source.setFrame(4);break;
				
				case  0: source.setFrame(5);   tileY-=5;break;
				
				case  1: source.setFrame(6);   tileX+=5;tileY-=7;break;
				case  2:
				case  3: source.setFrame(7);   tileX+=10;tileY-=9;break;
								
				}
				
			}
			
			else if (velocityY==-3)
			{
				// Upward shots start 30 pixels higher. They then use frames 1, 0, 11, 10 and 9 for
				// velocityX from -3 to 3.
				tileY-=30;	
				switch (velocityX)
					{
					case -3:source.setFrame(1);break;
					case -2:
					case -1:source.setFrame(0);break;
					
					case  0: source.setFrame(11);break;
					
					case  1: source.setFrame(10);   tileX+=5;break;
					case  2:
					case  3: source.setFrame(9);    tileX+=10;break;
					}
				}	
			

		}
		
		else if (source.kind==210)
		{
			// Sequence 0 holds the explosion and sequence 1 the shot image. The hit handlers treat
			// a sprite in sequence 0 as already exploded.
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(bigBulletImages,0);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,219);
			// The big bullet appears 50 below the given point and always moves with velocity (0,
			// 6).
			test.setPosition(tileX, tileY+50);
			test.setVelocity(0, 6);
			Game.world.addSprite(test);
			return;
		}
		
		else if (source.kind==224)
		{
			Animation a = new Animation(2);
			a.addFrames(bulletExplosionImages,100);
			a.addFrames(laserImages,0);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,218);
			// The laser starts 70 left of and 10 above the given point, with fixed velocity (-6,
			// 1).
			test.setPosition(tileX-70, tileY-10);
			test.setVelocity(-6, 1);
			Game.world.addSprite(test);
			return;
		}
		
		
		
		// Every other source, and kind 208 after its adjustments, fires an ordinary enemy bullet
		// from the given point at the given velocity.
		Animation a = new Animation(2);
		a.addFrames(bulletExplosionImages,100);
		a.addFrames(enemyBulletImages,0);
		Rect bounds = new Rect(-100, -100,260,340);
		SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,218);
		test.setPosition(tileX, tileY);
		test.setVelocity(velocityX, velocityY);
		Game.world.addSprite(test);
		
		
		}		
	
	
	/**
	 * Builds one SpriteActor for a spawn kind and adds it to Game.world; a kind with no branch
	 * creates nothing. Planes, the rod and 201/202 put the explosion in sequence 0, while tanks
	 * 208, 209, 210 and 224 put it in sequence 1. That second layout matches collideScore500's
	 * test of sequence 1.
	 */
	private static void spawnSprite(int kind,int tileX,int tileY)
	{
		//skip spawns while spawnsToSkip is running down
		if (Game.level.spawnsToSkip>0)
		{
			Game.level.spawnsToSkip--;
			return;
		}
		
		
		
		if (kind==201)
		{
			Animation a = new Animation(4);
			a.addFrames(explosionImages,100);
			a.addFrames(plane1Frames,0);
			a.addFrames(plane1FramesC,0);
			a.addFrames(plane1FramesB,0);
			
	
			
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,201);
			
			
			test.setPosition(tileX, tileY);
			test.setVelocity(0, 5);
			test.fireDelay=80;
			test.fireTimer=80;
            // baseY acts as a hit count under the collideScore methods, which take 10 per hit. At
            // 10, this enemy falls to 0 and explodes on its first hit.
            test.baseY=10;
			Game.world.addSprite(test);
		}
		else	if (kind==202)
		{
			Animation a = new Animation(4);
			a.addFrames(explosionImages,100);
			a.addFrames(plane1Frames,0);
			a.addFrames(plane1FramesC,0);
			a.addFrames(plane1FramesB,0);
			
	
			
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,201);
			
			
			test.setPosition(tileX, tileY);
			test.setVelocity(0, 5);
			test.fireDelay=80;
			test.fireTimer=80;
            // Only baseY differs from kind 201: at 20, the enemy survives one hit and scores on
            // the second.
            test.baseY=20;
			Game.world.addSprite(test);
		}
		
		
		else if (kind==225)
		{
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(rodImages,0);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,225);
			test.setPosition(tileX, tileY);
			test.setVelocity(0, 1);
            // 100 lasts ten hits of 10 under the collideScore methods.
            test.baseY=100;
			Game.world.addSprite(test);
		}	
		
	
		
	else if (kind==203)
		{
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(plane3Images,0);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,205);
			// This kind ignores the cell position and always enters at (-50, 0), moving right and
			// down.
			test.setPosition(-50, 0);
			test.setVelocity(4, 3);
            test.baseY=40;
            test.fireDelay=30;
            test.fireTimer=30;
			Game.world.addSprite(test);
		}	
		
	else if (kind==204)
		{
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(plane4Images,0);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,205);
			// Starts at the cell's x but at the bottom of the world and moves upward; kind 205
			// does the same.
			test.setPosition(tileX, Game.world.height);
			test.setVelocity(0, -3);
            test.baseY=30;
            test.fireDelay=35;
            test.fireTimer=35;
			Game.world.addSprite(test);
		}	
		
		
		
		
	else if (kind==205)
		{
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(plane5Images,0);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,3,205);
			test.setPosition(tileX, Game.world.height);
			test.setVelocity(0, -1);
            // 200 takes twenty hits of 10.
            test.baseY=200;
            test.fireDelay=30;
            test.fireTimer=30;
			Game.world.addSprite(test);
		}	
		
		
	else if (kind==206)
		{
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(plane6Images,0);
			// Kinds 206 and 207 build bounds from 0 instead of -100 and pass 5 where most kinds
			// pass 3.
			Rect bounds = new Rect(0, -100,220,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,5,205);
			test.setPosition(tileX, tileY);
			test.setVelocity(4, 1);
            test.baseY=100;
            test.fireDelay=10;
            test.fireTimer=10;
			Game.world.addSprite(test);
		}	
		
		
		
	else if (kind==207)
		{
			Animation a = new Animation(2);
			a.addFrames(explosionImages,100);
			a.addFrames(plane7Images,0);
			Rect bounds = new Rect(0, -100,220,340);
			SpriteActor test= new SpriteActor(a, 1, 0, bounds,5,205);
			test.setPosition(tileX, tileY);
			test.setVelocity(5, 1);
            test.baseY=80;
            test.fireDelay=10;
            test.fireTimer=10;
			Game.world.addSprite(test);
		}	
		

	else if (kind==208)
	{
		// Tank frames come first here, so sequence 1 is the explosion.
		Animation a = new Animation(2);
		a.addFrames(tank1Images,0);
		a.addFrames(explosionImages,100);
		Rect bounds = new Rect(-100, -100,260,340);
		SpriteActor test= new SpriteActor(a, 0, 5, bounds,3,208);
		test.setPosition(tileX, tileY);
		test.setVelocity(0, 1);
        test.baseY=80;
        test.fireDelay=35;
        test.fireTimer=35;
		Game.world.addSprite(test);
	}	
	

	else if (kind==209)
	{
		Animation a = new Animation(2);
		a.addFrames(tank1Images,0);
		a.addFrames(explosionImages,100);
		// Unlike the fixed bounds of the other kinds, these are built from the spawn column: tileX
		// - 20 and tileX + 150.
		Rect bounds = new Rect(tileX-20, -100,tileX+150,340);
		SpriteActor test= new SpriteActor(a, 0, 5, bounds,5,208);
		test.setPosition(tileX, tileY);
		test.setVelocity(1, 1);
        test.baseY=60;
        test.fireDelay=25;
        test.fireTimer=25;
		Game.world.addSprite(test);
	}	
	

	else if (kind==210)
	{
		Animation a = new Animation(2);
		a.addFrames(tank3Images,0);
		a.addFrames(explosionImages,100);
		Rect bounds = new Rect(-100, -100,260,340);
		SpriteActor test= new SpriteActor(a, 0, 0, bounds,3,210);
		// Placed 50 pixels above its cell.
		test.setPosition(tileX, tileY-50);
		test.setVelocity(0, 1);
        test.baseY=150;
        test.fireDelay=50;
        test.fireTimer=50;
		Game.world.addSprite(test);
	}	
	
	
	else if (kind==224)
	{
		Animation a = new Animation(2);
		a.addFrames(laserTankImages,0);
		a.addFrames(explosionImages,100);
		Rect bounds = new Rect(-100, -100,260,340);
		SpriteActor test= new SpriteActor(a, 0, 0, bounds,3,224);
		test.setPosition(tileX, tileY);
		test.setVelocity(0, 1);
        test.baseY=70;
        test.fireDelay=20;
        test.fireTimer=20;
        
		Game.world.addSprite(test);
	}	

	
	else if (kind==211)
	{
		// Pickups have a single animation sequence and no explosion frames.
		Animation a = new Animation(1);
		a.addFrames(pickup1Images,200);
		Rect bounds = new Rect(-100, -100,260,340);
		SpriteActor test= new SpriteActor(a, 0, 0, bounds,3,211);
		test.setPosition(tileX, tileY);
		test.setVelocity(0, 2);
		Game.world.addSprite(test);
	}	
	
	
	else if (kind==212)
	{
		Animation a = new Animation(1);
		a.addFrames(pickup2Images,200);
		Rect bounds = new Rect(-100, -100,260,340);
		SpriteActor test= new SpriteActor(a, 0, 0, bounds,3,212);
		test.setPosition(tileX, tileY);
		test.setVelocity(0, 2);
		Game.world.addSprite(test);
	}	
	

	 else if (kind==213)
		{
			Animation a = new Animation(1);
			a.addFrames(pickup3Images,200);
			Rect bounds = new Rect(-100, -100,260,340);
			SpriteActor test= new SpriteActor(a, 0, 0, bounds,3,213);
			test.setPosition(tileX, tileY);
			test.setVelocity(0, 2);
			Game.world.addSprite(test);
		}	
		
	
	
	}
	
	

		/**
		 * Handles a player shot touching an enemy whose explosion is sequence 0, and returns false
		 * on every path. Nothing happens if either sprite is already in sequence 0; otherwise the
		 * enemy loses 10 baseY. At 0 or below, the shot is removed, the enemy explodes, 100 points
		 * are added and a text100Image popup is placed at the shot. Above 0, the shot explodes
		 * itself and copies the enemy's velocity, so its explosion moves with the enemy. Example:
		 * baseY 20 becomes 10 on the first hit, and the second hit scores.
		 */
		public static boolean collideScore100(SpriteActor bullet,SpriteActor enemy)
		{
			if((enemy.sequence==0)||(bullet.sequence==0))
			return false;
			
			else
			{	
				
			enemy.baseY-=10;
			if (	enemy.baseY<=0)
				{
				Game.world.removeSprite(bullet);
				
				enemy.setSequence(0, false, 1);
				
				enemy.setPosition(enemy.bounds.left, enemy.bounds.top);
				
				
				
				Game.score+=100;
				Game.popupKind=226;
				Game.popupX=bullet.bounds.left;
				Game.popupY=bullet.bounds.top;
	                    // The popup rises to 15 pixels above the impact y.
	                    Game.popupEndY=Game.popupY-15;
	                  Game.popupImage=text100Image;
				}
			
			else
			{
				bullet.setSequence(0, false, 1);
				bullet.velocity.offsetY=enemy.velocity.offsetY;
				bullet.velocity.offsetX=enemy.velocity.offsetX;
			}
			return false;
			}	
		}
		
		
		/**
		 * Works like collideScore100 but adds 50 points with text50Image. The exploding enemy is
		 * moved to 10 pixels left of the shot instead of keeping its own position.
		 */
		public static boolean collideScore50(SpriteActor bullet,SpriteActor enemy)
			{
				if((enemy.sequence==0)||(bullet.sequence==0))
				return false;
				
				else
				{	
					
				enemy.baseY-=10;
				if (	enemy.baseY<=0)
					{
					Game.world.removeSprite(bullet);
					
					enemy.setSequence(0, false, 1);
					
					enemy.setPosition(bullet.bounds.left-10, enemy.bounds.top);
					
					
					Game.score+=50;
					Game.popupKind=226;
					Game.popupX=bullet.bounds.left;
					Game.popupY=bullet.bounds.top;
		                    Game.popupEndY=Game.popupY-15;
		                   Game.popupImage=text50Image;
		                   
					}
				
				else
				{
					bullet.setSequence(0, false, 1);
					bullet.velocity.offsetY=enemy.velocity.offsetY;
					bullet.velocity.offsetX=enemy.velocity.offsetX;
				}
				return false;
				}	
			}


		/**
		 * The 500-point variant for sprites whose explosion is sequence 1. Its guard treats enemy
		 * sequence 1 as destroyed, and the enemy switches to sequence 1 when baseY reaches 0. The
		 * shot still uses sequence 0 for its own explosion, and the method returns false on every
		 * path.
		 */
		public static boolean collideScore500(SpriteActor bullet,SpriteActor enemy)
			{
				if((enemy.sequence==1)||(bullet.sequence==0))
				return false;
				
				else
				{
					
				enemy.baseY-=10;
				if (	enemy.baseY<=0)
					{
					Game.world.removeSprite(bullet);
					
					enemy.setSequence(1, false, 1);
					
					enemy.setPosition(enemy.bounds.left, enemy.bounds.top);
					
					Game.score+=500;
					Game.popupKind=226;
					Game.popupX=bullet.bounds.left;
					Game.popupY=bullet.bounds.top;
		                    Game.popupEndY=Game.popupY-15;
		                    
		                    Game.popupImage=text500Image;
		                    
					}
				
				else
				{
					bullet.setSequence(0, false, 1);
					bullet.velocity.offsetY=enemy.velocity.offsetY;
					bullet.velocity.offsetX=enemy.velocity.offsetX;
				}
				return false;
				}	
			}

		

		
		//updaters-health
		
		public static boolean hitPlayer(SpriteActor sprite)
		{
			// A sprite already in sequence 0 has exploded and does no more harm. Each hit costs
			// one bar. At 0 or below, the death animation starts and the sprite is left unchanged.
			// Otherwise the player switches to sequence 1, and the sprite explodes in place with
			// both velocity parts set to 0.
			if (sprite.sequence==0)
			{
				return false;
			}
			
			
			else
			{
				Game.healthBars--;
				if (Game.healthBars<=0)
				{
					SpriteActor.playDeathAnimation();
					return false;
				}
				Game.player.setSequence(1, false, 1);
				sprite.setSequence(0, false, 1);
				sprite.velocity.offsetY=0;
				sprite.velocity.offsetX=0;
				return false;
			}
			
		}
			
		/**
		 * Works like hitPlayer but costs 4 bars, and only the vertical velocity is cleared, so the
		 * exploding sprite keeps moving sideways. From 5 bars a heavy hit leaves 1; from 4 it
		 * reaches 0 and starts the death animation.
		 */
		public static boolean hitPlayerHeavy(SpriteActor sprite)
		{
			if (sprite.sequence==0)
			{
				return false;
			}
			
			
			else
			{
				Game.healthBars-=4;
				if (Game.healthBars<=0)
				{
					SpriteActor.playDeathAnimation();
					return false;
				}
				Game.player.setSequence(1, false, 1);
				sprite.setSequence(0, false, 1);
				sprite.velocity.offsetY=0;
				return false;
			}
			
		}	
		
		
		
		
		/**
		 * A fire-rate pickup removes 2 from the player's fire delay. The first time the delay
		 * falls below 4 while the double shot is off, it is switched on and the delay resets to 10.
		 * After that, the delay is held at 4.
		 */
		public static boolean onPickupFireRate(SpriteActor bullet)
		{
			
			
			// The popup starts at the pickup's top-left and ends 15 pixels higher. The pickup
			// sprite is removed before its effect is applied.
			Game.popupKind=222;
			Game.popupX=bullet.bounds.left;
			Game.popupY=bullet.bounds.top;
            Game.popupEndY=Game.popupY-15;

				Game.world.removeSprite(bullet);
				
				// Example starting from delay 5 with double shot off: 5 - 2 = 3 is under 4, so
				// double shot turns on and the delay becomes 10. Later pickups give 8, 6 and 4,
				// and then 4 - 2 = 2 is set back to 4. fireTimer receives every change alongside
				// fireDelay.
				Game.player.fireTimer-=2;
				Game.player.fireDelay-=2;
      
				if (Game.player.fireDelay<4)
				{
				if (!Game.doubleShot)
				{	Game.doubleShot=true;
				Game.player.fireDelay=10;
				Game.player.fireTimer=10;
				}
				else
				{
					Game.player.fireDelay=4;
					Game.player.fireTimer=4;
				}
				}
			return false;
		}


		/**
		 * Places a kind-221 popup at the pickup, removes the pickup and restores health; for
		 * example, 9 bars + 3 = 12 is cut to 10. Always returns false.
		 */
		public static boolean onPickupHealth(SpriteActor bullet)
		{
			
			Game.popupKind=221;
			
			Game.popupX=bullet.bounds.left;
			Game.popupY=bullet.bounds.top;
                    Game.popupEndY=Game.popupY-15;
				Game.world.removeSprite(bullet);
				// A health pickup restores 3 bars, capped at 10.
				Game.healthBars+=3;
				if (Game.healthBars>10)
					Game.healthBars=10;
			return false;
		}


		/**
		 * Places a kind-223 popup, removes the pickup and adds one life, capped at 9, so a pickup
		 * taken at 9 lives changes nothing. Always returns false.
		 */
		public static boolean onPickupMissile(SpriteActor bullet)
		{
			
			Game.popupKind=223;
			
			Game.popupX=bullet.bounds.left;
			Game.popupY=bullet.bounds.top;
                    Game.popupEndY=Game.popupY-15;
				Game.world.removeSprite(bullet);
				Game.lives++;
				if (Game.lives>9)
					Game.lives=9;
			return false;
		}
		
		/**
		 * Works like hitPlayer but costs 2 bars. Instead of stopping, the exploding sprite is
		 * moved to 10 pixels left of the player's left edge at its own height, and it keeps its
		 * velocity.
		 */
		public static boolean hitPlayerLight(SpriteActor sprite)
		{
			if (sprite.sequence==0)
			{
				return false;
			}
			
			
			else
			{
				Game.healthBars-=2;
				if (Game.healthBars<=0)
				{
					SpriteActor.playDeathAnimation();
					return false;
				}
				Game.player.setSequence(1, false, 1);
				sprite.setSequence(0, false, 1);
				sprite.setPosition(Game.player.bounds.left-10, sprite.bounds.top);
				return false;
			}
			
		}
		
}
