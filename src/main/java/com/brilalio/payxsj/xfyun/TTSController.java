/*
 * Speaks text aloud through the platform TextToSpeech engine from one shared instance bound to the
 * application context. playText starts the engine on demand and keeps text in pendingTexts until
 * onInit reports success, then speaks what was kept, in order. destroy shuts the engine down and
 * clears the ready flag, so the next playText starts a fresh engine.
 */
package com.brilalio.payxsj.xfyun;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报，使用系统的TextToSpeech。
 * 单例：MainActivity和导航页共用一个；一个页面destroy后引擎关闭，下次有文字要播报时重新启动引擎。
 */
public class TTSController implements TextToSpeech.OnInitListener {
    private static TTSController instance;
    private Context mContext;
    private TextToSpeech mTts;
    private boolean isReady = false;
    // 引擎就绪前收到的文字，就绪后依次播报
    private List<String> pendingTexts = new ArrayList<>();

    private TTSController(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null)
            instance = new TTSController(context);
        return instance;
    }

    public void init() {
        if (mTts == null)
            mTts = new TextToSpeech(mContext, this);
    }

    @Override
    public void onInit(int status) {
        // An mTts of null here means destroy ran before the engine finished starting, so this
        // callback must not mark a discarded engine ready.
        if (status != TextToSpeech.SUCCESS || mTts == null)
            return;
        mTts.setLanguage(Locale.CHINA);
        isReady = true;
        for (String text : pendingTexts)
            playText(text);
        pendingTexts.clear();
    }

    /**
     * 开启播报；播报一直开着，stopSpeaking只停当前这句
     */
    public void startSpeaking() {
    }

    /**
     * 停止当前播报，之后的文字照常播报
     */
    public void stopSpeaking() {
        pendingTexts.clear();
        if (mTts != null)
            mTts.stop();
    }

    public void playText(String text) {
        init();
        if (!isReady) {
            pendingTexts.add(text);
            return;
        }
        // QUEUE_ADD queues the text behind any sentence still playing; the text also serves as the
        // utterance id.
        mTts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    public void destroy() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        isReady = false;
        pendingTexts.clear();
    }
}
