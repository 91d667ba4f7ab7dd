/*
 * Reads a non-negative whole number from the text field, computes its factorial in the background
 * with FactorialLoader under loader id 0, and shows the digits, the digit count and the digit sum.
 * The button handler checks the input and restarts the loader. The loader manager then calls
 * onCreateLoader, which reads the field again, and later onLoadFinished, which hides the spinner
 * and fills the three text views, or shows a toast when the result is null. The shown texts are
 * saved into the bundle and put back on recreation, and a menu item opens MoreInfoActivity.
 */
package com.syleren.factorial;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<String>{

    Button button;
    EditText number;
    TextView factorialTV, SODTV, NODTV;
    /**
     * FactorialLoader writes this on its background thread and onLoadFinished reads it, so it
     * holds the digit sum of the last load that returned a string.
     */
    static long sum = 0;
    ProgressBar progressBar;
    LoaderManager loaderManager;

    /**
     * Bundle keys shared by onSaveInstanceState and GetActivityState.
     */
    final String NUMBER_KEY = "number";
    final String FACTORIAL_KEY = "factorial";
    final String NOD_KEY = "numberOfDigits";
    final String SOD_KEY = "sumOfDigits";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        number = findViewById(R.id.number_editText);
        factorialTV = findViewById(R.id.factorial);
        NODTV = findViewById(R.id.numberOfDigits_textView);
        SODTV = findViewById(R.id.sumOfDigits_textView);
        progressBar = findViewById(R.id.loading_spinner);

        factorialTV.setMovementMethod(new ScrollingMovementMethod());

        progressBar.setVisibility(View.INVISIBLE);

        // This must run after the views are looked up above, because it writes into them.
        GetActivityState(savedInstanceState);

        CalculateButtonClickListener();

        loaderManager = getLoaderManager();
        // A load kept across recreation reports to this activity from now on, and hides the
        // spinner again when its result arrives.
        if (loaderManager.getLoader(0) != null) {
            progressBar.setVisibility(View.VISIBLE);
            loaderManager.initLoader(0, null, this);
        }
    }

    /**
     * The bundle is null on first launch. Each key is checked on its own, so a missing key leaves
     * that view as inflated.
     */
    void GetActivityState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {

            if(savedInstanceState.containsKey(NUMBER_KEY)) {
                number.setText(savedInstanceState.getString(NUMBER_KEY));
            }
            if(savedInstanceState.containsKey(FACTORIAL_KEY)) {
                factorialTV.setText(savedInstanceState.getString(FACTORIAL_KEY));
            }
            if(savedInstanceState.containsKey(SOD_KEY)) {
                SODTV.setText(savedInstanceState.getString(SOD_KEY));
            }
            if(savedInstanceState.containsKey(NOD_KEY)) {
                NODTV.setText(savedInstanceState.getString(NOD_KEY));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The full factorial text is saved, so a restored screen shows the old result without
        // computing it again.
        outState.putString(NUMBER_KEY, number.getText().toString());
        outState.putString(FACTORIAL_KEY, factorialTV.getText().toString());
        outState.putString(NOD_KEY, NODTV.getText().toString());
        outState.putString(SOD_KEY, SODTV.getText().toString());
    }

    public void CalculateButtonClickListener() {

        button = findViewById(R.id.factorial_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String numberText = number.getText().toString();

                // Empty input gets a prompt toast and starts no load.
                if(!numberText.isEmpty() && !numberText.equals("")) {
                    int tmp;
                    try {
                        // Any text parseInt rejects, such as a value past int's range, gets the
                        // too-large message.
                        tmp = Integer.parseInt(numberText);
                    } catch (NumberFormatException e) {
                        Toast.makeText(MainActivity.this, R.string.number_too_large, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 0 is accepted: the loader's multiply loop starts at 2 and doesn't run, so
                    // the array keeps its single 1 and the result is "1".
                    if(tmp < 0) {
                        Toast.makeText(MainActivity.this, R.string.number_must_be_greater_than_0, Toast.LENGTH_SHORT).show();
                    } else {
                        // restartLoader drops any load already running under id 0 and builds a new
                        // one through onCreateLoader, so tmp isn't passed along and the field is
                        // read again there.
                        loaderManager.restartLoader(0, null,MainActivity.this);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(MainActivity.this, R.string.enter_a_number, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        number = findViewById(R.id.number_editText);
        // The text is trimmed here but not in the click check.
        return new FactorialLoader(MainActivity.this, Integer.parseInt(number.getText().toString().trim()));
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        if (data == null) {
            // The loader gives no result when n! has more digits than it can hold.
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.number_too_large, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader skips leading zeros, so the length is the digit count. For example 10! =
        // 3628800 gives 7 digits and a sum of 27.
        String NOD = String.valueOf(data.length());
        progressBar.setVisibility(View.INVISIBLE);
        factorialTV.setText(data);
        NODTV.setText("Number of Digits :" + NOD);
        SODTV.setText("Sum of Digits :" + String.valueOf(sum));
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // MoreInfoActivity reads the digit counts the loader left in its static array.
        if (item.getItemId() == R.id.more_info) {
            startActivity(new Intent(this, MoreInfoActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
