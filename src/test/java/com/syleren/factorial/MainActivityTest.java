/*
 * Drives MainActivity through Robolectric: input validation toasts, showing a loader's result, and
 * keeping results across recreation. It also checks that the menu opens MoreInfoActivity. The
 * digit-count test depends on static counts that a MainActivity calculation leaves for
 * MoreInfoActivity. The loader's result reaches the views only after the main looper is idled.
 */
package com.syleren.factorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Types n, taps the button and idles the main looper until the loader's result lands. */
    private static void calculate(MainActivity activity, String n) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.number_editText)).setText(n);
        activity.findViewById(R.id.factorial_button).performClick();
        // The spinner must show as soon as the button is tapped, before any result exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_spinner).getVisibility());
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, until the factorial
        // view is no longer empty. Idling is needed because the result is posted back to the main
        // looper.
        for (int i = 0; i < 500 && text(activity, R.id.factorial).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertTenFactorialShown(MainActivity activity) {
        assertEquals("3628800", text(activity, R.id.factorial));
        // 3628800 has 7 digits, and 3 + 6 + 2 + 8 + 8 + 0 + 0 = 27.
        assertEquals("Number of Digits :7", text(activity, R.id.numberOfDigits_textView));
        assertEquals("Sum of Digits :27", text(activity, R.id.sumOfDigits_textView));
    }

    @Test
    public void computesFactorialAndRejectsEmptyNegativeOrTooLargeInput()
            throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = activity.findViewById(R.id.factorial_button);

        // With the field still empty, the tap must only raise a toast.
        button.performClick();
        assertEquals(activity.getString(R.string.enter_a_number), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.number_editText)).setText("-3");
        button.performClick();
        assertEquals(activity.getString(R.string.number_must_be_greater_than_0),
                ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.number_editText)).setText("3000000000");
        button.performClick();
        assertEquals(activity.getString(R.string.number_too_large), ShadowToast.getTextOfLatestToast());
        // No loader with id 0 may exist after the three rejected inputs.
        assertNull(activity.getLoaderManager().getLoader(0));

        calculate(activity, "10");
        assertTenFactorialShown(activity);
        // Once the result is shown, the spinner is hidden again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading_spinner).getVisibility());
    }

    @Test
    public void resultsSurviveRecreation() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        calculate(controller.get(), "10");
        Bundle saved = new Bundle();
        // The bundle gets the state the first activity saves, which holds the shown result.
        controller.saveInstanceState(saved);

        // A new activity built from the saved state alone, as after the process was killed.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();

        // The input text and all three result views come back from the bundle without a new
        // calculation.
        assertEquals("10", text(restored, R.id.number_editText));
        assertTenFactorialShown(restored);

        // Recreated while the loader works: the new activity shows the spinner, then the result.
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work is queued on a paused executor, so the computation cannot finish until
        // runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ((EditText) controller.get().findViewById(R.id.number_editText)).setText("5");
        controller.get().findViewById(R.id.factorial_button).performClick();
        controller.recreate();
        // The spinner is looked up on the recreated activity, not on the one that started the
        // load.
        View spinner = controller.get().findViewById(R.id.loading_spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Runs the queued computation, then idles the main looper so the result is delivered to
        // the new activity.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120", text(controller.get(), R.id.factorial));
        assertEquals(View.INVISIBLE, spinner.getVisibility());
    }

    @Test
    public void moreInfoMenuItemOpensDigitCountScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The PopupMenu only provides an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.factorial_button)).getMenu();
        activity.onCreateOptionsMenu(menu);

        activity.onOptionsItemSelected(menu.findItem(R.id.more_info));

        // This returns the Intent that the activity passed to startActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void digitCountScreenShowsCountsOfLastFactorial() throws InterruptedException {
        // Computing 10! fills the static digit counts that the separately built MoreInfoActivity
        // then displays.
        calculate(Robolectric.buildActivity(MainActivity.class).setup().get(), "10");

        MoreInfoActivity info = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();

        int[] ids = {R.id.zeros, R.id.ones, R.id.twos, R.id.threes, R.id.fours,
                R.id.fives, R.id.sixes, R.id.sevens, R.id.eights, R.id.nines};
        // Counts for 3628800: two 0s, one 2, one 3, one 6 and two 8s.
        String[] expected = {"2", "0", "1", "1", "0", "0", "1", "0", "2", "0"};
        for (int digit = 0; digit < 10; digit++) {
            // The message names the digit, so a failure shows which view is wrong.
            assertEquals("digit " + digit, expected[digit],
                    ((TextView) info.findViewById(ids[digit])).getText().toString());
        }
    }
}
