package com.no.yes.ballgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        assertTrue(activity.mediaPlayer.isPlaying());
        assertNotNull(activity.bPop);
        assertNotNull(activity.bMake);

        // 15 balls, each drawn as a body, an outline and two highlights.
        List<float[]> before = draw().circles;
        assertEquals(60, before.size());
        pass(300);
        List<float[]> after = draw().circles;
        assertEquals(60, after.size());
        assertNotEquals(before.get(0)[0] + "," + before.get(0)[1], after.get(0)[0] + "," + after.get(0)[1]);
    }
}
