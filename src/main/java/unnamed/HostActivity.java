package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity base (an AppCompatActivity). Code that needs a fragment manager casts its
 * context to this type.
 */
public class HostActivity extends AppCompatActivity {
}
