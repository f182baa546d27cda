package app.styleables;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that host fragments.
 */
public class BaseActivity extends AppCompatActivity {
}
