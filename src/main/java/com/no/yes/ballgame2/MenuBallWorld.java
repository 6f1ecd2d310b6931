/*
 * Draws fifteen translucent bouncing circles as an animated background view. On the first draw,
 * onDraw sizes the circle radius and outline stroke from the view's width plus height, creates the
 * circles at random positions, and passes a refresh delay to the MenuBallThread. It records the
 * view size in maxX and maxY on every draw. update moves each circle and bounces it off the edges,
 * then asks for a redraw. startGame must run before the first draw, because onDraw passes the
 * delay to the thread that startGame creates.
 */
package com.no.yes.ballgame2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class MenuBallWorld extends SurfaceView {
    private MainActivity main;
    MediaPlayer bMake;
    MediaPlayer bPop;
    TextView GOscore;
    Context c;
    LinearLayout GOmenu;
    Button pButton;
    boolean radiiSet; //used after screen size has been saved
    int startingRadius;
    int currentRadius;
    private int refreshSpeed;
    boolean refreshSpeedSet;
    private Timer timer;
    private MenuBallThread thread;
    private boolean circlesGen = false;
    public boolean running = false;
    private Paint tp;
    private Paint cp = new Paint(Paint.DEV_KERN_TEXT_FLAG); //circle paint
    private Paint cp2; //outline painting
    /**
     * Latest view width and height, refreshed by every onDraw. update bounces circles against
     * these, so they stay 0 until the first draw.
     */
    private int maxY;
    private int maxX;
    private Random rand; //used to generate random positions for the circles
    private ArrayList<Circle> circles;
    private Color circleCol;
    /**
     * Set by genCircles so that onDraw creates the circles only on the first draw.
     */
    boolean IsCirclesGen;

    public MenuBallWorld(Context context, AttributeSet attrs) {
        super(context, attrs);

        cp.setColor(Color.parseColor("#5281FA"));
        // Outline paint uses a stroke style, so drawCircle draws only a ring. Its width is
        // replaced later by setRefreshSpeed according to screen size.
        cp2 = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        cp2.setColor(Color.parseColor("#2F2F2F"));
        cp2.setStyle(Paint.Style.STROKE);
        cp2.setStrokeWidth(6);
        cp2.setAlpha(100);
        rand = new Random();
        circles = new ArrayList<Circle>();
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters here: genCircles places circles using startingRadius, so the radii must be
        // set first.
        if (!radiiSet) {
            setRadii(getWidth(), getHeight());
        }
        if (!IsCirclesGen) {
            genCircles(getWidth(), getHeight());
        }

        if (!refreshSpeedSet) {
            refreshSpeed = setRefreshSpeed(getWidth(), getHeight());
            thread.setRefreshSpeed(refreshSpeed);
        }
        maxX = getWidth();
        maxY = getHeight();

        for (Circle c : circles) {
            //Paint the circles
            int radius = c.getRadius();
            //main circle
            cp.setARGB(80, c.getR(), c.getG(), c.getB());
            // A fill alpha of 80 out of 255 keeps the circles translucent.
            canvas.drawCircle(c.getX(), c.getY(), radius, cp);
            //outline of circle
            cp.setARGB(50, 253, 253, 253);
            canvas.drawCircle(c.getX(), c.getY(), radius, cp2);
            //smaller circle inside the main one
            canvas.drawCircle(c.getX() + radius / 3, c.getY() - radius / 3, radius / 3, cp);
            canvas.drawCircle(c.getX() + (radius / 2) + (radius / 12), c.getY() + radius / 5, radius / 5, cp);
        }
    }

    /**
     * Picks the delay and the outline width from width plus height, and sets the flag so this runs
     * once. Larger screens get a shorter delay and a thicker outline: 1080 by 1920 sums to 3000,
     * giving delay 8 and stroke 9, while a sum of 1850 gives 12 and 4.
     */
    private int setRefreshSpeed(int x, int y) {
        int response;
        final int c = (x + y);
        refreshSpeedSet = true;
         if (c < 1800) {
            response = 13;
            cp2.setStrokeWidth(3);
        } else if (c < 1900 && c >= 1800){
            response = 12;
            cp2.setStrokeWidth(4);
        } else if (c < 2000 && c >= 1900) {
            response = 11;
            cp2.setStrokeWidth(5);
        } else if (c < 2300 && c >= 2000) {
            response = 11;
            cp2.setStrokeWidth(6);
        } else if (c < 2700 && c >= 2300) {
            response = 10;
            cp2.setStrokeWidth(7);
        } else if (c < 3000 && c >= 2700) {
            response = 9;
            cp2.setStrokeWidth(8);
        } else if (c >= 3000){
            response = 8;
            cp2.setStrokeWidth(9);
        } else {
            response = 11;
            cp2.setStrokeWidth(6);
        }
        return response;
    }

    public void genCircles(int x, int y) {
        int noOfCircles = 15;
        for (int i = 0; i < noOfCircles; i++) {
            // Keeps each centre at least one radius in from the edges. Width and height must
            // exceed 2*startingRadius or nextInt throws. For width 1080 and radius 66, x falls in
            // 66..1013.
            Circle c = new Circle(rand.nextInt(x - startingRadius * 2) + startingRadius,
                    rand.nextInt(y - startingRadius * 2) + startingRadius,
                    currentRadius, randomDir(), randomDir(), circleCol, 1000);
            circles.add(c);
        }
        IsCirclesGen = true;
    }
    /**
     * Radius is width plus height over 45, truncated, so 1080 plus 1920 gives 3000/45 = 66.
     */
    private void setRadii(int x, int y) {
        final int c = (x  + y);
        startingRadius = c/45;
        currentRadius = startingRadius;
        radiiSet = true; //ensuring variables are set only once
    }
    public void update() {
        int translateFactor = 2; //number used to control speed of circles
        for (int i = 0; i < circles.size(); i ++) {
            Circle temp = circles.get(i);
            // Snaps a circle back inside only when it is more than 2 px past a bound, such as
            // after the view shrinks. Smaller overshoots are left to the reversal below. With maxX
            // 1080 and radius 66, x 1017 becomes 1014, but x 1016 does not.
            if (temp.getX() > maxX - temp.getRadius() + 2) {
                temp.setX(maxX - temp.getRadius());
            }
            if (temp.getY() > maxY - temp.getRadius() + 2) {
                temp.setY(maxY - temp.getRadius());
            }
            if (temp.getX() < temp.getRadius() - 2) {
                temp.setX(temp.getRadius());
            }
            if (temp.getY() < temp.getRadius() - 2) {
                temp.setY(temp.getRadius());
            }
            // Reverses before moving, so a circle at x 1016 heading right turns and steps back to
            // 1014.
            if (temp.getX() > maxX - temp.getRadius() || temp.getX() < temp.getRadius()) temp.reverseX();
            if (temp.getY() > maxY - temp.getRadius() || temp.getY() < temp.getRadius()) temp.reverseY();
            // Directions are only ±1, so each circle moves 2 px on both axes per call, always
            // diagonally.
            temp.setX(temp.getX() + (temp.getxDir() * translateFactor));
            temp.setY(temp.getY() + (temp.getyDir() * translateFactor));
        }
        postInvalidate(); //causes the onDraw to call again
    }

    /**
     * Each call replaces the thread and the timer with new ones.
     */
    public void startGame() {
        thread = new MenuBallThread(this);
        thread.setRunning(true);
        timer = new Timer();
        timer.start();
        thread.start();
    }

    /**
     * The view is gone once another screen replaces it, so its balls stop moving.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        thread.setRunning(false);
    }

    /**
     * nextInt(2) gives 0 or 1 with equal chance, mapped to 1 or -1, so each axis starts heading
     * either way half the time.
     */
    public int randomDir() {
        if (rand.nextInt(2) == 1) {
            return -1;
        } else {
            return 1;
        }
    }
}
