/*
 * Runs a three-slide intro in which each slide shows a title, a description, an image and a list
 * of tips. The Next and Skip buttons share one click listener class that moves the shared
 * slideIndex, relabels both buttons and calls animateSlide, which swaps the slide content between
 * two slide animations and then starts TipRevealTask for that slide's tips. lastSlideIndex records
 * the furthest slide already shown, so only a slide seen for the first time hides the buttons
 * briefly and reveals its tips with pauses. Going past the last slide, or pressing SKIP, records
 * the intro as done and opens NetworkSelection.
 */
package com.evbebex.screenpad

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.files.TipRevealTask
import androidx.appcompat.app.AppCompatActivity
import text.util.StringHelper

class MainActivity2 : AppCompatActivity() {
    lateinit var skipButton: Button

    /**
     * Starting at -1 makes slide 0 count as new on a first visit, since -1 < 0, so its buttons
     * hide and its tips appear with pauses.
     */
    var lastSlideIndex = -1

    lateinit var backgroundAnimation: AnimationDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.intro_slider)

        findViewById<View>(R.id.slider_root).setBackgroundResource(R.drawable.anim1_tip)
        backgroundAnimation = findViewById<View>(R.id.slider_root).background as AnimationDrawable

        //Set Background Animation FadeOut and FadeIn Duration
        backgroundAnimation.setEnterFadeDuration(2000)
        backgroundAnimation.setExitFadeDuration(2000)

        backgroundAnimation.start()

        // Screen size is stored in MainActivity's shared fields before animateSlide runs below,
        // because both the slide animation and TipRevealTask use MainActivity.screenWidth as their
        // off-screen offset.
        val dm: DisplayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        MainActivity.screenHeight = dm.heightPixels
        MainActivity.screenWidth = dm.widthPixels

        skipButton = findViewById(R.id.skip_button)

        // Every visit starts at the first slide. On a revisit, lastSlideIndex starts at the slide
        // count (3), so lastSlideIndex < slideIndex never holds. Buttons are never hidden and tips
        // appear without pauses.
        slideIndex = 0
        if (!MainActivity.introPending) {
            skipButton.visibility = Button.VISIBLE
            skipButton.text = "SKIP"
            lastSlideIndex = slideTitles.size
        }

        // Mode 0 is the Next/Finish path and mode 1 is the Skip/Back path of SlideNavListener.
        findViewById<Button>(R.id.next_button).setOnClickListener(SlideNavListener(0, this))
        skipButton.setOnClickListener(SlideNavListener(1, this))

        animateSlide(true)
    }

    class SlideNavListener // Constructor for initiating Pre-requisites to perform Next Back Slide
        (private val mode: Int, private val activity: MainActivity2) : View.OnClickListener {
        // the method that is called when user clicks Next and Skip Button
        override fun onClick(view: View) {
            when (mode) {
                0 -> {
                    // if clicked Next Button
                    slideIndex++
                    val nextButton = activity.findViewById<Button>(R.id.next_button)
                    // With three slides, moving to index 2 shows FINISH, and indexes 0 and 1 show
                    // NEXT.
                    nextButton.text =
                        if (slideIndex != slideTitles.size - 1) "NEXT" else "FINISH"
                    // A press on FINISH raises slideIndex to 3, which fails this check. The button
                    // is disabled so a second tap cannot launch the next screen twice.
                    if (slideIndex < slideTitles.size) {
                        activity.skipButton.text = "BACK"
                        activity.animateSlide(false)
                    } else {
                        nextButton.isEnabled = false
                        goToNetworkSelection(activity)
                        activity.finish()
                    }
                }

                1 -> {
                    // if clicked Skip Button
                    if (activity.skipButton.text == "SKIP") {
                        activity.skipButton.isEnabled = false
                        goToNetworkSelection(activity)
                    } else {
                        // Going back from slide 1 gives slideIndex 0, so the label returns to SKIP
                        // and the slide animates in the opposite direction.
                        slideIndex--
                        activity.skipButton.text = if (slideIndex == 0) "SKIP" else "BACK"
                        activity.findViewById<Button>(R.id.next_button).text =
                            if (slideIndex != slideTitles.size - 1) "NEXT" else "FINISH"
                        if (slideIndex >= 0) activity.animateSlide(true)
                    }
                }
            }
        }
    }

    // The method which animate the current showing Slide for moving to other
    // direction in Screen
    fun animateSlide(slideRight: Boolean) {
        // A no-argument Handler binds to the calling thread's looper. This method runs from
        // onCreate or a click on the main thread, so the delayed button reveal below runs on the
        // UI thread.
        val handler = Handler()

        // The slide root first moves off screen, right when slideRight is true. When that ends,
        // its texts and image are replaced for slideIndex, and a second animation brings it back
        // to 0 from the opposite edge.
        MainActivity.animateTranslationX(findViewById(R.id.slider_root),
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // update title and description of slide
                    findViewById<TextView>(R.id.txt1).text = slideTitles[slideIndex]
                    findViewById<TextView>(R.id.txt2).text = slideDescriptions[slideIndex]

                    findViewById<ImageView>(R.id.slide_img)
                        .setImageResource(slideImages[slideIndex])

                    MainActivity.animateTranslationX(findViewById(R.id.slider_root),
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animator: Animator) {
                                super.onAnimationEnd(animator)
                                // This runs only the first time a slide is reached. Slides
                                // revisited with Back, or any slide in a repeated intro, keep
                                // their buttons visible.
                                if (lastSlideIndex < slideIndex) {
                                    // hide skip button,
                                    // next button and display it
                                    // after animation
                                    val nextButton = findViewById<Button>(R.id.next_button)
                                    nextButton.visibility = Button.GONE
                                    skipButton.visibility = Button.GONE

                                    // making visible after animation
                                    handler.postDelayed({
                                        // Skip stays hidden on a first view of slide 0 and comes
                                        // back after one second only from slide 1 onward. Next
                                        // always comes back.
                                        if (slideIndex >= 1) {
                                            skipButton.visibility = Button.VISIBLE
                                        }
                                        nextButton.visibility = Button.VISIBLE
                                    }, 1000)
                                }

                                // This is read before lastSlideIndex is updated below, so it is
                                // true only for a slide shown for the first time.
                                val forward = lastSlideIndex < slideIndex

                                //clear previous tips
                                findViewById<LinearLayout>(R.id.tips).removeAllViews()

                                //Run the tip task in other threads
                                val handler = Handler()
                                // The tip task runs on its own thread because it sleeps 300 ms
                                // between tips. It adds views only through this main-thread
                                // handler.
                                Thread(TipRevealTask(this@MainActivity2, handler, forward)).start()

                                // update last slide index
                                if (lastSlideIndex < slideIndex) lastSlideIndex = slideIndex
                            }
                        }, if (slideRight) -MainActivity.screenWidth else MainActivity.screenWidth, 0, 50)
                }
            }, 0, if (slideRight) MainActivity.screenWidth else -MainActivity.screenWidth, 50)
    }

    /**
     * slideIndex lives in the companion so TipRevealTask and the static listener can read it. It
     * outlives the activity, which is why onCreate resets it to 0.
     */
    companion object {
        // slide index
        var slideIndex = 0

        // this our slide titles
        @JvmField val slideTitles = arrayOf(
            "ScreenPad has lot of Features !!",
            "How to Download?",
            "Connect phone and Computer on Same Wifi or Local Network"
        )

        // this our slide descriptions
        @JvmField val slideDescriptions = arrayOf(
            "it is a free best Remote Desktop of your Computer with a lot of Features!!.",
            "Search 'ScreenPad Remote Desktop'.",
            "Run ScreenPad.exe on your Computer."
        )

        // slide images
        @JvmField val slideImages = arrayOf(
            R.drawable.tmslo5,
            R.drawable.tmosl3,
            R.drawable.tmslo4
        )

        /**
         * Both exits from the intro go through here. Clearing MainActivity.introPending makes any
         * later opening of MainActivity2 follow the revisit path in onCreate.
         */
        fun goToNetworkSelection(activity: MainActivity2) {
            //Mark the first time intro as done
            StringHelper.putBoolean(MainActivity.prefs, "first_time_slide", false)

            MainActivity.introPending = false

            val intent = Intent(activity, NetworkSelection::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    // all tips related to each slide list sequentially
    // appears one by one inside TipRevealTask
    val tipTexts = arrayOf(
        //First Slide Tasks
        arrayOf(
            "\ud83d\udcc1 Transfer files from Computer to Phone and vice-versa.",
            "\ud83d\udcbb High-Performance Computer Casting, Zoom, Adjust the resolution, and Adjust picture quality.",
            "\u2328 Track-pad, Keyboard and Shortcuts like Copy, to open File Explorer, Notepad, Calculator,Volume up/down, Shutdown, Restart and many more."
        ),

        //Second Slide Tasks
        arrayOf(
            "Enter Email and you will get the download link in Computer.",
            "Another way is to search 'ScreenPad Remote desktop' on Google. and click on the first website.",
            "As per your Computer Architecture choose download windows 64bit or 32bit button."
        ),

        //Third Slide Tasks
        arrayOf(
            "Make sure phone and Computer is on Same Wifi Network.",
            "Run the ScreenPad app in Windows, you will see your Phone name.",
            "On your Phone, you will see the Computer name as well, Click to start the Journey :)"
        )
    )
}
