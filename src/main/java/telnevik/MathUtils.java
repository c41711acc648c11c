/*
 * Integer sine and cosine for whole degrees, scaled by 1000, from a table at 10-degree steps with
 * linear interpolation, plus small integer helpers.
 */
package telnevik;

public class MathUtils {

    private static int alpha[] = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90};
    private static int sin_t[] = {0, 174, 342, 500, 643, 766, 866, 940, 985, 1000};

    public static int sin(int a) {
        int sign = 1;

        // Java's % keeps the sign, so a negative angle is mirrored and the sign flipped, as sine
        // is odd; sin(-30) gives -500.
        a %= 360;
        if(a < 0) {
            a = -a;
            sign = -1;
        }

        if(a <= 90)
            return sign * (sinus(a));

        if(a <= 180)
            return sign * sinus(180 - a);

        if(a <= 270)
            return -sign * sinus(a - 180);

        return -sign * sinus(360 - a);
    }

    public static int cos(int g) {
        g %= 360;
        // Cosine is even, so the sign is simply dropped; cos(100) returns -sinus(10), which is
        // -174.
        if(g < 0) g = -g;

        if(g <= 90)
            return sinus(90 - g);
        if(g <= 180)
            return -sinus(g - 90);

        if(g <= 270)
            return -sinus(270 - g);
        return sinus(g - 270);
    }

    public static int module(int a) {
        return (a < 0) ? -a : a;
    }

    public static int max(int a, int b) {
        return (a == b) ? a : (a > b) ? a : b;
    }

    public static int min(int a, int b) {
        return (a == b) ? a : (a > b) ? b : a;
    }

    private static int sinus(int a) {
        int i = a / 10;

        if(a % 10 == 0)
            return sin_t[i];
        // Expects 0 to 90. For example, 45 gives (766 - 643) * 5 / 10 + 643 = 704.
        return (sin_t[i + 1] - sin_t[i]) * (a % 10) / 10 + sin_t[i];
    }

}
