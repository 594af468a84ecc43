/*
 * Dialog that lists files packaged in the app's assets whose suffix matches a filter, and reports
 * the tapped one. onCreate reads the asset path and the extension from the arguments.
 * onCreateDialog builds a Material alert dialog around a ListView, fills the adapter through
 * listAssetFiles, and wires item taps to handleItemClick. handleItemClick cancels the dialog and
 * passes the chosen AssetsFile to the listener. The listing covers the parent folder of the given
 * path, not the path itself.
 */
package com.realsil.sdk.support.file

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.FileUtils
import com.realsil.sdk.support.R
import java.io.IOException

class AssetsFileDialogFragment : DialogFragment() {
    /**
     * handleItemClick dereferences this with !!, so callers that expect taps must use the
     * two-argument getInstance.
     */
    private var listener: OnFileSelectedListener? = null

    private lateinit var fileInfoAdapter: FileInfoAdapter

    /**
     * Only the part before its last slash is listed; see listAssetFiles.
     */
    private var currentDir: String = ""

    /**
     * Compared exactly and case-sensitively against FileUtils.getSuffix of each asset name.
     */
    private var extensionFilter: String = ""

    companion object {
        const val TAG = "AssetsFileDialogFragment"

        const val EXTRA_KEY_FILE_DIR = "fileDir"

        const val EXTRA_KEY_FILE_EXTENSION = "fileExtension"


        fun getInstance(): AssetsFileDialogFragment {
            val fragment = AssetsFileDialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * args replaces the default arguments only when non-null; the listener is held in a field,
         * not in the arguments.
         */
        fun getInstance(
            args: Bundle?,
            listener: OnFileSelectedListener?
        ): AssetsFileDialogFragment {
            val fragment = AssetsFileDialogFragment()
            if (args != null) {
                fragment.arguments = args
            }
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Backs the ListView; setFile swaps in a whole list at once.
     */
    inner class FileInfoAdapter(private val mContext: Context) : BaseAdapter() {
        private var files: ArrayList<AssetsFile>? = ArrayList()

        override fun getCount(): Int {
            return files?.size ?: 0
        }

        /**
         * There is no bounds check, so position must come from the ListView and lie below
         * getCount.
         */
        fun getFileInfo(position: Int): AssetsFile? {
            return files!![position]
        }

        override fun getItem(i: Int): Any {
            return files!![i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            // Reuses the recycled row when one is given; otherwise it inflates the platform
            // single-line layout and tags it with a ViewHolder that caches its text view.
            val rowView = view ?: LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_1, viewGroup, false).also { row ->
                    row.tag = ViewHolder().apply {
                        fileName = row.findViewById(android.R.id.text1)
                    }
                }
            val viewHolder = rowView.tag as ViewHolder
            val file = files!![i]
            viewHolder.fileName!!.text = file.name
            return rowView
        }

        /**
         * Adopts the caller's list as it is and asks the ListView to redraw.
         */
        fun setFile(file: ArrayList<AssetsFile>) {
            files = file
            notifyDataSetChanged()
        }

        /**
         * Does not notify the ListView; the caller must refresh it.
         */
        fun clear() {
            files!!.clear()
        }

        inner class ViewHolder {
            var fileName: TextView? = null
            var fileSize: TextView? = null
        }
    }


    private fun handleItemClick(
        fragment: AssetsFileDialogFragment,
        dialog: AlertDialog,
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        val file = fragment.fileInfoAdapter!!.getFileInfo(position) ?: return
        // The dialog is cancelled before the listener runs.
        dialog.cancel()
        fragment.listener!!.onItemClicked(position, file)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to empty strings, which makes listAssetFiles return an empty
            // list.
            currentDir = it.getString(EXTRA_KEY_FILE_DIR, "")
            extensionFilter = it.getString(EXTRA_KEY_FILE_EXTENSION, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RtkAlertDialogTheme)
        builder.setTitle(R.string.rtksdk_title_select_file)

        val inflater = LayoutInflater.from(activity)
        val rtkView = inflater.inflate(R.layout.rtksdk_fragment_select_file, null)

        val listView = rtkView.findViewById<ListView>(android.R.id.list)
        listView.setEmptyView(rtkView.findViewById(android.R.id.empty))
        fileInfoAdapter = FileInfoAdapter(requireContext())
        listView.adapter = fileInfoAdapter

        // The dialog is created before the click listener is attached because the listener needs
        // it in order to cancel.
        val dialog = builder.setView(rtkView).create()

        listView.setOnItemClickListener { parent, view, position, id ->
            handleItemClick(this, dialog, parent, view, position, id)
        }

        // The assets are listed synchronously each time the dialog is created.
        val fileList: ArrayList<AssetsFile> = listAssetFiles(currentDir, extensionFilter)
        fileInfoAdapter.setFile(fileList)

        return dialog
    }


    /**
     * Returns an AssetsFile for each name in the parent folder of path whose suffix equals
     * extension; every early exit returns an empty list.
     */
    fun listAssetFiles(path: String, extension: String): java.util.ArrayList<AssetsFile> {
        val manager = resources.assets
        if (manager == null) {
            ZLogger.w("assetManager not supported")
            return java.util.ArrayList()
        }
        // "fw/app.bin" gives "fw", while "", "fw" and "/fw" all give "", so the assets root itself
        // is never listed.
        val dir = if (TextUtils.isEmpty(path)) {
            ""
        } else {
            val pos = path.lastIndexOf("/")
            if (pos == -1 || pos == 0) {
                ""
            } else {
                path.substring(0, pos)
            }
        }
        if (TextUtils.isEmpty(dir)) {
            ZLogger.w("path is null");
            return java.util.ArrayList()
        }
        ZLogger.v("path=$dir")

        val fileList = java.util.ArrayList<AssetsFile>()
        try {
            // Returns the names directly under dir, which can include subfolders.
            val list = manager.list(dir)
            if (list == null || list.isEmpty()) {
                ZLogger.v("no asset file found")
                return fileList
            }

            for (fileName in list) {
                val fileExtension = FileUtils.getSuffix(fileName)
                // Unlike FileDialogFragment, there is no upper-casing and an empty filter is not
                // skipped.
                if (fileExtension != null && fileExtension == extension) {
                    fileList.add(
                        AssetsFile(
                            dir, fileName
                        )
                    )
                }
            }
        } catch (e: IOException) {
            // The entries added before the exception are still returned.
            e.printStackTrace()
        }

        return fileList
    }

    /**
     * As an inner class, each instance keeps a reference to its fragment.
     */
    inner class AssetsFile(var path: String, var name: String)

    interface OnFileSelectedListener {
        fun onItemClicked(position: Int, file: AssetsFile)
    }
}
