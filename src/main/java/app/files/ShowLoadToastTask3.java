package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

public final class ShowLoadToastTask3 implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            // Shows a long toast, since 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, "Load hii", 1).show();
        }

        public ShowLoadToastTask3(MainActivity arg1) {
            this.activity = arg1;
        }
    }
