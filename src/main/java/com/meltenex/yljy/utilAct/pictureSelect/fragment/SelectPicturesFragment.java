/*
 * Grid picker for images on external storage, with a popup for switching between folders. When the
 * view is created, it opens the shared loading dialog and starts SelectFileRunnable on a new
 * thread. The runnable queries the media store for JPEG and PNG images, groups them by parent
 * folder and counts the matching files in each, then posts a message to mHandler. On the main
 * thread, the handler fills the grid with every picture and builds the folder list, headed by an
 * all-pictures entry. The same mItems and mSelectedPictures lists are passed to
 * SelectPicturesAdapter and returned by this fragment's OnAdapterListener getters. Choosing a
 * folder rebuilds mItems from that folder alone.
 */
package com.meltenex.yljy.utilAct.pictureSelect.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.adapter.SelectPicturesAdapter;
import com.meltenex.yljy.utilAct.pictureSelect.common.FileUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.ScreenUtils;
import com.meltenex.yljy.utilAct.pictureSelect.work.Folder;
import com.meltenex.yljy.utilAct.pictureSelect.work.OnSelectPictureListener;
import com.meltenex.yljy.utilAct.pictureSelect.work.SelectPictureFolderWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SelectPicturesFragment extends
        HwStatusFragment<HwStatusFragment.OnFragmentStatusListener> implements
        OnSelectPictureListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        SelectPicturesAdapter.OnAdapterListener {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_ENABLED_CAMERA = "ENABLED_CAMERA";
    private static final String ARG_MAX_SELECT = "MAX_SELECT";
    /**
     * Selection limit used by the shorter newInstance overloads and when the argument is absent.
     */
    public static final int MAX_SELECT_NUM = 9;
    private boolean mEnabledCamera;
    private int mMaxSelect;
    private List<String> mSelectedPictures = new LinkedList<>();
    private SelectPicturesAdapter.OnAdapterListener mAdapterListener;
    private SelectPicturesAdapter mAdapter;
    /**
     * Grid contents: an optional camera placeholder at index 0, followed by image paths.
     */
    private List<String> mItems = new ArrayList<>();
    private GridView mListView;
    private ViewGroup mSelectFolderBar;
    private TextView mSelectFolderTextView;
    private TextView mTotalTextView;
    /**
     * Empty until the scan result is handled; after that, an all-pictures entry with a null dir at
     * index 0, followed by each scanned folder. onItemClick treats a clicked position as an index
     * into this list.
     */
    private List<Folder> mFolders = new ArrayList<>();
    private SelectPictureFolderWindow mSelectFolderWindow;
    private String rootPath;
    private TextView leftBtnView;
    private TextView rightView;

    /**
     * A Handler built without a Looper is bound to the creating thread, here the main thread, so
     * the scan results are applied on the UI thread. The message's what value is not checked. If
     * the fragment has been detached, the handler only releases the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                LoadingFragment.closeDialog();
                return;
            }
            if (mRunnable.mFloders == null) {
                showToastMessage("一张图片页没找到");
            } else {
                // A null folder path selects the pictures of every scanned folder, labelled as all
                // pictures.
                updatePictureItems(null, "全部图片");
                // The list is filled only while it is empty, so handling a second message does not
                // duplicate the entries. The all-pictures entry takes its count and first path
                // from the scan totals.
                if (mFolders.size() <= 0) {
                    Folder folder = new Folder();
                    folder.dir = null;
                    folder.name = "全部图片";
                    folder.count = mRunnable.mTotal;
                    folder.firstFilePath = mRunnable.mFirstFilePath;

                    mFolders.add(folder);
                    mFolders.addAll(mRunnable.mFloders);
                }
                LoadingFragment.closeDialog();
            }
        }
    };

    /**
     * The options go into the arguments bundle, so they are restored when the framework recreates
     * the fragment.
     */
    public static SelectPicturesFragment newInstance(boolean enabedCamera, int maxSelect) {
        SelectPicturesFragment fragment = new SelectPicturesFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_ENABLED_CAMERA, enabedCamera);
        args.putInt(ARG_MAX_SELECT, maxSelect);
        fragment.setArguments(args);

        return fragment;
    }

    public static SelectPicturesFragment newInstance(boolean enabedCamera) {
        return newInstance(enabedCamera, MAX_SELECT_NUM);
    }

    public static SelectPicturesFragment newInstance() {
        return newInstance(true, MAX_SELECT_NUM);
    }

    public SelectPicturesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments, the fields keep their Java defaults: camera off and a maximum of 0.
        if (bundle != null) {
            mEnabledCamera = bundle.getBoolean(ARG_ENABLED_CAMERA, true);
            mMaxSelect = bundle.getInt(ARG_MAX_SELECT, MAX_SELECT_NUM);
        }

        // The adapter is built before any view exists. mAdapterListener is already this fragment,
        // because onAttach runs before onCreate.
        mAdapter = new SelectPicturesAdapter(getActivity(),
                mEnabledCamera,
                mItems,
                mMaxSelect,
                mSelectedPictures,
                mAdapterListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_pictures, container, false);
        initializeComponent(view);
        initEvent();
        return view;
    }

    private void initializeComponent(View view) {
        mListView = view.findViewById(android.R.id.list);
        mSelectFolderBar = view.findViewById(R.id.select_folder_bar);
        mSelectFolderTextView = view.findViewById(R.id.select_folder_text);
        mTotalTextView = view.findViewById(R.id.total_text);
        leftBtnView = view.findViewById(R.id.leftBtnView);
        rightView = view.findViewById(R.id.rightView);
        mListView.setAdapter(mAdapter);

        mSelectFolderTextView.setOnClickListener(this);

        Activity activity = getActivity();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_select_folder, null);
        Point screenSize = ScreenUtils.getScreenSize(activity);
        int width = screenSize.x;
        // The popup spans the full screen width and 70% of the height; for example, a 1920px-tall
        // screen gives 1344.
        int height = (int) (screenSize.y * 0.7);

        // The popup receives mFolders while it is still empty; the handler fills it in place after
        // the scan.
        mSelectFolderWindow = new SelectPictureFolderWindow(activity, contentView,
                width, height, mFolders, this);
        mSelectFolderWindow.getmListView().setBackgroundColor(Color.WHITE);

        // Without external storage, no scan starts and the grid stays empty. Otherwise, the
        // loading dialog opened here is closed by the handler.
        if (!FileUtils.existSdCard()) {
            showToastMessage("暂无外部存储，操作被放弃");
        } else {
            LoadingFragment.showDialog(getFragmentManager());

            // mRunnable must be assigned before the handler runs. updatePictureItems reads its
            // folder list, and getFolderFiles uses it as the filename filter.
            mRunnable = new SelectFileRunnable(activity, mHandler);
            new Thread(mRunnable).start();
        }
    }

    private void initEvent() {
        leftBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The fragment itself acts as the adapter listener, and it is set here so it is ready
            // before onCreate builds the adapter.
            mAdapterListener = this;
        } catch (Exception e) {
            mAdapterListener = null;
            throw new ClassCastException(activity.toString() + " 必须实现 SelectPicturesAdapter.OnAdapterListener");
        }
    }

    @Override
    public boolean isEnabledCamera() {
        return mEnabledCamera;
    }

    @Override
    public int getMaxSelectNumber() {
        return mMaxSelect;
    }

    @Override
    public List<String> getPictures() {
        return mItems;
    }

    @Override
    public int getPictureCount() {
        // With the camera enabled, mItems starts with a placeholder, so the count leaves it out: 1
        // placeholder plus 12 paths gives 12. Before the first load, mItems is empty, so this
        // returns -1 with the camera on.
        return mEnabledCamera ? mItems.size() - 1 : mItems.size();
    }

    @Override
    public List<String> getSelectedPictures() {
        return mSelectedPictures;
    }

    @Override
    public int getSelectedPictureCount() {
        return mSelectedPictures.size();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds mItems from scratch: first the optional camera placeholder, then either every
     * scanned folder's pictures in scan order or one folder's pictures. The label drops a single
     * leading '/' (for example, "/DCIM" shows "DCIM"), an empty name stays empty, and null is
     * passed through as is.
     */
    private void updatePictureItems(String folderPath, String name) {
        mItems.clear();

        if (mEnabledCamera) {
            mItems.add(SelectPicturesAdapter.CAMERA_POSITION);
        }

        if (folderPath == null) {
            for (Folder folder : mRunnable.mFloders) {
                List<String> paths = getFolderFiles(folder.dir);
                for (String s : paths) {
                    mItems.add(s);
                }
            }
        } else {
            List<String> paths = getFolderFiles(folderPath);
            for (String s : paths) {
                mItems.add(s);
            }
        }
        mAdapter.notifyDataSetChanged();

        mTotalTextView.setText(getPictureCount() + "张");

        if (name != null) {
            String preStr = "";
            if ("".equals(name)) {
                preStr = name;
            } else {
                preStr = name.charAt(0) == '/' ? name.substring(1) : name;
            }
            mSelectFolderTextView.setText(preStr);
        } else {
            mSelectFolderTextView.setText(name);
        }
    }

    /**
     * 添加已选择的图片
     */
    public void addPicture(String signature, boolean selected) {
        // A false flag leaves the selection unchanged and only refreshes the grid.
        if (selected) {
            mSelectedPictures.add(signature);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCamera(ImageView cameraTakeImageView) {
    }

    @Override
    public void onClickPicture(int position) {
    }

    @Override
    public void onSelectPicture(int position, boolean add) {
        // Only the done button text is updated; for example, 3 picked with a limit of 9 shows
        // "(3/9)". The position and add arguments are not read.
        rightView.setText(String.format("完成(%d/%d)", getSelectedPictureCount(), mMaxSelect));
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the folder label, so any click here opens the folder
        // popup below the bar, shifted by the horizontal margin.
        int margin = (int) getHorizontalMargin();
        mSelectFolderWindow.show(mSelectFolderBar, margin, 0, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index 0 is the all-pictures entry, whose null dir makes updatePictureItems load every
        // folder. The popup is then dismissed and told which folder is current.
        Folder folder = mFolders.get(position);
        updatePictureItems(folder.dir, folder.name);
        mSelectFolderWindow.dismiss();
        mSelectFolderWindow.setCurrentFolder(folder.dir);
    }

    private SelectFileRunnable mRunnable;

    /**
     * Lists the folder's image file names through the runnable's filter, then queries the media
     * store newest-modified first. A path is kept only if it exactly matches a listed name, so the
     * result holds direct children that are both on disk and in the media store, newest first.
     * Images in subfolders, which the LIKE prefix also matches, are dropped by that check.
     */
    private List<String> getFolderFiles(String folderPath) {
        File folder = new File(folderPath);
        List<String> tempFolders = new ArrayList<>();
        String[] fileNames = folder.list(mRunnable);
        for (String name : fileNames) {
            tempFolders.add(folderPath + "/" + name);
        }

        List<String> list = new ArrayList<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getActivity().getContentResolver();
        Cursor cursor = mContentResolver.query(mImageUri,
                null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? and "
                        + MediaStore.Images.Media.DATA + " like ? ",
                new String[]{"image/jpeg", "image/png", folderPath + "%"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        //读取图片
        while (cursor.moveToNext()) {
            //获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            if (tempFolders.contains(path)) {
                list.add(path);
            }
        }
        cursor.close();
        return list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Stores the visible range as a tag string of the first index and the end index exclusive;
        // for example, first 6 with 12 visible gives "6,18".
        mListView.setTag(firstVisibleItem + "," + (firstVisibleItem + visibleItemCount));
    }

    /**
     * Scans on a worker thread and keeps the results in fields that the handler reads after the
     * message arrives. It also serves as the filename filter for both the scan and getFolderFiles.
     */
    public class SelectFileRunnable implements Runnable, FilenameFilter {

        private String mFirstFilePath = null;
        private int mTotal = 0;
        private List<Folder> mFloders = new ArrayList<>();
        private Context mContext;
        private Handler mHandler;

        public SelectFileRunnable(Context context, Handler handler) {
            mContext = context;
            mHandler = handler;
        }

        @Override
        public void run() {
            // 从媒体库检索图片
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = mContext.getContentResolver();
            // Rows come back newest first, so the first non-null path becomes mFirstFilePath and
            // the first image seen in each folder is its newest.
            Cursor cursor = mContentResolver.query(mImageUri,
                    null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");

            //读取图片
            HashSet<String> mDirPaths = new HashSet<String>();

            while (cursor.moveToNext()) {
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (path == null) continue;

                if (mFirstFilePath == null) {
                    mFirstFilePath = path;
                }

                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) continue;
                String dirPath = parentFile.getAbsolutePath();

                //利用一个HashSet防止多次扫描同一个文件夹（不加这个判断图片会多次学描同一文件夹，虽然对结果没影响但是会很慢）
                if (mDirPaths.contains(dirPath)) {
                    continue;
                } else {
                    mDirPaths.add(dirPath);
                }
                //利用父路径生成一个Folder对象
                String[] strings = parentFile.list(this);
                // Folders with no matching file names on disk are left out. mTotal sums the
                // on-disk counts of the kept folders; for example, folders with 5 and 7 files give
                // 12.
                if (strings == null || strings.length <= 0) continue;

                mTotal += strings.length;

                Folder folder = new Folder();
                folder.setDir(dirPath);
                folder.firstFilePath = path;
                folder.count = strings.length;
                mFloders.add(folder);
            }

            cursor.close();

            //扫描完成，通知界面更新
            mHandler.sendEmptyMessage(272);
        }

        @Override
        public boolean accept(File dir, String filename) {
            // The extension check ignores case and the dir argument: "IMG.JPG" passes, while
            // "a.gif" is rejected.
            if (filename == null) {
                return false;
            }
            String lower = filename.toLowerCase(Locale.ROOT);
            if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg")) {
                return true;
            } else {
                return false;
            }
        }
    }
}
