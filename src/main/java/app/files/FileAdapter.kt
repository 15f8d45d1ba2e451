/*
 * Shows a folder's files as RecyclerView tiles, each with a name, a size, an icon or thumbnail and
 * a selection checkbox. The files array comes from the constructor or setFiles, and
 * onBindViewHolder reads it by position to fill each tile. For image files it also starts a
 * LoadThumbnailTask thread, and it attaches a FileClickListener and a ToggleCheckListener to the
 * tile. Checked state lives in companion collections shared by every adapter, so it outlives
 * rebinding and setFiles. setItemChecked updates that state and tells the SelectionListener
 * whether the toolbar and selection menu should show. sortFiles groups an array by kind before it
 * is displayed.
 */
package app.files

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.screenpad.MainActivity
import com.evbebex.screenpad.R
import java.io.File
import java.util.ArrayList
import kotlin.math.pow
import unnamed.FileClickListener

class FileAdapter(
    @JvmField val context: Context, data: Array<File?>,
    var listener: SelectionListener
) :
    RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    var pendingIndex: Int = 0
    @JvmField var files: Array<File?>
    /**
     * Created in init through resetThumbnails, with one slot per position. A null slot makes
     * onBindViewHolder show the tinted placeholder icon instead.
     */
    lateinit var thumbnails: Array<Bitmap?>
    /**
     * Sized to the constructor's data. setFiles replaces it whenever the list changes length.
     */
    var checkBoxes: Array<CheckBox?> = arrayOfNulls<CheckBox>(data.size)
    @JvmField var decodeOptions: BitmapFactory.Options = BitmapFactory.Options()
    var nameList: MutableList<String> = ArrayList()

    init {
        files = data
        // An inSampleSize of 2 halves both dimensions, so a 4000x3000 image decodes to 2000x1500
        // with a quarter of the pixels.
        decodeOptions.inSampleSize = 2
        decodeOptions.inJustDecodeBounds = false
        resetThumbnails()
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * The id is just the position, so ids do not follow a file when setFiles reorders the list.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getItemViewType(i: Int): Int {
        return 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val itemView: RelativeLayout = LayoutInflater.from(context)
            .inflate(R.layout.file_tile, parent, false) as RelativeLayout
        val h = FileViewHolder(itemView)
        return h
    }

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: FileViewHolder, pos: Int) {
        val itemView: View = holder.itemView
        // Tied to the main looper and handed to the thumbnail thread started below.
        val handler = Handler(context.mainLooper)
        val textView: TextView? = itemView.findViewById(R.id.name)
        textView?.text = files[pos]?.name
        val size_textView: TextView? = itemView.findViewById(R.id.file_size)
        if (files[pos]!!.isFile) {
            // A recycled row may come from a folder, whose size was hidden.
            size_textView?.visibility = View.VISIBLE
            try {
                // File.totalSpace is 0 when the path names no partition, and the size is hidden in
                // that case.
                if (files[pos]!!.totalSpace > 0) {
                    // Human-readable size with two decimals, using decimal (1000-based) units
                    size_textView?.text =
                        if (files[pos]!!.length().toDouble() > 10.0.pow(9.0)) "${(files[pos]!!.length() / 10.0.pow(9.0) * 100).toInt() / 100f}GB" else if (files[pos]!!.length()
                                .toDouble() > 10.0.pow(6.0)
                        ) "${(files[pos]!!.length() / 10.0.pow(6.0) * 100).toInt() / 100f}MB" else if (files[pos]!!.length()
                                .toDouble() > 10.0.pow(3.0)
                        ) "${(files[pos]!!.length() / 10.0.pow(3.0) * 100).toInt() / 100f}KB" else "${files[pos]!!.length()} Bytes"
                } else {
                    size_textView?.visibility = View.INVISIBLE
                }
            } catch (e: SecurityException) {
                size_textView?.visibility = View.INVISIBLE
            }
            // The extension test is case-insensitive, so "IMG.JPG" counts as an image.
            if (files[pos]!!.name.lowercase().endsWith(".png") ||
                files[pos]!!.name.lowercase().endsWith(".ico") ||
                files[pos]!!.name.lowercase().endsWith(".webp") ||
                files[pos]!!.name.lowercase().endsWith(".jpg") ||
                files[pos]!!.name.lowercase().endsWith(".jpeg")
            ) {

                // A thread starts on every bind, even when this slot already holds a bitmap.
                Thread(LoadThumbnailTask(this, pos, handler, itemView)).start()
                if (thumbnails[pos] != null) {
                    val imageView: ImageView? = itemView.findViewById(R.id.image)
                    imageView?.setImageBitmap(thumbnails[pos])
                    // Clears any accent tint a recycled row carried, so the thumbnail keeps its
                    // own colors.
                    itemView.findViewById<ImageView>(R.id.image).imageTintList = null
                } else {
                    val imageView: ImageView? = itemView.findViewById(R.id.image)
                    imageView?.setImageResource(R.drawable.ic_baseline_image_24)
                    itemView.findViewById<ImageView>(R.id.image).imageTintList =
                        ColorStateList.valueOf(
                            MainActivity.accentColor
                        )
                }
            } else {
                val imageView: ImageView? = itemView.findViewById(R.id.image)
                imageView?.setImageResource(R.drawable.ic_baseline_insert_drive_file_24)
                itemView.findViewById<ImageView>(R.id.image).imageTintList = ColorStateList.valueOf(
                    MainActivity.accentColor)
            }
        } else {
            val imageView: ImageView? = itemView.findViewById(R.id.image)
            imageView?.setImageResource(R.drawable.ic_baseline_folder_24)
            itemView.findViewById<ImageView>(R.id.image).imageTintList = ColorStateList.valueOf(
                MainActivity.accentColor)
        }

        // Directories get mode 0 and files get mode 1.
        val listener = if (files[pos]!!.isDirectory) {
            size_textView?.visibility = View.INVISIBLE
            FileClickListener(0, pos, this)
        } else {
            FileClickListener(1, pos, this)
        }
        itemView.setOnClickListener(listener)

        checkBoxes[pos] = itemView.findViewById<View>(R.id.check) as CheckBox
        // Dropping the old listener first stops the isChecked change below from calling a stale
        // position's listener.
        checkBoxes[pos]?.setOnCheckedChangeListener(null)
        // Map.getOrDefault needs API 24. Older devices read the value directly and treat null as
        // unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            checkBoxes[pos]?.isChecked =
                checkedNames.getOrDefault(files[pos]!!.name, false)
        } else {
            val b = checkedNames[files[pos]!!.name]
            checkBoxes[pos]?.isChecked = b ?: false
        }
        checkBoxes[pos]?.setOnCheckedChangeListener(ToggleCheckListener(this, pos))
    }

    fun resetThumbnails() {
        // The counter goes up on every reset in any adapter, not once per adapter.
        instanceCount++
        thumbnails = arrayOfNulls(files.size)
    }

    // Thumbnail and checkbox slots follow the new positions.
    fun setFiles(data: Array<File?>) {
        files = data
        resetThumbnails()
        checkBoxes = arrayOfNulls(data.size)
    }

    /**
     * Name-keyed checkedNames drives the checkboxes, and path-keyed selectedPaths drives toolbar
     * visibility. The method returns true in every case.
     */
    fun setItemChecked(index: Int, check: Boolean): Boolean {
        checkedNames[files[index]!!.name] = check
        val path = files[index]!!.absolutePath;

        if (!check) {
            selectedPaths.remove(path)
            // The toolbar and menu hide only when the last selected path is removed.
            if (selectedPaths.isEmpty()) {
                listener.setToolbarVisible(false)
                listener.setSelectionMenuVisible(false)
            } else {
                listener.setToolbarVisible(true)
                listener.setSelectionMenuVisible(true)
            }
        } else {
            selectedPaths.add(path);
            listener.setToolbarVisible(true)
            listener.setSelectionMenuVisible(true)
        }
        return true
    }

    /**
     * The holder keeps no view references, so each bind looks its views up again.
     */
    class FileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(
            itemView
        )

    /**
     * onItemAction is part of the interface but is not called anywhere in this class.
     */
    interface SelectionListener {
        fun setToolbarVisible(visible: Boolean)

        fun setSelectionMenuVisible(visible: Boolean)

        fun onItemAction(action: String?, path: String)
    }


    companion object {
        val instance: FileAdapter? = null
        var instanceCount = 0

        /**
         * Both collections are static, so they are shared by all adapters and persist across
         * setFiles.
         */
        var checkedNames: MutableMap<String, Boolean> = mutableMapOf()
        var selectedPaths: MutableSet<String> = mutableSetOf()

        // Orders files as images, then audio/video, then other files, then folders
        fun sortFiles(temp: Array<File?>): Array<File?> {
            val image_dots: MutableList<Int> = ArrayList()
            val folder_dots: MutableList<Int> = ArrayList()
            val file_dots: MutableList<Int> = ArrayList()
            val misc_dots: MutableList<Int> = ArrayList()

            for (i in temp.indices) {
                // A null entry throws a NullPointerException here.
                val file = temp[i]!!
                if (file.isDirectory) {
                    folder_dots.add(i)
                } else if (file.name.lowercase().endsWith(".jpg") ||
                    file.name.lowercase().endsWith(".jpeg") ||
                    file.name.lowercase().endsWith(".webp") ||
                    file.name.lowercase().endsWith(".png") ||
                    file.name.lowercase().endsWith(".ico")
                ) {
                    image_dots.add(i)
                } else if (file.name.lowercase().endsWith(".mp3") || file.name.lowercase()
                        .endsWith(".mp4")
                ) {
                    misc_dots.add(i)
                } else {
                    file_dots.add(i)
                }
            }
            val r = arrayOfNulls<File>(temp.size)
            for (i in r.indices) {
                // The groups are joined as images, then mp3/mp4, then other files, then folders,
                // and each group keeps its input order. For example, [dir A, b.mp3, c.png, d.txt]
                // gives [c.png, b.mp3, d.txt, A].
                r[i] =
                    if (i < image_dots.size) temp[image_dots[i]] else if (i < misc_dots.size + image_dots.size) temp[misc_dots[i - image_dots.size]] else if (i < file_dots.size + misc_dots.size + image_dots.size) temp[file_dots[i - image_dots.size - misc_dots.size]] else temp[folder_dots[i - image_dots.size - file_dots.size - misc_dots.size]]
            }
            return r
        }
    }
}
