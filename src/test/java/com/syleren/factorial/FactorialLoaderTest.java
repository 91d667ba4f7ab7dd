/*
 * Checks FactorialLoader by calling loadInBackground directly, so each computation runs
 * synchronously on the test thread. The second test also reads the static sum and digit-count
 * arrays that a load writes into MainActivity and MoreInfoActivity.
 */
package com.syleren.factorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FactorialLoaderTest {

    private static String load(int n) {
        return new FactorialLoader(RuntimeEnvironment.getApplication(), n).loadInBackground();
    }

    @Test
    public void computesFactorialDigits() {
        assertEquals("1", load(0));
        assertEquals("1", load(1));
        // 25! has 26 digits, more than a long can hold.
        assertEquals("15511210043330985984000000", load(25));
    }

    @Test
    public void eachLoadResetsSumAndDigitCounts() {
        // Loading 10! first leaves nonzero totals behind, so the next asserts only pass if a load
        // clears them.
        load(10);

        assertEquals("120", load(5));
        // 120 gives 1 + 2 + 0 = 3, and one each of the digits 0, 1 and 2.
        assertEquals(3, MainActivity.sum);
        assertArrayEquals(new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0}, MoreInfoActivity.numberDigits);
    }
}
