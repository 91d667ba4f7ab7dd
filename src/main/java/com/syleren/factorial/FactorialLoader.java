package com.syleren.factorial;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Computes mNumber! as a decimal string, or null when it has more digits than the array holds. As
 * side effects it also fills MainActivity.sum and MoreInfoActivity.numberDigits.
 */
class FactorialLoader extends AsyncTaskLoader<String>{

    private int mNumber;
    private int rem = 0;
    private static final int ARRAY_SIZE = 100000;
    private int numArr[] = new int[ARRAY_SIZE];

    FactorialLoader(Context context, int number) {
        super(context);
        mNumber = number;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public String loadInBackground() {

        StringBuilder fact = new StringBuilder();

        int i;
        for (i = 0; i < ARRAY_SIZE; i++) {
            numArr[i] = 0;
        }

        // The value starts at 1, so inputs 0 and 1 give "1" because the multiply loop never runs.
        numArr[ARRAY_SIZE -1] = 1;

        // Multiply the decimal digit array (least significant digit last) by each factor
        for (int j = 2; j <= mNumber; j++) {
            for (i = ARRAY_SIZE - 1; i > 0; i--) {
                // Example: digit 7 times factor 5 plus carry 3 is 38, so 8 is stored and 3 is
                // carried.
                int tmp = numArr[i] * j + rem;
                rem = 0;
                if (tmp > 9) {
                    numArr[i] = tmp % 10;
                    rem = tmp / 10;
                } else {
                    numArr[i] = tmp;
                }
            }
            // A carry out of the top digit means n! has more digits than the array holds.
            if (rem != 0) {
                return null;
            }
            // Clearing the carry keeps it from leaking into the next factor's pass.
            rem = 0;
        }

        boolean pass = false;
        // The shared totals are reset on every load that gives a result so they don't add up across
        // runs.
        MainActivity.sum = 0;

        for (int y = 0;y<10;y++) {
            MoreInfoActivity.numberDigits[y] = 0;
        }

        // Skip leading zeros, then collect digits, their sum and per-digit counts
        for (i = 0; i < ARRAY_SIZE; i++) {
            if(numArr[i] != 0) {
                pass = true;
            }
            if(numArr[i] != 0 || pass == true) {
                fact.append(Integer.toString(numArr[i]));
                MainActivity.sum += numArr[i];
                MoreInfoActivity.numberDigits[numArr[i]]++;
            }
        }

        return fact.toString();
    }

}
