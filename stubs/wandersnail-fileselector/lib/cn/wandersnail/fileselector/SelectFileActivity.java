// Stand-in for wandersnail fileselector's file list screen (cn.wandersnail.fileselector): lists a
// folder (folders first); a folder opens, a file (or folder, as the mode allows) is chosen, and the
// chosen paths go back as the activity's result. With multi-selection rows are ticked and "OK" ends.
package cn.wandersnail.fileselector;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectFileActivity extends Activity {
    private final List<Item> items = new ArrayList<>();
    private File root, current;
    private boolean multi;
    private int mode;
    private TextView pathView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String rootPath = intent.getStringExtra(FileSelector.EXTRA_ROOT);
        root = rootPath != null ? new File(rootPath) : Environment.getExternalStorageDirectory();
        multi = intent.getBooleanExtra(FileSelector.EXTRA_MULTI, false);
        mode = intent.getIntExtra(FileSelector.EXTRA_MODE, FileSelector.FILES_ONLY);
        setRequestedOrientation(intent.getBooleanExtra(FileSelector.EXTRA_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        ListView list = new ListView(this);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (multi) {
            Button ok = new Button(this);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> {
                ArrayList<String> paths = new ArrayList<>();
                for (Item item : items) {
                    if (item.checked) {
                        paths.add(item.file.getAbsolutePath());
                    }
                }
                finishWith(paths);
            });
            layout.addView(ok);
        }
        setContentView(layout);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Item getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RowHolder holder;
                if (convertView == null) {
                    holder = new RowHolder();
                    convertView = holder.createView();
                    convertView.setTag(holder);
                } else {
                    holder = (RowHolder) convertView.getTag();
                }
                holder.onBind(items.get(position), position);
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        open(root);
    }

    private boolean selectable(File file) {
        return file.isDirectory() ? mode != FileSelector.FILES_ONLY : mode != FileSelector.DIRECTORIES_ONLY;
    }

    private void onItemClick(Item item) {
        if (item.file.isDirectory() && !(multi && item.checked)) {
            open(item.file);
        } else if (multi) {
            if (selectable(item.file)) {
                item.checked = !item.checked;
                adapter.notifyDataSetChanged();
            }
        } else if (selectable(item.file)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(item.file.getAbsolutePath());
            finishWith(paths);
        }
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        items.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (!file.isHidden()) {
                    items.add(new Item(file));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(FileSelector.EXTRA_PATHS, paths));
        finish();
    }

    /** A row: icon, name, size and date, and a tick box with multi-selection. */
    private class RowHolder extends ViewHolder {
        @Override
        View createView() {
            LinearLayout row = new LinearLayout(SelectFileActivity.this);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            iv = new ImageView(SelectFileActivity.this);
            row.addView(iv, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            LinearLayout texts = new LinearLayout(SelectFileActivity.this);
            texts.setOrientation(LinearLayout.VERTICAL);
            tvName = new TextView(SelectFileActivity.this);
            tvDesc = new TextView(SelectFileActivity.this);
            texts.addView(tvName);
            texts.addView(tvDesc);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox box = new CheckBox(SelectFileActivity.this);
            box.setClickable(false);
            box.setFocusable(false);
            chkView = box;
            row.addView(box);
            return row;
        }

        @Override
        void onBind(Item item, int position) {
            File file = item.file;
            iv.setImageResource(file.isDirectory() ? android.R.drawable.ic_menu_more : android.R.drawable.ic_menu_agenda);
            tvName.setText(file.getName());
            String date = DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString();
            tvDesc.setText(file.isDirectory() ? date
                    : Formatter.formatFileSize(SelectFileActivity.this, file.length()) + "  " + date);
            chkView.setVisibility(multi && selectable(file) ? View.VISIBLE : View.GONE);
            ((CheckBox) chkView).setChecked(item.checked);
        }
    }
}
