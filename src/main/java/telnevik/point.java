package telnevik;

/**
 * A pair of coordinates.
 */
public class point {

    public int x, y;

    public point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
