/*
 * Checks the credits and top scores menus and the saving of scores, each reached from the main
 * menu that HostTest starts. Scores are added straight through activity.resources and read back as
 * the list adapter's rows. One test writes a bad save file before the activity starts, to see how
 * loading copes with it.
 */
package com.no.yes.ballgame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.util.Date;

public class MenusTest extends HostTest {

    /**
     * The rows come from the adapter rather than from drawn views, so every row counts even if the
     * list would need scrolling.
     */
    private String[] listed() {
        ListView list = view(R.id.scoresList);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = (String) list.getAdapter().getItem(i);
        return rows;
    }

    @Test
    public void creditsShowFourTextsOverMovingBalls() throws Exception {
        start();
        click(R.id.creditsButton);
        for (int id : new int[] {R.id.credits1, R.id.credits2, R.id.credits3, R.id.credits4}) {
            TextView text = view(id);
            assertTrue(text.isShown());
            assertTrue(text.getText().length() > 0);
        }
        assertBallsMove();
        click(R.id.creditsBack);
        assertTrue(view(R.id.titleText).isShown());
        // This waits 100 ms so the credits' ball thread can end, which should leave just the main
        // menu's thread.
        pass(100);
        int running = 0; // only the balls on show still move
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof MenuBallThread) running++;
        assertEquals(1, running);
    }

    @Test
    public void topScoresListEveryScoreHighestFirst() throws Exception {
        start();
        // The scores are added out of order (3, 7, 5), so the list must sort them highest first.
        activity.resources.addScore(new Score(3, new Date()));
        activity.resources.addScore(new Score(7, new Date()));
        activity.resources.addScore(new Score(5, new Date()));
        click(R.id.scores_Button);
        assertTrue(view(R.id.topScoresBanner).isShown());
        assertBallsMove();
        String[] rows = listed();
        assertEquals(3, rows.length);
        // A row holds the score, a two-digit hour and minute, and a date of three two-digit
        // fields; the row itself is the failure message.
        assertTrue(rows[0], rows[0].matches("Score: 7 -- \\d\\d:\\d\\d - \\d\\d/\\d\\d/\\d\\d"));
        assertTrue(rows[1].startsWith("Score: 5 -- "));
        assertTrue(rows[2].startsWith("Score: 3 -- "));
        click(R.id.scoresBack);
        assertTrue(view(R.id.titleText).isShown());
    }

    @Test
    public void scoresAreKeptBetweenRuns() {
        start();
        activity.resources.addScore(new Score(4, new Date()));
        activity.resources.addScore(new Score(9, new Date()));
        // The activity is torn down fully before a second start, so both scores must come back
        // from the save file rather than from memory.
        controller.pause().stop().destroy();

        start();
        click(R.id.scores_Button);
        String[] rows = listed();
        assertEquals(2, rows.length);
        assertTrue(rows[0].startsWith("Score: 9 -- "));
        assertTrue(rows[1].startsWith("Score: 4 -- "));
    }

    @Test
    public void anUnreadableSaveFileLeavesAnEmptyList() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE, and the file gets plain text that cannot be read back as
        // saved scores.
        try (FileOutputStream out = org.robolectric.RuntimeEnvironment.getApplication()
                .openFileOutput("ResourceCentreSave", 0)) {
            out.write("not a save".getBytes());
        }
        start();
        click(R.id.scores_Button);
        // Loading fails without an error reaching the test, which leaves no rows and a highest
        // score of 0.
        assertEquals(0, listed().length);
        assertEquals(0, activity.resources.getHighestScore());
    }
}
