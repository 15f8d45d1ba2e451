/*
 * Lets the user browse external storage, search the current listing and select entries, then
 * either hand their paths back to the caller or delete them with a timed undo. FileAdapter holds
 * the listing and the directory trail (nameList, pendingIndex), and its companion collections
 * checkedNames and selectedPaths carry the selection that every handler here reads and clears.
 * Deleted paths are hidden at once but queued in pendingDeletes. Only the delayed task after a
 * delete, or back at the top level, removes them from disk, and refreshList hides them from later
 * listings. Search builds a second adapter on a background thread and swaps it in on the main
 * thread.
 */
package com.evbebex.screenpad

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar

import app.files.FileAdapter

import java.io.File
import java.util.Stack

/**
 * Ends with RESULT_OK only from the send button, carrying the chosen paths as intent extras; every
 * other exit sets RESULT_CANCELED.
 */
class FileManagement : AppCompatActivity() {
    private var adapter: FileAdapter? = null
    private var searchAdapter: FileAdapter? = null
    private var fileList: RecyclerView? = null
    private var searchField: EditText? = null
    private var sendButton: ImageButton? = null
    private var deleteButton: ImageButton? = null
    /**
     * Absolute paths already gone from the list but still on disk; undo takes them back off, and a
     * flush pops them and deletes them recursively.
     */
    private val pendingDeletes = Stack<String>()
    /**
     * Back unwinds one step per press: it clears a non-empty search first, then a selection, then
     * climbs one directory, and only at the top with nothing selected does it flush queued deletes
     * and cancel.
     */
    override fun onBackPressed() {
        if (searchField?.text.toString().trim().isNotEmpty()) {
            // Clearing the text runs the search InputFilter with an empty query, which reattaches
            // the main adapter.
            searchField?.setText("")
            adapter?.notifyDataSetChanged()
        } else {
            if (FileAdapter.selectedPaths.isNotEmpty()) {
                FileAdapter.checkedNames.clear()
                FileAdapter.selectedPaths.clear()
                adapter?.notifyDataSetChanged()
                sendButton?.visibility = View.INVISIBLE
                deleteButton!!.visibility = View.INVISIBLE
            } else if (adapter!!.pendingIndex != 0 && adapter!!.nameList.isNotEmpty()) {
                // This is the directory being left, taken from its first child, so it can be found
                // and scrolled to in the parent listing.
                val prev: File? = if (adapter!!.files.isNotEmpty()) adapter!!.files[0]!!.parentFile else null
                adapter!!.pendingIndex = adapter!!.pendingIndex - 1
                if (adapter!!.nameList.isNotEmpty()) {
                    adapter!!.nameList.removeAt(adapter!!.nameList.size - 1)
                }
                // Rebuilds the parent path from the storage root, e.g. nameList ["DCIM"] after the
                // removal gives "<storage root>/DCIM".
                val dir =
                    adapter!!.nameList.fold(Environment.getExternalStorageDirectory().absolutePath) { acc, name -> "$acc/$name" }
                val listedFiles = File(dir).listFiles()
                adapter?.setFiles(FileAdapter.sortFiles(listedFiles!!))
                adapter?.resetThumbnails()
                // A fresh array sized to the new listing, so select-all indexes line up with the
                // new rows.
                adapter?.checkBoxes = arrayOfNulls(adapter!!.files.size)
                adapter?.notifyDataSetChanged()
                if (prev != null) {
                    val location = adapter?.files!!.indexOf(prev)
                    fileList!!.scrollToPosition(location)
                }
                if (adapter!!.nameList.isNotEmpty()) {
                    val path = findViewById<TextView>(R.id.path)
                    // For nameList ["DCIM", "Camera"] the label reads " / DCIM / Camera".
                    val a = " / ${adapter?.nameList?.joinToString(" / ")}"
                    path.text = a
                    path.visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.path).visibility = View.GONE
                }
                sendButton?.visibility = View.INVISIBLE
                deleteButton!!.visibility = View.INVISIBLE
                // The search bar is shown again at its resting position whenever a directory is
                // left.
                val searchBar = findViewById<TextView>(R.id.search)
                searchBar.visibility = View.VISIBLE
                searchBar.translationY = 0f
            } else {
                // Deletes that were not undone take effect here, before the activity returns.
                while (!pendingDeletes.isEmpty()) {
                    val next = pendingDeletes.pop()
                    File(next).deleteRecursively()
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_management)
        val handler = Handler(mainLooper)
        // Picks the orientation opposite to MainActivity.isLandscape: portrait when that is true,
        // user landscape otherwise.
        requestedOrientation =
            if (MainActivity.isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<RelativeLayout>(R.id.file_transfer_coordinator).isForceDarkAllowed = false
        }
        // Tints the whole content tree with the accent color before any view is looked up.
        tintViews(window.decorView.findViewById(android.R.id.content))
        val screenSize = Point()
        windowManager.defaultDisplay?.getSize(screenSize)
        fileList = findViewById(R.id.filelist)
        fileList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Shared by the main adapter: the delete button follows setToolbarVisible, the send button
        // follows setSelectionMenuVisible, and any item action rebuilds the list.
        val selectListener = object : FileAdapter.SelectionListener {
            override fun setToolbarVisible(visible: Boolean) {
                deleteButton!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }

            override fun setSelectionMenuVisible(visible: Boolean) {
                sendButton!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }

            override fun onItemAction(action: String?, newName: String) {
                refreshList(this@FileManagement)
            }
        }
        deleteButton = findViewById(R.id.delete_files)
        deleteButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (FileAdapter.selectedPaths.isEmpty()) return
                deleteButton!!.visibility = View.INVISIBLE
                // selectedPaths is cleared below, so batch keeps this delete's own paths for its
                // timer and its undo.
                pendingDeletes.addAll(FileAdapter.selectedPaths)
                val batch = ArrayList(FileAdapter.selectedPaths)
                // Snapshot for undo: the old listing and the last directory name, used to tell
                // whether the user is still in the same place.
                val filesBefore = adapter!!.files
                val searchBefore = adapter!!.nameList.lastOrNull()
                val count = FileAdapter.selectedPaths.size
                // Each selected path is expected to be in the current listing. E.g. 5 rows with
                // rows 1 and 3 selected gives size 3, and index walks 0, 1→2, 3→4, keeping rows 0,
                // 2 and 4.
                val filtered = arrayOfNulls<File>(adapter!!.files.size - FileAdapter.selectedPaths.size)
                var index = -1
                repeat(filtered.size) { filteredIndex ->
                    index++
                    while (FileAdapter.selectedPaths.contains(adapter!!.files[index]!!.absolutePath)) index++
                    filtered[filteredIndex] = adapter!!.files[index]!!
                }
                FileAdapter.checkedNames.clear()
                FileAdapter.selectedPaths.clear()
                adapter!!.setFiles(filtered)
                adapter!!.notifyDataSetChanged()
                // Row positions shifted, so cached thumbnails no longer match their rows.
                adapter!!.resetThumbnails()
                // After 6000 ms this removes this delete's paths that are still queued; later
                // deletes keep their own timers.
                handler.postDelayed({
                    for (next in batch) if (pendingDeletes.remove(next)) File(next).deleteRecursively()
                }, 6000)
                sendButton?.visibility = View.INVISIBLE
                // Reads "1 file deleted" for one path and "3 files deleted" for three.
                val undo = Snackbar.make(
                    deleteButton!!, "$count file${if (count > 1) "s" else ""} deleted", Snackbar.LENGTH_LONG
                ).setAction("UNDO") {
                    // Taking these paths off the queue cancels both the delayed flush and the flush
                    // on back for them, so nothing of this delete has been removed from disk yet.
                    pendingDeletes.removeAll(batch)
                    // The old listing is put back only if the last directory name is unchanged
                    // (null equals null at the top level); elsewhere the paths simply reappear in
                    // the next listing read from disk.
                    if (searchBefore == adapter!!.nameList.lastOrNull()) {
                        adapter!!.setFiles(filesBefore)
                        adapter!!.notifyDataSetChanged()
                    }
                }
                undo.setActionTextColor(MainActivity.accentColor)
                undo.show()
            }
        })
        val goBack = findViewById<ImageButton>(R.id.go_back)
        goBack.setOnClickListener {
            onBackPressed()
        }

        val all = findViewById<ImageButton>(R.id.all)
        all.setOnClickListener {
                // Acts as a toggle. When every row is selected it clears the selection and
                // reattaches the adapter so rows rebind; otherwise it selects all rows.
                if (FileAdapter.selectedPaths.size == adapter!!.files.size) {
                    FileAdapter.checkedNames.clear()
                    FileAdapter.selectedPaths.clear()
                    fileList?.adapter = adapter
                    sendButton?.visibility = View.INVISIBLE
                    deleteButton!!.visibility = View.INVISIBLE
                } else {
                    for (i in 0 until adapter!!.files.size) {
                        // Rows with no stored checkbox are skipped here; the shared collections
                        // still record them.
                        adapter!!.checkBoxes[i]?.setChecked(true)
                        FileAdapter.checkedNames[adapter!!.files[i]!!.name] = true
                        FileAdapter.selectedPaths.add(adapter?.files?.get(i)?.absolutePath.toString())
                    }
                    sendButton?.visibility = View.VISIBLE
                    deleteButton!!.visibility = View.VISIBLE
                }
            }

        sendButton = findViewById(R.id.send)
        if (sendButton != null) {
            sendButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Builds the result on the main looper and ends the task, so the caller gets
                    // the paths.
                    handler.post {
                        var paths = ""

                        for (path in FileAdapter.selectedPaths) paths += " $path\n"
                        Toast.makeText(
                            this@FileManagement,
                            if (FileAdapter.selectedPaths.isNotEmpty()) " ${FileAdapter.selectedPaths.size} file${if (FileAdapter.selectedPaths.size > 1) "s" else ""}" else "No files selected",
                            Toast.LENGTH_LONG
                        ).show()
                        // Result extras: "len" is the count and "f0" to "f{len-1}" are the paths,
                        // e.g. two selections give len=2, f0 and f1.
                        intent.putExtra("len", FileAdapter.selectedPaths.size)
                        for (i in 0 until FileAdapter.selectedPaths.size) intent.putExtra(
                            "f$i",
                            FileAdapter.selectedPaths.elementAt(i)
                        )
                        setResult(Activity.RESULT_OK, intent)
                        finishAndRemoveTask()
                    }
                }
            })
        }

        // Falls back to the system root directory when external storage gives null.
        val home = Environment.getExternalStorageDirectory() ?: Environment.getRootDirectory()
        val files = FileAdapter.sortFiles(home.listFiles())
        adapter =
            FileAdapter(this, files, selectListener)
        // The selection collections live in FileAdapter's companion, so they are cleared for this
        // new screen.
        FileAdapter.checkedNames.clear()
        FileAdapter.selectedPaths.clear()
        searchField = findViewById(R.id.search)
        if (searchField != null) {
            // The filter runs on every edit. It accepts the edit and, as a side effect, starts a
            // search of the current directory's listing.
            searchField!!.filters = Array(1) { object : InputFilter {
                override fun filter(
                    charSequence: CharSequence, start: Int,
                    end: Int, spanned: Spanned, dstart: Int, dend: Int
                ): CharSequence? {
                    if (adapter != null) {
                        // The filter gets only the typed part, so the query is the field's text after the edit.
                        val query = "${spanned.subSequence(0, dstart)}${charSequence.subSequence(start, end)}${spanned.subSequence(dend, spanned.length)}".lowercase().trim()
                        // A whitespace-only query restores the full list and returns "", so typing
                        // a space into an empty field inserts nothing.
                        if (query.isEmpty()) {
                            fileList?.adapter = adapter
                            return ""
                        }
                        // Matches are case-insensitive substrings of names in the current listing
                        // only, with prefix matches put first before sortFiles. E.g. "ca" over
                        // Camera, Music, Scan keeps Camera and Scan.
                        Thread {
                            val filtered = ArrayList<File>()
                            for (file in adapter!!.files) {
                                if (file != null && query in file.name.lowercase().trim()
                                ) {
                                    if (file.name.lowercase().trim()
                                            .startsWith(query)) filtered.add(
                                        0,
                                        file
                                    ) else filtered.add(file)
                                }
                            }
                            // The adapter is built and attached on the main thread, because it is
                            // bound to the RecyclerView.
                            handler.post {
                                searchAdapter = FileAdapter(
                                    this@FileManagement, FileAdapter.sortFiles(
                                        filtered.toTypedArray()
                                    ), object : FileAdapter.SelectionListener {
                                        override fun setToolbarVisible(visible: Boolean) {
                                            deleteButton!!.visibility =
                                                if (visible) View.VISIBLE else View.INVISIBLE
                                        }

                                        override fun setSelectionMenuVisible(visible: Boolean) {
                                            sendButton!!.visibility =
                                                if (visible) View.VISIBLE else View.INVISIBLE
                                        }

                                        // Opening an item from the results makes the search
                                        // adapter the main one. Depth goes up by one when path2 is
                                        // longer than action and down by one otherwise, so action
                                        // must not be null.
                                        override fun onItemAction(action: String?, path2: String) {
                                            val depth = adapter!!.pendingIndex
                                            adapter = searchAdapter
                                            adapter?.let {
                                                it.pendingIndex = depth + if (path2.length > action!!.length) 1 else -1
                                            }
                                            // The first four split segments are the storage root.
                                            // E.g. "/storage/emulated/0/DCIM/Camera" splits to "",
                                            // storage, emulated, 0, DCIM, Camera, leaving nameList
                                            // ["DCIM", "Camera"].
                                            val b = path2.split("/")
                                            if (adapter != null) {
                                                adapter!!.nameList = b.subList(4, b.size).toMutableList()
                                            }
                                            refreshList(this@FileManagement)
                                        }
                                    })
                                fileList?.adapter = searchAdapter
                            }
                        }.start()
                    } else return ""
                    // Returning the typed text unchanged keeps the edit in the field.
                    return charSequence
                }
            } }
        }
        // The first screen attaches the main adapter and shows the path label only when nameList
        // has entries.
        fileList?.adapter = adapter
        if (adapter!!.nameList.isNotEmpty()) {
            val path = findViewById<TextView>(R.id.path)
            path.text = " / ${adapter?.nameList?.joinToString(" / ")}"
            path.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.path).visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // With power saving on, the activity ends with a canceled result as soon as it is paused.
        if (powerManager.isPowerSaveMode) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Any stop, such as switching apps, ends the activity with a canceled result.
     */
    override fun onStop() {
        super.onStop()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    companion object {
        /**
         * Clears the selection, drops queued-delete paths from the current listing, reattaches the
         * adapter and updates the path label. E.g. files [a, b, c, d] with b and d pending become
         * [a, c].
         */
        fun refreshList(file_management: FileManagement) {
            FileAdapter.checkedNames.clear()
            FileAdapter.selectedPaths.clear()
            if (file_management.pendingDeletes.isNotEmpty()) {
                var deletes = 0
                for (pending in file_management.pendingDeletes) {
                    // File equality compares paths, so only entries whose path equals the queued
                    // string are hidden.
                    val position = file_management.adapter!!.files.indexOf(File(pending))
                    if (position >= 0) {
                        deletes++
                        file_management.adapter!!.files[position] = null
                    }
                }
                var count = -1
                val filtered = arrayOfNulls<File>(file_management.adapter!!.files.size - deletes)
                // count skips the nulled slots; with [a, null, c, null] it takes 0, then 1→2,
                // filling [a, c].
                repeat(filtered.size) { filteredIndex ->
                    do count++ while (file_management.adapter!!.files[count] == null)
                    filtered[filteredIndex] = file_management.adapter!!.files[count]
                }
                file_management.adapter!!.setFiles(
                    filtered
                )
            }
            file_management.fileList?.adapter = file_management.adapter
            if (file_management.adapter?.nameList!!.isNotEmpty()) {
                val path = file_management.findViewById<TextView>(R.id.path)
                path.text =
                    " / ${file_management.adapter?.nameList?.joinToString(" / ")}"
                path.visibility = View.VISIBLE
            } else {
                file_management.findViewById<TextView>(R.id.path).visibility = View.GONE
            }
        }
    }
    /**
     * Walks the tree and takes the first matching branch, so subclasses are listed before their
     * parents: RadioButton and CheckBox before Button, ImageButton before ImageView. The excluded
     * views, GridView and RecyclerView included, are neither tinted nor descended into.
     */
    fun tintViews(v: View) {
        when {
            v.id == R.id.color_selector || v is GridView || v is RecyclerView -> {
                // Don't change the color of these views
            }
            v is RadioButton -> {
                v.buttonTintList = MainActivity.accentTint
            }
            v is SeekBar -> {
                v.progressTintList = MainActivity.accentTint
            }
            v is CheckBox -> {
                v.buttonTintList = MainActivity.accentTint
            }
            v is ImageButton -> v.imageTintList = MainActivity.accentTint
            v is Button -> v.backgroundTintList = MainActivity.accentTint
            v is ImageView -> v.imageTintList = MainActivity.accentTint
            v is ViewGroup -> {
                // If the view is a ViewGroup, recursively iterate over its children and tint them
                val vg = v as ViewGroup
                for (i in 0 until vg.childCount) {
                    val child = vg.getChildAt(i)
                    tintViews(child)
                }
            }
        }
    }
}
