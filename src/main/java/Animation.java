import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sheet of animation sequences. Each sequence is a row of frames shown for its delay in ms; a
 * sequence added with delay 0 is a still whose frame is only set from outside.
 */
final class Animation
{
	Image[][] frames;
	private int[] delays;
	private int added;

	Animation(int sequences)
	{
		frames = new Image[sequences][];
		delays = new int[sequences];
	}

	// Appends the next sequence.
	void addFrames(Image[] sequenceFrames, int delay)
	{
		// Sequences fill in call order; more calls than the count given to the constructor throw
		// ArrayIndexOutOfBoundsException.
		frames[added] = sequenceFrames;
		delays[added] = delay;
		added++;
	}

	int getFrameCount(int sequence)
	{
		return frames[sequence].length;
	}

	int getDelay(int sequence)
	{
		return delays[sequence];
	}

	// A timed sequence loops and counts its loops; a still never steps.
	int getLoopCount(int sequence)
	{
		return delays[sequence] > 0 ? 1 : 0;
	}

	void drawFrame(Graphics g, int sequence, int frame, int x, int y)
	{
		drawImage(g, frames[sequence][frame], x, y);
	}

	/**
	 * Cuts columns x rows frames of width x height from the sheet, starting at (x, y), row by row.
	 */
	static Image[] splitFrames(Image sheet, int x, int y, int columns, int rows, int width, int height)
	{
		Image[] cut = new Image[columns * rows];
		for (int row = 0; row < rows; row++)
		{
			for (int column = 0; column < columns; column++)
			{
				// Frames go row by row: with 3 columns, row 1, column 2 lands at index 5, cut from
				// (x + 2 * width, y + height).
				cut[row * columns + column] = Image.createImage(sheet, x + column * width, y + row * height, width, height, Sprite.TRANS_NONE);
			}
		}
		return cut;
	}

	static void drawImage(Graphics g, Image image, int x, int y)
	{
		// TOP | LEFT makes (x, y) the image's top-left corner.
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	static Image loadImage(String path) throws IOException
	{
		return Image.createImage(path);
	}
}
