// Stands in for androidx.appcompat.app.AppCompatActivity: the platform Activity does the work.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
