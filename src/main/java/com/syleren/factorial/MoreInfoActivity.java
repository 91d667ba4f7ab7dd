/*
 * Shows how often each decimal digit 0–9 appears in the last factorial result, using the static
 * counts that FactorialLoader fills. The counts are read once in onCreate, so the screen shows the
 * values present when it opens. A load that returns null stops before the counts are reset, so the
 * previous result's counts stay.
 */
package com.syleren.factorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class MoreInfoActivity extends AppCompatActivity {

    /**
     * The index is the digit itself. FactorialLoader resets and refills this array on every load
     * that gives a result, and until the first calculation every count is 0.
     */
    public static int numberDigits[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);

        // Each view is paired with the array index equal to its digit.
        TextView zeroTV = findViewById(R.id.zeros);
        TextView oneTV = findViewById(R.id.ones);
        TextView twoTV = findViewById(R.id.twos);
        TextView threeTV = findViewById(R.id.threes);
        TextView fourTV = findViewById(R.id.fours);
        TextView fiveTV = findViewById(R.id.fives);
        TextView sixTV = findViewById(R.id.sixes);
        TextView sevenTV = findViewById(R.id.sevens);
        TextView eightTV = findViewById(R.id.eights);
        TextView nineTV = findViewById(R.id.nines);

        // For 10! = 3628800 this shows 2 zeros and 2 eights, and one each of 2, 3 and 6.
        zeroTV.setText(String.valueOf(numberDigits[0]));
        oneTV.setText(String.valueOf(numberDigits[1]));
        twoTV.setText(String.valueOf(numberDigits[2]));
        threeTV.setText(String.valueOf(numberDigits[3]));
        fourTV.setText(String.valueOf(numberDigits[4]));
        fiveTV.setText(String.valueOf(numberDigits[5]));
        sixTV.setText(String.valueOf(numberDigits[6]));
        sevenTV.setText(String.valueOf(numberDigits[7]));
        eightTV.setText(String.valueOf(numberDigits[8]));
        nineTV.setText(String.valueOf(numberDigits[9]));

    }
}
