/*
 * Checks the first screen after launch. The title and the three buttons must show with the
 * activity's two fonts, background music must play and both sound players must exist. The menu's
 * 15 balls must move and start inside the view.
 */
package com.no.yes.ballgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import java.util.List;

public class StartTest extends HostTest {

    @Test
    public void startsOnTheMainMenuOverMovingBallsWithMusic() throws Exception {
        start();
        TextView title = view(R.id.titleText);
        assertTrue(title.isShown());
        assertEquals("Ball Game", title.getText().toString());
        assertNotNull(activity.font1);
        assertEquals(activity.font1, title.getTypeface());
        for (int id : new int[] {R.id.button4, R.id.creditsButton, R.id.scores_Button}) {
            TextView button = view(id);
            assertTrue(button.isShown());
            assertEquals(activity.font2, button.getTypeface());
        }
        assertNotNull(activity.font2);
        // The music is playing at launch, before any button is clicked.
        assertTrue(activity.mediaPlayer.isPlaying());
        assertNotNull(activity.bPop);
        assertNotNull(activity.bMake);

        // assertBallsMove returns the first of its two drawings, so the bounds checks below use
        // the balls' starting positions.
        List<float[]> before = assertBallsMove();
        MenuBallWorld world = view(R.id.menuWorld);
        // Stepping by 4 lands on each ball's body among its four circles.
        for (int i = 0; i < 60; i += 4) { // each ball starts inside the view, give or take a 2 px step
            float[] ball = before.get(i);
            assertTrue(ball[0] >= ball[2] - 2 && ball[0] <= world.getWidth() - ball[2] + 2);
            assertTrue(ball[1] >= ball[2] - 2 && ball[1] <= world.getHeight() - ball[2] + 2);
        }
    }
}
