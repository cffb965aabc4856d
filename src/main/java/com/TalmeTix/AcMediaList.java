/*
 * Lists either saved photos or MP4 videos, chosen by the isImage extra, and opens a tapped file in
 * an external viewer. onCreate shows a non-cancelable busy dialog and starts LoadDataThread. That
 * thread makes sure the folder exists, collects matching files into data with placeholder bitmaps,
 * and then posts INIT_LIST, or CREATE_FAILE on failure, to MyHandler. Because MyHandler is created
 * on the UI thread, it builds and attaches the adapter there and dismisses the dialog. For photos
 * it then starts ImageLoadTask to swap the placeholders for real thumbnails. The Edit, Cancel and
 * Delete buttons toggle the adapter's edit state, and isEdit blocks item clicks while editing.
 */
package com.TalmeTix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SearchSource.LocalFile;
import com.SearchSource.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AcMediaList extends Activity {
    private List<MediaListItem> data = null;
    private final int INIT_LIST = 8888;
    private MediaAdapter adapter;
    private final int CREATE_FAILE = 8889;
    private Handler handler;
    private ProgressDialog dlgBusy;
    private ListView list;
    private TextView tvTitle;
    private Button btnBack, btnEdit, btnDelete, btnCancel;
    /**
     * Rebuilt after each handled message, with one entry per element of MediaAdapter.list and
     * every entry set to -1.
     */
    public static int[] isSelected;
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_media_list);

        // A missing extra defaults to photos.
        isImage = getIntent().getBooleanExtra("isImage", true);

        data = new ArrayList<MediaListItem>();
        data.clear();

        // 创建数据的handler
        handler = new MyHandler();

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (isImage)
            tvTitle.setText(R.string.mainSavedphotos);
        else
            tvTitle.setText(R.string.main_category_video);

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new OnClick());
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new OnClick());
        btnDelete = (Button) findViewById(R.id.btnDeleteSome);
        btnDelete.setOnClickListener(new OnClick());
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClick());
        dlgBusy = new ProgressDialog(this);
        dlgBusy.setCancelable(false);
        dlgBusy.setTitle(getString(R.string.loading_list));
        dlgBusy.setMessage(getString(R.string.wait_list));
        // The dialog cannot be cancelled by the user. It closes only when MyHandler handles either
        // INIT_LIST or CREATE_FAILE.
        dlgBusy.show();

        // 创建图片和文件的对应列表
        // 开始初始化
        new LoadDataThread().start();

    }

    class LoadDataThread extends Thread {
        public void run() {
            LoadMediaData();
        }
    }

    public class OnClick implements View.OnClickListener {
        // 重写onClick方法
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    GoBack();
                    break;
                case R.id.btnCancel:
                    // Cancel undoes Edit: Delete and Cancel are hidden, Edit and Back are shown
                    // again, and isEdit is cleared so taps open files again.
                    btnDelete.setVisibility(View.GONE);
                    btnEdit.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnBack.setVisibility(View.VISIBLE);
                    adapter.ShowFinishState();
                    isEdit = false;
                    break;
                case R.id.btnEdit:
                    adapter.ShowEditState();
                    btnDelete.setVisibility(View.VISIBLE);
                    btnEdit.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.GONE);
                    isEdit = true;
                    break;
                case R.id.btnDeleteSome:
                    // The adapter performs the deletion. Afterwards the size of data is printed.
                    adapter.delete();
                    System.out.println("长度:" + data.size());
                    break;
            }
        }
    }

    // 返回上一界面
    public void GoBack() {
        finish();
    }

    /**
     * Uses ACTION_VIEW with a file Uri and a fixed MIME type. If no installed app handles that
     * type, startActivity throws ActivityNotFoundException.
     */
    public void OpenMp4(String fileName) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        File f = new File(fileName);
        Uri uri = Uri.fromFile(f);
        it.setDataAndType(uri, "video/mp4");
        startActivity(it);
    }

    public void OpenImage(String fileName) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        File f = new File(fileName);
        Uri uri = Uri.fromFile(f);
        it.setDataAndType(uri, "image/*");
        startActivity(it);
    }

    /**
     * Only called from the loader thread, before INIT_LIST is sent, so the list is complete before
     * any adapter reads it.
     */
    public void AddPicture(Bitmap bmp, String fileName, String des) {
        MediaListItem mediaitem = new MediaListItem();
        mediaitem.bmp = bmp;
        mediaitem.fileName = fileName;
        mediaitem.description = des;
        data.add(mediaitem);
    }

    // 该标志用于标识是否显示图片
    private boolean isImage = true;

    /**
     * Runs on LoadDataThread. If the target folder cannot be created, CREATE_FAILE is posted and
     * the method returns with data still empty. Photos are matched by the jpeg extension in
     * StreamData.ALBUM_PATH, and videos by MP4 in Config.ReadyVideo.
     */
    public void LoadMediaData() {
        List<String> files;
        if (isImage) {

            boolean b = LocalFile.CreateDirectory(StreamData.ALBUM_PATH);
            if (b == false) {
                // 错误处理
                handler.sendEmptyMessage(CREATE_FAILE);
                return;
            }

            files = LocalFile.GetMatchExtFiles(StreamData.ALBUM_PATH, "jpeg");// 取得所有jpeg文件
        } else {
            boolean b = LocalFile.CreateDirectory(Config.ReadyVideo);
            if (b == false) {
                // 错误处理
                handler.sendEmptyMessage(CREATE_FAILE);
                return;
            }
            files = LocalFile.GetMatchExtFiles(Config.ReadyVideo, "MP4");// 取得所有mp4文件
        }

        for (int i = 0; i < files.size(); i++) {
            String fileName = files.get(i);

            // The display name is the text after the last slash, so "/sdcard/album/a.jpeg" gives
            // "a.jpeg". With no slash, lastIndexOf returns -1, the index becomes 0 and the whole
            // string is used.
            int index = fileName.lastIndexOf("/") + 1;

            String name = fileName.substring(index);

            Bitmap bitmap;
            // Each item starts with a resource placeholder. Photos get real thumbnails later from
            // ImageLoadTask, while videos keep the placeholder.
            if (isImage) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.video_thumb);

            }
            String des = name;
            AddPicture(bitmap, fileName, des);
        }

        // 填充List列表
        Message msg = Message.obtain();
        msg.what = INIT_LIST;
        handler.sendMessage(msg);
    }

    class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            // The adapter receives the data list plus the user image or video folder from Config,
            // matching the current mode.
            if (msg.what == INIT_LIST) {
                if (isImage)
                    adapter = new MediaAdapter(data, AcMediaList.this,
                            Config.UserImageDir);
                else
                    adapter = new MediaAdapter(data, AcMediaList.this,
                            Config.UserVideoDir);
                if (data.size() == 0)
                    Toast.makeText(AcMediaList.this, R.string.none_files,
                            Toast.LENGTH_SHORT).show();
                list = (ListView) findViewById(R.id.list);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new OnItemClick());
                dlgBusy.dismiss();

                // 在这里初始化缩略图
                if (isImage) {
                    ImageLoadTask task = new ImageLoadTask();
                    task.execute();
                }
            } else if (msg.what == CREATE_FAILE) {
                Toast.makeText(AcMediaList.this, "无法创建访问SD卡内容",
                        Toast.LENGTH_SHORT).show();
                dlgBusy.dismiss();
                btnEdit.setVisibility(View.GONE);
            }
            // This runs for both message types, including the failure path.
            isSelected = new int[MediaAdapter.list.size()];
            for (int i = 0; i < isSelected.length; i++) {
                isSelected[i] = -1;
            }
            super.handleMessage(msg);
        }

    }

    class OnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // While editing, taps are ignored here. Otherwise the position indexes data directly
            // to find the file to open.
            if (!isEdit) {
                if (isImage)
                    OpenImage(data.get(position).fileName);
                else
                    OpenMp4(data.get(position).fileName);
            }

        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls GoBack, which calls finish, and the event still goes on to the superclass
        // handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                GoBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 异步读取缩略图
    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < data.size(); i++) {
                MediaListItem item = data.get(i);
                item.bmp = Utility.GetThumbImage(item.fileName, 50, 50);
                // 刷新数据
                this.publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            adapter.notifyDataSetChanged();
        }
    }
}
