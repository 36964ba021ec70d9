/*
 * Downloads one byte range of a remote file into its place in a shared local file. It gets an
 * inclusive start and end offset plus the bytes already done, and requests only the remaining
 * range. It seeks to the matching offset and copies 1024-byte chunks until the range is covered,
 * the stream ends or it is stopped. The volatile progress and state fields let a monitor thread
 * poll it and ask it to stop. Any exception marks it stopped, so the monitor can see the failure.
 */
package com.meltevia.integrate.network;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 将多线程下载的线程模块化为一个类。该类包含了变量file用于指定下载文件保存的本地路径，startPosition用于指定了每个线程负责下载文件的开始点，
 * endPosition用于指定每个线程负责下载文件的结束点，url表示下载文件的网络路径
 */
public class FileDownloadThread extends Thread {

	private static final int BUFFER_SIZE = 1024;

	private File file;
	private long startPosition;
	private long endPosition;
	private long curPosition;
	private volatile boolean finished = false;
	/**
	 * Bytes of this range done so far, including the completedSize passed in; read by the monitor
	 * thread.
	 */
	private volatile int downloadSize = 0;
	private long completedSize;
	private URL url;
	private volatile boolean isStop = false;

	public FileDownloadThread(URL url, File file, int startPosition, int endPosition, int completedSize) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.curPosition = startPosition;
		this.endPosition = endPosition;
		this.completedSize = completedSize;
		this.downloadSize = completedSize;
	}

	@Override
	public void run() {
		BufferedInputStream bis = null;
		RandomAccessFile fos = null;
		byte[] buf = new byte[BUFFER_SIZE];
		URLConnection con = null;
		try {
			// Skips bytes finished in an earlier run; if that passes endPosition, the range is
			// already complete.
			curPosition = curPosition + completedSize;
			if (curPosition <= endPosition) {
				con = url.openConnection();
				con.setAllowUserInteraction(true);
				// The inclusive Range header matches the file offset sought below, so each thread
				// writes only its own region of the shared file.
				con.setRequestProperty("Range", "bytes=" + (startPosition + completedSize) + "-" + endPosition);
				fos = new RandomAccessFile(file, "rw");
				fos.seek(startPosition + completedSize);
				bis = new BufferedInputStream(con.getInputStream());

				while (curPosition <= endPosition && !isStop) {
					int len = bis.read(buf, 0, BUFFER_SIZE);
					if (len == -1) {
						break;
					}
					fos.write(buf, 0, len);
					curPosition = curPosition + len;
					// Counts only bytes inside the range: with endPosition 200, curPosition 100
					// and 101 bytes read, curPosition becomes 201 and 101 - 1 + 1 = 101 bytes are
					// added.
					if (curPosition > endPosition) {
						downloadSize += len - (int) (curPosition - endPosition) + 1;
					} else {
						downloadSize += len;
					}
				}

				this.finished = true;
				bis.close();
				fos.close();
			} else {
				// 该段已在之前下载完成
				this.finished = true;
			}
		} catch (Exception e) {
			// Marks failure for the monitor polling isStopped; the finally block still closes
			// whatever was opened.
			this.isStop = true;
		} finally {
			try {
				if (bis != null)
					bis.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean isStopped() {
		return isStop;
	}

	public void setStopped() {
		this.isStop = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}
}
