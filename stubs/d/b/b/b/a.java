// Stands in for a Play library static (d.b.b.b.a): component enabling through PackageManager.
package d.b.b.b;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class a {
    /** Sets the enabled state of {@code component} (1 = enabled), keeping the app running. */
    public static void C(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
