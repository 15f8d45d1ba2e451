/*
 * Handles a check in the resolution radio group. It maps the checked id to an index, compares it
 * with the saved index, and acts only when the two differ. Index 1 applies remoteWidth by
 * remoteHeight and calls sendMessage(11); higher indexes apply a preset and call sendRequest(12)
 * with its width and height.
 */
package app.files;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

public final class ResolutionChangeListener implements RadioGroup.OnCheckedChangeListener {
        public final MainActivity activity;

        @Override
        public final void onCheckedChanged(RadioGroup v, int selectedId) {
            MainActivity activity = this.activity;
            SharedPreferences prefs = MainActivity.prefs;
            // StringHelper builds the lookup from "RES", the screen width and "_", with
            // remoteWidth and prefs passed along and 1 as the fallback.
            int savedIndex = StringHelper.getIntForKey(StringHelper.newBuilder("RES").append(MainActivity.screenWidth).append("_"), activity.remoteWidth, prefs, 1);
            // Index 1 is the native resolution, the preset resolutions start at index 2
            int selectedIndex = 1;
            // Example: a checked id equal to resolutionButtonIds[2] gives index 4, which reads
            // resolutionPresets[2]; an id missing from the array keeps index 1.
            for(int i = 0; i < activity.resolutionButtonIds.length; ++i) {
                if(activity.resolutionButtonIds[i] == selectedId) {
                    selectedIndex = i + 2;
                }
            }

            // When the new index equals the saved one, nothing is applied or sent.
            if (savedIndex != selectedIndex) {
                if (selectedIndex == 1) {
                    activity.setResolution(activity.remoteWidth, activity.remoteHeight, selectedId, selectedIndex);
                    activity.sendMessage(11);
                } else {
                    // The index is shifted back by two: the button at position 0 gives index 2,
                    // which reads resolutionPresets[0].
                    int width = activity.resolutionPresets[selectedIndex - 2].first;
                    int height = activity.resolutionPresets[selectedIndex - 2].second;
                    activity.setResolution(width, height, selectedId, selectedIndex);
                    activity.sendRequest(12, width, height);
                }
            }
        }

        public ResolutionChangeListener(MainActivity activity) {
            this.activity = activity;
        }
    }
