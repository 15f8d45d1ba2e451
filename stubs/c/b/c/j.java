// Stands in for androidx.appcompat.app.AppCompatActivity (c.b.c.j): the platform Activity does the work.
package c.b.c;

import android.app.Activity;

public class j extends Activity {
}
