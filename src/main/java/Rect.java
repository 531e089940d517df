/**
 * Integer rectangle given by its edges, used for sprite bounds, hit boxes and movement areas.
 */
final class Rect
{
	/**
	 * Stored as edges; the width is right - left and the height bottom - top.
	 */
	int left, top, right, bottom;

	Rect()
	{
	}
	Rect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	// A copy, so a sprite's bounds can be kept from before it moves.
	Rect(Rect r)
	{
		this(r.left, r.top, r.right, r.bottom);
	}
}
