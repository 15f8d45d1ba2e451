package app.files

import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView
import com.evbebex.screenpad.MainActivity
import com.evbebex.screenpad.MainActivity2
import com.evbebex.screenpad.R

/**
 * Shows the tips of the current intro slide one by one, sliding each in from the left
 * */
class TipRevealTask(private val activity: MainActivity2, private val handler: Handler,//Flag to tell thread to wait between tips or not
                    private val pauseBetweenTips: Boolean) : Runnable {
    override fun run() {
        // slideIndex is read when the thread runs, not when it was started.
        for (tip in activity.tipTexts[MainActivity2.slideIndex]) {
            // With a null root, the view is returned unattached and has no layout params until
            // addView.
            val tipLayout = activity.layoutInflater.inflate(R.layout.tip_intro, null, true)
            val txt2 = tipLayout.findViewById<TextView>(R.id.tick_point)
            txt2.text = tip

            //Add the tip on the UI thread
            handler.post {
                //displaying in UI layout
                activity.findViewById<LinearLayout>(R.id.tips).addView(tipLayout)
                // The params are read only after addView into the LinearLayout, which makes this
                // cast valid.
                val linearLayoutParams =
                    tipLayout.layoutParams as LinearLayout.LayoutParams
                // This sets a 15 dp gap below each tip.
                linearLayoutParams.bottomMargin = MainActivity.dpToPx(activity, 15f).toInt()
                tipLayout.layoutParams = linearLayoutParams

                //Run Animation of Translation X
                MainActivity.animateTranslationX(
                    tipLayout, null, -MainActivity.screenWidth,
                    0, 100
                )
            }

            //Wait time in milliseconds between each tip task
            if (pauseBetweenTips) Thread.sleep(300)
        }
    }
}
