/*
 * Drives a whole game through the activity that HostTest hosts. Each test opens the game from the
 * main menu, taps the surface and lets real time pass for the game's threads. It then checks the
 * score, the sounds, the drawn circles and texts, and the pause and game over menus. Each test
 * must call newGame first, because newGame fills the world field and draws once so the surface has
 * a size before any tap uses its width or height.
 */
package com.no.yes.ballgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

public class GameTest extends HostTest {
    BallWorld world;

    private void newGame() {
        start();
        click(R.id.button4);
        world = view(R.id.mySurface);
        draw(); // the game learns its size on its first draw
    }

    /** The body of ball i, as last drawn: {x, y, radius}. */
    private float[] ball(int i) {
        // Each ball draws four circles (a body, an outline and two highlights), so ball i's body
        // is at index 4 * i. Each call draws the window afresh, so two calls can see different
        // positions.
        return draw().circles.get(4 * i);
    }

    private void tapCentre() {
        tap(world, world.getWidth() / 2f, world.getHeight() / 2f);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private void waitForGameOver() throws InterruptedException {
        // This polls every 100 ms up to 130 times, about 13 s, which covers the 10 s countdown
        // plus thread lag; the assert after it fails if the menu never appears.
        for (int i = 0; i < 130 && !shown(R.id.gameOverMenu); i++) pass(100);
        assertTrue(shown(R.id.gameOverMenu));
    }

    @Test
    public void tapsMakeAndPopBallsThatGrow() {
        newGame();
        int w = world.getWidth();
        int h = world.getHeight();
        // The score counts the balls made and not yet popped, so one tap gives 1, and the new
        // ball's centre lies within 10 px of the tap.
        tapCentre();
        assertEquals(1, world.getScore());
        assertTrue(activity.bMake.isPlaying());
        float[] first = ball(0);
        assertEquals(w / 2f, first[0], 10);
        assertEquals(h / 2f, first[1], 10);

        assertFalse(activity.bPop.isPlaying());
        // A tap inside a ball pops it, which brings the score back to 0 and starts the pop sound.
        tap(world, first[0], first[1]);
        assertEquals(0, world.getScore());
        assertTrue(activity.bPop.isPlaying());

        tapCentre();
        // The second ball is larger than the first, so a ball made later is bigger.
        assertTrue(ball(0)[2] > first[2]);
        // Too near the edge for a ball of that size: none is made.
        tap(world, 2, 2);
        tap(world, w - 2, h - 2);
        // The score is still 1, so neither edge tap added a ball.
        assertEquals(1, world.getScore());
    }

    @Test
    public void ballsMoveAndBounceInsideTheView() throws Exception {
        newGame();
        tapCentre();
        float previous = ball(0)[0];
        boolean right = false;
        boolean left = false;
        // Forty steps of 75 ms take about 3 s. Each centre must stay a radius from every side,
        // with 2 px of slack for one step of movement. Seeing x both rise and fall shows a bounce
        // off a side.
        for (int i = 0; i < 40; i++) {
            pass(75);
            float[] ball = ball(0);
            assertTrue(ball[0] >= ball[2] - 2 && ball[0] <= world.getWidth() - ball[2] + 2);
            assertTrue(ball[1] >= ball[2] - 2 && ball[1] <= world.getHeight() - ball[2] + 2);
            right |= ball[0] > previous;
            left |= ball[0] < previous;
            previous = ball[0];
        }
        assertTrue(right && left);
    }

    @Test
    public void gameEndsTenSecondsAfterTheLastNewBall() throws Exception {
        newGame();
        tapCentre();
        assertEquals("[1]", draw().texts.toString()); // the count, and no countdown yet
        pass(6500);
        assertFalse(shown(R.id.gameOverMenu));
        List<String> texts = draw().texts;
        assertEquals("1", texts.get(0));
        int countdown = Integer.parseInt(texts.get(1)); // 10 less the whole seconds passed
        // At 6.5 s the countdown is 10 - 6 = 4, and the time taken by drawing and by thread
        // scheduling can push the clock past 7 s, which gives 3.
        assertTrue(countdown == 3 || countdown == 4);

        waitForGameOver();
        assertEquals("Your Score: 1", text(R.id.GOscore));
        assertEquals("Highest: 1", text(R.id.GOhighest));
        // The pause button is hidden while the game over menu is up.
        assertFalse(shown(R.id.button2));
        // The finished game's score has been saved as one entry.
        assertEquals(1, activity.resources.getScores().size());

        click(R.id.GORestart);
        assertFalse(shown(R.id.gameOverMenu));
        assertTrue(shown(R.id.button2));
        assertEquals(0, world.getScore());
        // The restarted game gets no taps, so it ends on 0. Highest stays 1 because it is the best
        // saved score, and two scores are now kept.
        waitForGameOver(); // a new countdown has run out
        assertEquals("Your Score: 0", text(R.id.GOscore));
        assertEquals("Highest: 1", text(R.id.GOhighest));
        assertEquals(2, activity.resources.getScores().size());

        click(R.id.GOmainMenu);
        assertTrue(view(R.id.titleText).isShown());
    }

    @Test
    public void theActivitysGameOverShowsTheScoreOnTheGameOverMenu() {
        newGame();
        tapCentre();
        // Calling gameOver directly fills the menu with the current score without waiting for the
        // countdown.
        activity.gameOver();
        assertTrue(shown(R.id.gameOverMenu));
        assertEquals("Your Score: 1", text(R.id.GOscore));
    }

    @Test
    public void pauseFreezesTheGameAndResumeGoesOnWithTheCountdown() throws Exception {
        newGame();
        tapCentre();
        pass(1500);
        click(R.id.button2);
        assertTrue(shown(R.id.pauseMenu));
        assertEquals("Your Score: 1", text(R.id.pScore));
        // timeAtPause holds the game time in ms when paused, which is at least 1000 after 1.5 s of
        // play.
        int pausedAt = world.timeAtPause;
        assertTrue(pausedAt >= 1000);

        // This waits for a tick that may already be running to end, so positions read after it
        // must not change.
        pass(100); // the game's last tick
        float[] ball = ball(0);
        pass(300);
        // With zero tolerance the ball must not have moved while paused, and taps on it or
        // elsewhere leave the score alone.
        assertEquals(ball[0], ball(0)[0], 0);
        tap(world, ball[0], ball[1]);
        tap(world, 40, 40);
        assertEquals(1, world.getScore());

        click(R.id.pResume);
        assertFalse(shown(R.id.pauseMenu));
        pass(1000);
        click(R.id.button2);
        // Game time goes on from pausedAt instead of restarting, so 1 s of play adds at least 700
        // ms, which leaves room for lag.
        assertTrue(world.timeAtPause >= pausedAt + 700);

        // Restarting from the pause menu starts a fresh game at score 0.
        click(R.id.Prestart);
        assertFalse(shown(R.id.pauseMenu));
        assertEquals(0, world.getScore());
        click(R.id.button2);
        click(R.id.PmainMenu);
        assertTrue(view(R.id.titleText).isShown());
    }
}
