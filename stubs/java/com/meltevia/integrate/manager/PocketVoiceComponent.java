/*
 * Stand-in for the voice chat service and the microphone (not rebuilt): recordings are files
 * written to the app's files, sent messages are held for download, speech-to-text gives an empty
 * text, and downloadFileByUrl is a real HTTP download.
 */
package com.meltevia.integrate.manager;

import android.app.Activity;

import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.sdk.common.utils_base.utils.IOUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class PocketVoiceComponent {

    private static final PocketVoiceComponent INSTANCE = new PocketVoiceComponent();
    /** Bytes a second of the recorded (silent) audio. */
    private static final int BYTES_PER_SECOND = 1600;

    private final AtomicLong ids = new AtomicLong(1);
    private final Map<Long, VoiceMessage> sent = new HashMap<>();
    private final Set<String> rooms = new HashSet<>();
    private Activity activity;
    private VoiceCallback callback;
    private String recordingRoom;
    private long recordingSince;
    /** When the speech under way started, 0 when none is. */
    private long speechSince;

    public static PocketVoiceComponent getInstance() {
        return INSTANCE;
    }

    public void initVoice(Activity activity, VoiceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login(String userId, String password, String token) {
        callback.loginCallback(userId, 0);
    }

    public void logout() {
        rooms.clear();
        recordingRoom = null;
        speechSince = 0;
        callback.logoutCallback();
    }

    public void joinChatRoom(String roomId) {
        rooms.add(roomId);
    }

    public void leaveChatRoom(String roomId) {
        rooms.remove(roomId);
    }

    public void startRecordAudio(String roomId, int chatType) {
        recordingRoom = roomId;
        recordingSince = System.currentTimeMillis();
    }

    public void cancelRecordAudio() {
        recordingRoom = null;
    }

    /**
     * Ends the recording into a file.
     */
    private File record(long id, long since) throws IOException {
        int seconds = (int) Math.max(1, (System.currentTimeMillis() - since) / 1000);
        File dir = new File(activity.getFilesDir(), "voice");
        dir.mkdirs();
        File file = new File(dir, id + ".amr");
        OutputStream out = new FileOutputStream(file);
        try {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[seconds * BYTES_PER_SECOND]);
        } finally {
            IOUtils.close(out);
        }
        return file;
    }

    public void stopAndSendAudio(String extra) {
        if (recordingRoom == null) {
            return;
        }
        long id = ids.getAndIncrement();
        try {
            File file = record(id, recordingSince);
            int duration = (int) ((file.length() - 6) / BYTES_PER_SECOND);
            VoiceMessage message = new VoiceMessage(id, recordingRoom, extra, file.getAbsolutePath(), duration);
            sent.put(id, message);
            callback.onSendAudioMessageCallBack(id, 0, extra, file.getAbsolutePath(), duration,
                    (int) (System.currentTimeMillis() / 1000), !rooms.contains(recordingRoom), 0, 0L);
        } catch (IOException e) {
            callback.onSendAudioMessageCallBack(id, 1, extra, "", 0, 0, false, 0, 0L);
        }
        recordingRoom = null;
    }

    public void downloadVoice(long msgId, String savePath) {
        VoiceMessage message = sent.get(msgId);
        if (message == null) {
            callback.onDownloadCallBack(1, null, savePath);
            return;
        }
        try {
            Files.copy(new File(message.getSavePath()).toPath(), new File(savePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onDownloadCallBack(0, message, savePath);
        } catch (IOException e) {
            callback.onDownloadCallBack(1, null, savePath);
        }
    }

    public void startPlayAudio(String path) {
        LogUtils.d("Voice", "play " + path);
    }

    public void stopPlayAudio() {
        LogUtils.d("Voice", "stop playing");
    }

    public void startAudioSpeech(boolean translateText) {
        speechSince = System.currentTimeMillis();
    }

    public void stopAudioSpeech() {
        if (speechSince == 0) {
            callback.OnStopAudioSpeechStatusCallBack(1, 0L, "", 0, 0, "", "");
            return;
        }
        long id = ids.getAndIncrement();
        try {
            File file = record(id, speechSince);
            callback.OnStopAudioSpeechStatusCallBack(0, id, file.toURI().toString(),
                    (int) ((file.length() - 6) / BYTES_PER_SECOND), (int) file.length(), file.getAbsolutePath(), "");
        } catch (IOException e) {
            callback.OnStopAudioSpeechStatusCallBack(1, id, "", 0, 0, "", "");
        }
        speechSince = 0;
    }

    public void downloadFileByUrl(final String url, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    File target = new File(savePath);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callback.onDownloadByUrlCallBack(0, url, savePath);
                } catch (IOException e) {
                    callback.onDownloadByUrlCallBack(1, url, savePath);
                } finally {
                    IOUtils.close(in);
                }
            }
        }).start();
    }
}
