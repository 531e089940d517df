/**
 * Mutable integer pair used for sprite positions, sizes and velocities.
 */
final class Vector2
{
	int offsetX, offsetY;
	
	// Constructors.
	Vector2()
	{
		offsetY = 0;
		offsetX = 0;
	}
	Vector2(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}
}
