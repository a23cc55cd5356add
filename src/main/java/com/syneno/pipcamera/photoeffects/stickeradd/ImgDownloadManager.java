/*
 * Downloads the image files of one store item into a folder of their own and then refreshes the
 * lists that show the item. dialogDownloadApply first checks which of the item's files, named with
 * the letters f, p and m, are already on disk. If every expected file exists it only hides the
 * frame layout; otherwise it calls SetUrlData. Files are fetched one after another: each
 * DownloadImageWithProgress task writes one file through saveFile and, when it finishes, starts
 * the next one through SetUrlData, with the shared Count field as the file index. After the last
 * file the item is added to arrDownloadedImagePath and the adapters chosen by from are told to
 * redraw.
 */
package com.syneno.pipcamera.photoeffects.stickeradd;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.PipFrm;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.StickerFrm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ImgDownloadManager {
    /**
     * Static, so these flags are shared by every instance of the manager.
     */
    public static boolean isImageDownload;
    public static boolean isApply;
    public int postion;
    int verticalPosition;
    FrameLayout frameLayout;
    RecyclerView recyclerView;
    public int fileCount = 0;
    public int Count = 0;
    public Activity activity;


    public String from = "from";
    /**
     * Items whose downloads finished, in the order they finished; add does not check whether the
     * item is already listed.
     */
    public static ArrayList<PhotoModel> arrDownloadedImagePath = new ArrayList<>();
    public PhotoModel photoData;


    public void dialogDownloadApply(Activity activity, RecyclerView rv, int verticalPosition, int postion, FrameLayout frameLayout, PhotoModel photoData, String from, int fileCount) {
        isImageDownload = false;
        this.photoData = photoData;
        this.from = from;
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.postion = postion;
        this.fileCount = photoData.getFileCount();
        recyclerView = rv;
        this.verticalPosition = verticalPosition;

        // The storing path, category and count are joined with no separator, so the storing path
        // must end in one: a path ending in a slash, category Love and count 3 give a folder named
        // Love(3).
        File file = new File(this.photoData.getImageStoringPath() + this.photoData.getCatName() + "(" + this.photoData.getFileCount() + ")");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getAbsolutePath();


        String urlF = this.photoData.getUrlF();
        // The extension is everything from the last dot of the F URL, so a URL ending in a.png
        // with the title Star gives Starf.png; a URL with no dot makes substring(-1) throw.
        String urlFString = urlF.substring(urlF.lastIndexOf("."));

        String nameF = this.photoData.getTitle() + "f" + urlFString;
        String nameM = this.photoData.getTitle() + "m" + urlFString;
        String nameP = this.photoData.getTitle() + "p" + urlFString;

        Log.e("TAG", "dialogDownloadApply: " + path);
        Log.e("TAG", "dialogDownloadApply: " + nameF);
        File files = new File(path, nameF);
        File files1 = new File(path, nameP);
        File files2 = new File(path, nameM);


        // Files are checked in the same order they are downloaded, f then p then m, so a count of
        // 2 needs only the f and p files.
        if (photoData.getFileCount() == 3) {
            if (files.exists() && files1.exists() && files2.exists()) {
                isApply = true;
            } else {
                isApply = false;
            }

        } else if (photoData.getFileCount() == 2) {
            if (files.exists() && files1.exists()) {
                isApply = true;
            } else {
                isApply = false;
            }
        } else if (photoData.getFileCount() == 1) {
            if (files.exists()) {
                isApply = true;
            } else {
                isApply = false;
            }
        } else {
            isApply = false;
        }


        if (isApply) {
            frameLayout.setVisibility(View.GONE);
        } else {
            SetUrlData();
        }
    }

    /**
     * Starts the download for the file at index Count: 0 takes the F URL, 1 the P URL and 2 the M
     * URL, each named title plus its letter plus that URL's own extension. Any other Count starts
     * nothing. Only the task's onPostExecute moves Count on and calls back here.
     */
    public void SetUrlData() {
        File file = new File(photoData.getImageStoringPath() + photoData.getCatName() + "(" + photoData.getFileCount() + ")");
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("TAG", "SetUrlData: " + Count);
        if (Count == 0) {
            String pathF = file.getAbsolutePath();

            String urlF = photoData.getUrlF();
            String urlFString = urlF.substring(urlF.lastIndexOf("."));

            String nameF = photoData.getTitle() + "f" + urlFString;


            DownloadImageWithProgress downloadImageWithProgress = new DownloadImageWithProgress(activity,
                    pathF, nameF, urlF, photoData, from);
            downloadImageWithProgress.execute();

        } else if (Count == 1) {
            String pathP = file.getAbsolutePath();

            String urlP = photoData.getUrlP();
            String urlPString = urlP.substring(urlP.lastIndexOf("."));

            String nameP = photoData.getTitle() + "p" + urlPString;
            DownloadImageWithProgress downloadImageWithProgress = new DownloadImageWithProgress(activity,
                    pathP, nameP, urlP, photoData, from);
            downloadImageWithProgress.execute();


        } else if (Count == 2) {
            String pathM = file.getAbsolutePath();
            String urlM = photoData.getUrlM();
            String urlMString = urlM.substring(urlM.lastIndexOf("."));
            String nameM = photoData.getTitle() + "m" + urlMString;
            DownloadImageWithProgress downloadImageWithProgress = new DownloadImageWithProgress(activity,
                    pathM, nameM, urlM, photoData, from);
            downloadImageWithProgress.execute();
        }

    }

    /**
     * Not static, so onPostExecute can advance the outer Count and reach the outer frame layout,
     * list and positions.
     */
    public class DownloadImageWithProgress extends AsyncTask<Void, Integer, String> {


        String fileParth = "";
        String fileName = "";
        String dowloaUrl = "";
        String from = "";
        public int fileCount;

        public PhotoModel photoData;


        Activity activity;

        public DownloadImageWithProgress(Activity mActivity, String strFolderPath, String strFileName,
                                         String dwUrl, PhotoModel photoData, String from) {
            this.activity = mActivity;
            this.fileParth = strFolderPath;
            this.dowloaUrl = dwUrl;
            this.fileName = strFileName;
            this.photoData = photoData;
            this.fileCount = photoData.getFileCount();
            this.from = from;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; onPostExecute runs back on the main thread and can touch
            // views.
            return saveFile(fileParth, fileName, dowloaUrl);
        }

        @Override
        protected void onPostExecute(String strFilePath) {
            super.onPostExecute(strFilePath);
            Log.e("TAG", "onPostExecute: "+strFilePath );

            // Count is the index of the next file of this item to download
            Count++;
            File file = new File(strFilePath);
            // The chain stops after the last file or at the first missing file. With a count of 2:
            // after f, Count is 1 and the file exists, so p is started; after p, Count is 2 and
            // the chain ends. A failed download leaves no file, so Count resets without recording
            // the item and the frame layout stays as it was.
            if (Count >= fileCount || !file.exists()) {
                Count = 0;
                if (file.exists()) {
                    arrDownloadedImagePath.add(photoData);
                    // The from string picks which lists to refresh, ignoring case; any other value
                    // records the item but updates no views.
                    if (from.equalsIgnoreCase("PipFrmAdapter")) {
                        frameLayout.setVisibility(View.GONE);
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyItemChanged(postion);
                            PipFrm.pipFrmAdapter.notifyItemChanged(verticalPosition);
                        }
                    } else if (from.equalsIgnoreCase("populerAdapter2")) {
                        if (recyclerView.getAdapter() != null) {
                            frameLayout.setVisibility(View.GONE);
                            // the row's own list, also when the row is scrolled off the screen
                            recyclerView.scrollToPosition(postion);
                            recyclerView.getAdapter().notifyItemChanged(postion);
                            StickerFrm.stickerFrmAdapter.notifyItemChanged(verticalPosition);
                        }
                    }
                    isApply = true;

                }

            } else {
                SetUrlData();
            }
        }
    }

    /**
     * Copies the URL's bytes into folderPath/fileName in 1024-byte chunks and returns that file's
     * absolute path whether or not the copy worked, so callers detect a failure by the file being
     * absent. A malformed URL also ends in the IOException catch.
     */
    public static String saveFile(String folderPath, String fileName, String DownloadURL) {
        File mFolder = new File(folderPath);

        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        File pictureFile = new File(folderPath, fileName);
        try {
            URL url = new URL(DownloadURL);
            URLConnection conection = url.openConnection();
            conection.connect();

            conection.getContentLength();
            int count;

            // try-with-resources closes both streams, even when read or write throws, before the
            // catch below deletes the file.
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(pictureFile)) {

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // no file is left for a download that failed, so callers don't take it as done
            pictureFile.delete();
        }
        return pictureFile.getAbsolutePath();
    }

}
