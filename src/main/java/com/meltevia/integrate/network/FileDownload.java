/*
 * Downloads one file in five parallel byte ranges and can resume after an interruption. download
 * prepares per-file SharedPreferences and the target file, then starts a downloadTask. The task
 * splits the file by Content-Length, starts a FileDownloadThread per block seeded with its saved
 * byte count, and polls once a second. Each poll saves every block's count, sums them, computes a
 * speed and signals a main-looper handler that reports percent and speed to the callback. A
 * failure stops all blocks and calls download again, which resumes from the saved counts;
 * setPause(false) resumes the same way.
 */
package com.meltevia.integrate.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltevia.integrate.callback.DownloadCallBack;
import com.meltevia.integrate.util.DeviceUtil;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件下载，实现断点续传
 */
public class FileDownload {

	private Activity activity;
	/**
	 * Number of blocks and worker threads per download, shared by all instances.
	 */
	private static int downloadTN = 5; // 下载的线程数量
	private String downloadDir; // 下载的文件存放的目录
	private String downloadUrl; // 下载的url
	private String fileName; // 下载的文件名
	/**
	 * Preferences file named after the downloaded file, holding "Thread0" to "Thread4" with the
	 * bytes each block has completed.
	 */
	private SharedPreferences preferences; // SharedPreferences用于记录文件下载信息，实现断点续传
	private SharedPreferences.Editor editor;
	/**
	 * Sum of the block threads' counts, rewritten by the monitor loop and read by the handler on
	 * the main thread.
	 */
	private int downloadedSize = 0; // 下载的文件大小
	private int fileSize = 0; // 文件的大小
	/**
	 * Bytes counted at the previous speed sample. It starts as the total restored from
	 * preferences, so resumed bytes are not counted as speed.
	 */
	private int lastDownSize = 0;
	private DownloadCallBack callBack;
	private volatile boolean isPause; // 下载的暂停

	private double speed = 0;
	private int progress = 0;


	public FileDownload(Activity activity) {
		this.activity = activity;
	}

	public void download(String downloadUrl, String fileName, DownloadCallBack callBack) {
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.callBack = callBack;

		preferences = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = preferences.edit();
		downloadDir = DeviceUtil.getSDCardPath() + "/MelteviaIntegrateSDK/download/";
		File fileDir = new File(downloadDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(downloadDir, fileName);

		// Saved block counts only make sense while the partial file exists, so without it they are
		// cleared and every block starts from zero.
		if (!file.exists()) {
			clearData();
		}

		downloadTask task = new downloadTask(downloadUrl, downloadTN, file);
		task.start();
	}


	public void commitString(String name, String value) {
		editor.putString(name, value);
		editor.commit();
	}

	public void commitInt(String name, int value) {
		editor.putInt(name, value);
		editor.commit();
	}

	public void clearData() {
		editor.clear().commit();
	}


	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
		// Resuming restarts download with the same URL, name and callback, and the saved counts
		// let each block continue where it stopped.
		if (!isPause) {
			download(downloadUrl, fileName, callBack);
		}
	}

	public void installApk() {
		File apkFile = new File(downloadDir, fileName);
		if (!apkFile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");

		activity.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}



	public class downloadTask extends Thread {
		private String urlStr;
		private int threadNum = 5;
		private File file;
		private int blockSize;

		public downloadTask(String urlStr, int threadNum, File file) {
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.file = file;
		}

		public void run() {
			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(urlStr);
				URLConnection conn = (URLConnection) url.openConnection();
				fileSize = conn.getContentLength();
				// getContentLength gives -1 when the size is unknown, and the split needs it, so
				// the task waits a second and throws into the retry path below.
				if (fileSize == -1) {
					Thread.sleep(1000);
					throw new Exception("下载失败!");
				}

				// Ceiling division: for fileSize 1003 and 5 threads, blockSize is 201. That gives
				// ranges 0-200, 201-401, 402-602, 603-803 and 804-1002; the last block ends at
				// fileSize - 1 and holds 199 bytes.
				blockSize = (fileSize % threadNum) == 0 ? (fileSize / threadNum) : (fileSize / threadNum + 1); // 设置每条线程下载文件大小
				for (int i = 0; i < threadNum; i++) {
					int threadDownloadedSize = preferences.getInt("Thread" + i, 0);
					lastDownSize += threadDownloadedSize;
					int endPos = (i + 1) != threadNum ? blockSize * (i + 1) - 1 : fileSize - 1;
					FileDownloadThread fileThread = new FileDownloadThread(url, file, blockSize * i, endPos, threadDownloadedSize);
					fileThread.setName("Thread" + i);
					fileThread.start();
					threads[i] = fileThread;

				}

				boolean isFinished = false;
				long start = System.currentTimeMillis();
				// Each pass saves every block's count, so about one second of progress at most is
				// lost if the process dies; a stopped thread aborts the whole task.
				while (!isFinished && !isPause()) {
					isFinished = true;
					downloadedSize = 0;
					for (int i = 0; i < threads.length; i++) {
						commitInt("Thread" + i, threads[i].getDownloadSize());
						downloadedSize += threads[i].getDownloadSize();

						if (threads[i].isStopped())
							throw new Exception("下载失败!");
						if (!threads[i].isFinished()) {
							isFinished = false;
						}
					}

					long end = System.currentTimeMillis();
					// Whole seconds since the previous sample, forced to at least 1 to avoid
					// dividing by zero. Speed is in KiB per second: 307200 new bytes over 1 s
					// gives 300.0.
					int time = (int) ((end - start) / 1000);
					if (time == 0)
						time = 1;
					// US symbols keep the decimal separator a dot, so Double.valueOf can parse the
					// formatted text.
					DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
					speed = Double.valueOf(df.format((downloadedSize - lastDownSize) / time / 1024.0));
					lastDownSize = downloadedSize;
					handler.sendEmptyMessage(0);
					start = System.currentTimeMillis();
					Thread.sleep(1000);
				}
				// A pause only ends this loop, so the block threads must be told separately to
				// stop reading.
				if (isPause()) {
					for (FileDownloadThread thread : threads) {
						thread.setStopped();
					}
				}

			} catch (Exception e) {
				// Threads not yet created are still null when the failure happens during setup.
				for (FileDownloadThread thread : threads) {
					if (thread != null) {
						thread.setStopped();
					}
				}
				// Retries by starting over. Because the file and the saved counts remain, the new
				// task resumes rather than starting from zero.
				download(downloadUrl, fileName, callBack);
			}
		}
	}


	/**
	 * Bound to the main looper, so onProgress always runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message message) {
			// Percent is computed in double and truncated, so 512 of 1024 bytes gives 50. An
			// out-of-range result keeps the previous progress, and speed is reported as 0 when
			// negative or once complete.
			int currentProgress = (int) ((double) downloadedSize / fileSize * 100);
			progress = (currentProgress >= 0 && currentProgress <= 100) ? currentProgress : progress;
			speed = (speed < 0 || currentProgress >= 100) ? 0 : speed;
			callBack.onProgress(progress, speed);
		};
	};

}
