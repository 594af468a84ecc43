/*
 * Dialog that lists the regular files in a storage folder, optionally filtered by a
 * case-insensitive extension, and reports the tapped one. onCreate reads the folder path, the
 * extension and the compat flag from the arguments. onCreateDialog builds the list dialog and
 * calls loadFiles, which resolves the folder, adds each matching File to the adapter and refreshes
 * it once. A tap cancels the dialog and passes the File to the listener.
 */
package com.realsil.sdk.support.file

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.FileUtils
import com.realsil.sdk.support.R
import java.io.File
import java.util.Locale

class FileDialogFragment : DialogFragment() {
    private var listener: OnFileSelectedListener? = null

    private lateinit var fileInfoAdapter: FileInfoAdapter

    /**
     * Compat mode requires this to be set, since loadFiles reads it with !!.
     */
    private var dirPath: String? = null

    private var extensionFilter: String? = null

    /**
     * When true, the folder is dirPath itself, created if needed; otherwise
     * FileUtils.getSaveFolder resolves it.
     */
    private var useCompatDir: Boolean = false

    companion object {
        const val TAG = "FileDialogFragment"

        const val EXTRA_KEY_FILE_DIR = "fileDir"

        const val EXTRA_KEY_FILE_DIR_COMPAT = "fileDirCompat"

        const val EXTRA_KEY_FILE_EXTENSION = "fileExtension"

        /**
         * The result of mkdirs is ignored, so the File is returned whether or not the folder now
         * exists.
         */
        fun getSaveFolder(path: String): File {
            val fileDir = File(path)
            fileDir.mkdirs()
            return fileDir
        }

        fun getInstance(): FileDialogFragment {
            val fragment = FileDialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * args replaces the default arguments only when non-null; the listener lives in a field.
         */
        fun getInstance(
            args: Bundle?,
            listener: OnFileSelectedListener?
        ): FileDialogFragment {
            val fragment = FileDialogFragment()
            if (args != null) {
                fragment.arguments = args
            }
            fragment.listener = listener
            return fragment
        }
    }


    private fun handleItemClick(
        fragment: FileDialogFragment,
        dialog: AlertDialog,
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        val file = fragment.fileInfoAdapter!!.getFileInfo(position) ?: return
        dialog.cancel()
        fragment.listener!!.onItemClicked(position, file)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dirPath = it.getString(EXTRA_KEY_FILE_DIR)
            extensionFilter = it.getString(EXTRA_KEY_FILE_EXTENSION)
            // Defaults to false when the key is absent.
            useCompatDir = it.getBoolean(EXTRA_KEY_FILE_DIR_COMPAT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RtkAlertDialogTheme)
        builder.setTitle(R.string.rtksdk_title_select_file)

        val rtkView = layoutInflater
            .inflate(R.layout.rtksdk_fragment_select_file, null)

        val listView = rtkView.findViewById<ListView>(android.R.id.list)
        listView.setEmptyView(rtkView.findViewById(android.R.id.empty))
        fileInfoAdapter = FileInfoAdapter(activity)
        listView.adapter = fileInfoAdapter

        val dialog = builder.setView(rtkView).create()

        listView.setOnItemClickListener { parent, view, position, id ->
            handleItemClick(this, dialog, parent, view, position, id)
        }

        // Called after the adapter has been assigned, because loadFiles uses it.
        loadFiles()

        return dialog
    }

    /**
     * Fills the file list when the dialog is created.
     */
    fun loadFiles() {
        // Clearing first keeps a repeated load from adding the same files twice.
        fileInfoAdapter.clear()
        // in compat mode the folder is created directly from the given path
        val saveFolder: File = if (useCompatDir) {
            getSaveFolder(dirPath!!)
        } else {
            FileUtils.getSaveFolder(dirPath)
        }
        val path = saveFolder.path
        // listFiles gives null when the path is not a readable directory; the adapter then stays
        // empty and is not notified.
        val files = saveFolder.listFiles()
        if (files == null || files.isEmpty()) {
            ZLogger.w("no file in the dir: $path")
            return
        }
        for (file in files) {
            // Subfolders and other entries that are not regular files are skipped.
            if (!file.isFile) {
                continue
            }
            //check filter extension
            if (!TextUtils.isEmpty(extensionFilter)) {
                // Matching ignores case, so a filter of "bin" keeps "A.BIN"; when getSuffix
                // returns null, the file is kept, not skipped.
                val fileExtension = FileUtils.getSuffix(file)
                if (fileExtension != null && extensionFilter!!.uppercase(Locale.getDefault()) != fileExtension.uppercase(
                        Locale.getDefault()
                    )
                ) {
                    continue
                }
            }
            fileInfoAdapter.addFileInfo(file)
        }
        // A single notification after all the files have been added.
        fileInfoAdapter.notifyDataSetChanged()
    }

    interface OnFileSelectedListener {
        fun onItemClicked(position: Int, file: File)
    }
}
