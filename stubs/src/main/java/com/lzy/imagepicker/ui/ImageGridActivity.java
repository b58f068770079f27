// Stand-in for ImagePicker 0.6 (com.lzy.imagepicker): the picking screen, built in code. It lists the
// device's image files (MediaStore, and the files under DCIM, Pictures and Download), newest first, in
// a grid with a camera cell first when ImagePicker.setShowCamera(true). In single mode a tap chooses
// (cropped to the focus frame, into the cache, when crop is on); in multiple mode taps mark up to the
// select limit and "完成" chooses. The answer is RESULT_CODE_ITEMS with the ImageItems under
// EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1001;
    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    protected final List<ImageItem> images = new ArrayList<>();
    protected final List<ImageItem> selected = new ArrayList<>();
    private Button doneButton;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    choose(new ArrayList<>(selected));
                }
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(4);
        grid.setVerticalSpacing(4);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        doneButton.setVisibility(multiMode() ? View.VISIBLE : View.GONE);
        loadImages();
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        updateDone();
    }

    // ---- settings, taken from ImagePicker; a subclass may take them elsewhere ----

    protected boolean multiMode() {
        return ImagePicker.getInstance().isMultiMode();
    }

    protected int selectLimit() {
        return ImagePicker.getInstance().getSelectLimit();
    }

    protected boolean showCamera() {
        return ImagePicker.getInstance().isShowCamera();
    }

    protected boolean crop() {
        return ImagePicker.getInstance().isCrop();
    }

    /** Hands the chosen images back to the caller and closes. */
    protected void deliver(ArrayList<ImageItem> chosen) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    protected void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    // ---- choosing ----

    private void onCellClick(int position) {
        if (showCamera() && position == 0) {
            openCamera();
            return;
        }
        ImageItem item = images.get(position - (showCamera() ? 1 : 0));
        if (!multiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            choose(one);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= selectLimit()) {
            Toast.makeText(this, "最多选择" + selectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void choose(ArrayList<ImageItem> chosen) {
        if (!multiMode() && crop() && chosen.size() == 1) {
            ImageItem cropped = cropToFocus(chosen.get(0));
            if (cropped != null) {
                chosen.set(0, cropped);
            }
        }
        deliver(chosen);
    }

    private void updateDone() {
        doneButton.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + selectLimit() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        ImageItem item = save((Bitmap) photo, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
        if (item != null) {
            ArrayList<ImageItem> chosen = new ArrayList<>(multiMode() ? selected : new ArrayList<ImageItem>());
            chosen.add(item);
            choose(chosen);
        }
    }

    /** The centre of the picture, cut to the focus frame's proportions and scaled to its size. */
    private ImageItem cropToFocus(ImageItem item) {
        int fw = ImagePicker.getInstance().getFocusWidth();
        int fh = ImagePicker.getInstance().getFocusHeight();
        Bitmap source = decode(item.path, Math.max(fw, fh));
        if (source == null || fw <= 0 || fh <= 0) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = w * fh / fw;
        if (ch > h) {
            ch = h;
            cw = h * fw / fh;
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        Bitmap scaled = Bitmap.createScaledBitmap(cut, fw, fh, true);
        File dir = new File(getCacheDir(), "cropTemp");
        dir.mkdirs();
        return save(scaled, new File(dir, "IMG_crop_" + System.currentTimeMillis() + ".jpg"));
    }

    private static ImageItem save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.mimeType = "image/jpeg";
        item.addTime = file.lastModified();
        return item;
    }

    /** Decodes the picture scaled down by powers of two to about the given size. */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (size > 0 && o.outWidth / (sample * 2) >= size && o.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    // ---- listing ----

    private void loadImages() {
        Set<String> paths = new LinkedHashSet<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) {
                    paths.add(c.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // no media provider or no permission to read it: the folders below are still looked at
        }
        File root = Environment.getExternalStorageDirectory();
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS}) {
            walk(new File(root, dir), paths, 0);
        }
        for (String p : paths) {
            File f = new File(p);
            if (f.isFile() && isImage(f.getName())) {
                ImageItem item = new ImageItem();
                item.path = f.getAbsolutePath();
                item.name = f.getName();
                item.size = f.length();
                item.addTime = f.lastModified();
                item.mimeType = java.net.URLConnection.guessContentTypeFromName(f.getName());
                images.add(item);
            }
        }
        Collections.sort(images, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return Long.compare(b.addTime, a.addTime);
            }
        });
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        for (ImageItem item : images) {
            File parent = new File(item.path).getParentFile();
            String key = parent == null ? "/" : parent.getAbsolutePath();
            ImageFolder folder = folders.get(key);
            if (folder == null) {
                folder = new ImageFolder();
                folder.path = key;
                folder.name = parent == null ? "/" : parent.getName();
                folders.put(key, folder);
            }
            folder.images.add(item);
        }
        ImagePicker.getInstance().setImageFolders(new ArrayList<>(folders.values()));
    }

    private static void walk(File dir, Set<String> paths, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 4) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, paths, depth + 1);
            } else if (isImage(f.getName())) {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        for (String ending : IMAGE_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    private final class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera() && position == 0 ? null : images.get(position - (showCamera() ? 1 : 0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            FrameLayout cell = new FrameLayout(ImageGridActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (showCamera() && position == 0) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.GRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            ImageItem item = (ImageItem) getItem(position);
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (ImagePicker.getInstance().getImageLoader() != null) {
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, item.path, image, size, size);
            } else {
                image.setImageBitmap(decode(item.path, size));
            }
            if (multiMode()) {
                TextView mark = new TextView(ImageGridActivity.this);
                mark.setText(selected.contains(item) ? "✓" : "○");
                mark.setTextColor(Color.WHITE);
                mark.setPadding(8, 4, 8, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
