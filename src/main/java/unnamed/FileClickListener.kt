package unnamed

import android.view.View
import app.files.FileAdapter
import java.io.File

/**
 * Click on a row of the file list. Mode 0 (a folder) lists that folder in the same adapter and
 * tells the listener which directory was left and which was entered; mode 1 (a file) toggles the
 * row's checkbox.
 */
class FileClickListener(private val mode: Int, private val position: Int, private val adapter: FileAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val file = adapter.files[position] ?: return
        if (mode == 1) {
            adapter.checkBoxes[position]?.toggle()
            return
        }
        val left = file.parent ?: file.absolutePath
        // An unreadable folder lists as empty.
        adapter.setFiles(FileAdapter.sortFiles(file.listFiles() ?: arrayOfNulls<File>(0)))
        // The selection belongs to the folder being left.
        FileAdapter.checkedNames.clear()
        FileAdapter.selectedPaths.clear()
        adapter.listener.setToolbarVisible(false)
        adapter.listener.setSelectionMenuVisible(false)
        adapter.pendingIndex++
        adapter.nameList.add(file.name)
        adapter.notifyDataSetChanged()
        adapter.listener.onItemAction(left, file.absolutePath)
    }
}
