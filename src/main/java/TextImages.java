import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text as images: one image per printable ASCII character, drawn once with the device font, white
 * on black, for the screens that draw their text on black.
 */
final class TextImages
{
	/**
	 * ' ' to '~' is 95 characters, stored at indices 0 to 94.
	 */
	private static final char FIRST = ' ', LAST = '~';
	private static Image[] glyphs;
	private static int lineHeight;

	/**
	 * Fills the static table; it must run once before any getImages call, or glyphs is still null.
	 */
	TextImages()
	{
		Font font = Font.getDefaultFont();
		lineHeight = font.getHeight();
		glyphs = new Image[LAST - FIRST + 1];
		for (char c = FIRST; c <= LAST; c++)
		{
			// Each glyph is exactly as wide as its character in the font, so proportional text
			// keeps its spacing.
			Image glyph = Image.createImage(font.charWidth(c), lineHeight);
			Graphics g = glyph.getGraphics();
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, glyph.getWidth(), lineHeight);
			g.setColor(255, 255, 255);
			g.setFont(font);
			g.drawChar(c, 0, 0, Graphics.TOP | Graphics.LEFT);
			glyphs[c - FIRST] = glyph;
		}
	}

	// A character outside the built range is shown as '?'.
	static Image[] getImages(String text)
	{
		Image[] images = new Image[text.length()];
		for (int i = 0; i < images.length; i++)
		{
			char c = text.charAt(i);
			// '?' itself lies in the range, so the fallback index always exists.
			images[i] = glyphs[(c < FIRST || c > LAST ? '?' : c) - FIRST];
		}
		return images;
	}

	static int getLineHeight()
	{
		return lineHeight;
	}
}
