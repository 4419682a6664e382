/*
 * Moves a labeled point in a straight line away from its origin. The constructor picks a random
 * heading, each advance() steps 2 units along it, and reset() sets a new origin and puts distance
 * back to zero.
 */
package dordador.livewallpaper.mushroom;

import java.util.Random;

public class Butterfly {
    private double cosAngle;
    private double sinAngle;
    public int distance = 0;
    public String label;
    private int originX;
    private int originY;
    public int x;
    public int y;
    private double angle;

    public Butterfly(int startX, int startY, String label) {
        reset(startX, startY);
        // Picks one of 400 evenly spaced angles; nextInt giving 100 yields π/2, so x stays at
        // originX and y grows by 2 per advance().
        angle = 2 * Math.PI * new Random().nextInt(400) / 400.0D;
        cosAngle = Math.cos(angle);
        sinAngle = Math.sin(angle);
        this.label = label;
    }

    public synchronized void advance() {
        distance = (2 + this.distance);
        x = (int) (originX + distance * cosAngle);
        y = (int) (originY + distance * sinAngle);
    }

    public void reset(int startX, int startY) {
        distance = 0;
        x = startX;
        originX = startX;
        y = startY;
        originY = startY;
    }
}
