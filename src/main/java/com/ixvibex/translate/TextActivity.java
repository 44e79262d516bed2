/*
 * Text and voice translation screen. Languages load from PrefsManager; the user can change them
 * through SelectLanguageActivity results or swap them, which writes them back to preferences and
 * reloads them. Typed or spoken input goes to TranslationClient, and each success is saved as a
 * HistoryBean that the star button can mark. A progress dialog covers each request. Text-to-speech
 * reads the result in the target language; the engine is created three seconds after onCreate or
 * on the first speaker tap, and ttsReady turns true only in onInit.
 */
package com.ixvibex.translate;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class TextActivity extends BaseActivity implements View.OnClickListener, TextToSpeech.OnInitListener {
    // Request codes for speech recognition and language selection
    private static final int SPEAK = 327;
    /**
     * SOURCE and TARGET are both request codes and the extra that tells SelectLanguageActivity
     * which side is being chosen; they must stay distinct from SPEAK.
     */
    private static final int SOURCE = 0;
    private static final int TARGET = 1;

    private ImageView micButton;
    private TextView sourceLangView;
    private TextView targetLangView;
    private String sourceLangName;
    private String targetLangName;
    private String sourceLangCode;
    private String targetLangCode;
    private TextView resultText;
    private ViewGroup resultContainer;
    private ImageView favoriteButton;
    /**
     * Latest saved translation; it stays null until the first success, and while it is null the
     * star button does nothing.
     */
    private HistoryBean currentHistory;
    private EditText inputText;
    private View clearButton;
    private TextToSpeech tts;
    private ProgressDialog progressDialog;
    /**
     * Set only in onInit, so a speaker tap before the engine reports success creates or reuses the
     * engine instead of speaking.
     */
    private boolean ttsReady = false;

    private void loadLanguages() {
        // Each side's code and name are read under separate keys with decoded defaults; the names
        // only feed the views, while the codes drive translation and speech.
        sourceLangCode = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        sourceLangName = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        targetLangCode = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        targetLangName = PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        sourceLangView.setText(sourceLangName);
        targetLangView.setText(targetLangName);
    }

    private void bindClickListeners() {
        findViewById(R.id.speak_btn).setOnClickListener(this);
        findViewById(R.id.speaker_btn).setOnClickListener(this);
        findViewById(R.id.star).setOnClickListener(this);
        findViewById(R.id.source_lang).setOnClickListener(this);
        findViewById(R.id.target_lang).setOnClickListener(this);
        findViewById(R.id.exchange_language).setOnClickListener(this);
        findViewById(R.id.btn_translate).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
    }

    private void initViews() {
        sourceLangView = findViewById(R.id.source_lang);
        targetLangView = findViewById(R.id.target_lang);
        micButton = findViewById(R.id.speak_btn);
        inputText = findViewById(R.id.input);
        resultText = findViewById(R.id.result);
        resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
        resultContainer = findViewById(R.id.resultContainer);
        favoriteButton = findViewById(R.id.star);
        clearButton = findViewById(R.id.clear);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the input has text; INVISIBLE keeps its
                // space in the layout.
                clearButton.setVisibility((s.toString().length() == 0) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringDecoder.decode(""));
        builder.setTitle(StringDecoder.decode(""));
        builder.setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Uri uri = Uri.parse(StringDecoder.decode(""));
                Intent goToMarket = new Intent(StringDecoder.decode(""), uri);
                startActivity(goToMarket);
            }
        });
        builder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void startVoiceInput() {
        // The mic is marked selected before launching recognition; if no activity handles the
        // intent, the catch shows the rate dialog and clears the mark.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            micButton.setSelected(true);
            startActivityForResult(intent, SPEAK);
        } catch (ActivityNotFoundException e) {
            showRateDialog();
            micButton.setSelected(false);
        }
    }

    private void translate(String word) {
        // The dialog shown here is closed in both callbacks, while recordVisit runs as soon as the
        // request is issued, without waiting for either callback.
        showProgress();
        TranslationClient.getInstance().translate(sourceLangCode, targetLangCode, word, new TranslationClient.TranslationCallback() {
            @Override
            public void onSuccess(String s) {
                // A null result still replaces the text, resets the star and is saved to history,
                // but the result container is made visible only for non-null text.
                if (s != null) {
                    resultContainer.setVisibility(View.VISIBLE);
                }
                resultText.setText(s);
                favoriteButton.setSelected(false);
                // Every success adds a new history row that starts unstarred, and from then on the
                // star button acts on this row.
                currentHistory = new HistoryBean();
                currentHistory.setSource(inputText.getText().toString());
                currentHistory.setTarget(s);
                currentHistory.setStar(false);
                currentHistory.save();
                dismissProgress();
            }

            @Override
            public void onFailure() {
                dismissProgress();
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        });

        ResultActivity.recordVisit(getApplicationContext());
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode(""));
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showProgress() {
        // Each call stores a new dialog in the field, and dismissProgress closes whichever dialog
        // the field holds; show is skipped while the activity is finishing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(StringDecoder.decode(""));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected String getResultText() {
        return resultText.getText().toString();
    }

    protected void speakResult() {
        // Does nothing before an engine exists or while it is speaking; pitch 0.5 means half the
        // normal pitch, rate 1.5 means one and a half times normal speed, and QUEUE_FLUSH drops
        // any queued speech.
        if (tts != null && !tts.isSpeaking()) {
            tts.setPitch(0.5f);
            tts.setSpeechRate(1.5f);
            tts.setLanguage(new Locale(targetLangCode));
            tts.speak(getResultText(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Speech results come back with request code SPEAK; only the first match is used, which
        // fills the input and is translated at once, and the mic mark is cleared only on this
        // path.
        if (requestCode == SPEAK && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(StringDecoder.decode(""));
            if (matches.size() > 0) {
                inputText.setText(matches.get(0));
                translate(matches.get(0));
                micButton.setSelected(false);
            }
        }

        String langCode;
        String langName;
        // This block runs for every OK result, speech included, but only the SOURCE and TARGET
        // codes change languages; an empty code or name leaves that part as it was, so a result
        // can update the code without the label or the reverse.
        if (resultCode == RESULT_OK && data != null) {
            langCode = data.getStringExtra(StringDecoder.decode(""));
            langName = data.getStringExtra(StringDecoder.decode(""));
            if (requestCode == SOURCE) {
                if (!TextUtils.isEmpty(langCode)) {
                    sourceLangCode = langCode;
                }
                if (!TextUtils.isEmpty(langName)) {
                    sourceLangName = langName;
                    sourceLangView.setText(sourceLangName);
                }
            } else if (requestCode == TARGET) {
                if (!TextUtils.isEmpty(langCode)) {
                    targetLangCode = langCode;
                }
                if (!TextUtils.isEmpty(langName)) {
                    targetLangName = langName;
                    targetLangView.setText(targetLangName);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speak_btn:
                startVoiceInput();
                hideKeyboard();
                break;
            case R.id.source_lang:
                Intent langIntentSource = new Intent(this, SelectLanguageActivity.class);
                langIntentSource.putExtra(StringDecoder.decode(""), SOURCE);
                startActivityForResult(langIntentSource, SOURCE);
                hideKeyboard();
                break;
            case R.id.target_lang:
                Intent langIntentTarget = new Intent(this, SelectLanguageActivity.class);
                langIntentTarget.putExtra(StringDecoder.decode(""), TARGET);
                startActivityForResult(langIntentTarget, TARGET);
                hideKeyboard();
                break;
            case R.id.exchange_language:
                // The current fields, including choices made earlier in this session, are written
                // to preferences and then read back through loadLanguages, which is the only way
                // these choices are saved.
                PrefsManager.getInstance().putString(StringDecoder.decode(""), targetLangCode);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), targetLangName);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), sourceLangCode);
                PrefsManager.getInstance().putString(StringDecoder.decode(""), sourceLangName);
                loadLanguages();
                hideKeyboard();
                break;
            case R.id.clear:
                inputText.setText("");
                hideKeyboard();
                break;
            case R.id.speaker_btn:
                // A tap before the engine is ready only creates it; once onInit succeeds, speech
                // starts from there, provided a result is showing.
                if (!ttsReady) {
                    initTts();
                } else {
                    speakResult();
                }
                hideKeyboard();
                break;
            case R.id.star:
                // With no saved translation the star does nothing; otherwise the selection flips
                // and the row with the current id is updated with all four values.
                if (currentHistory != null) {
                    favoriteButton.setSelected(!favoriteButton.isSelected());
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), currentHistory.getId());
                    values.put(StringDecoder.decode(""), currentHistory.getSource());
                    values.put(StringDecoder.decode(""), currentHistory.getTarget());
                    values.put(StringDecoder.decode(""), favoriteButton.isSelected());
                    DataSupport.update(HistoryBean.class, values, currentHistory.getId());
                }
                hideKeyboard();
                break;
            case R.id.btn_translate:
                final String word = inputText.getText().toString();
                // Empty input is ignored, so no request is sent and no history row is created.
                if (!TextUtils.isEmpty(word)) {
                    translate(word);
                }
                hideKeyboard();
                break;
            default:
                hideKeyboard();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle(StringDecoder.decode(""));
        initViews();
        loadLanguages();
        bindClickListeners();
        showHomeButton();
        // Engine creation waits three seconds and is skipped if the activity was destroyed in the
        // meantime; a speaker tap can trigger it sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) initTts();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is stopped and shut down, and setting tts to null turns any later speakResult
        // call into a no-op.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // initTts returns the engine already stored in tts, and setting ttsReady lets later
            // speaker taps speak directly.
            tts = initTts();
            ttsReady = true;
            // With no result yet, the engine stays ready but silent; otherwise the target language
            // is checked, and a toast takes the place of speech when its data is missing or the
            // language is unsupported.
            if (TextUtils.isEmpty(this.getResultText())) {
                return;
            }
            int result = tts.setLanguage(new Locale(targetLangCode));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                speakResult();
            }
        }
    }

    protected TextToSpeech initTts() {
        // Creates at most one engine while tts is non-null, and this activity receives the result
        // through onInit.
        if (tts == null) {
            tts = new TextToSpeech(this, this);
        }
        return tts;
    }

    public void dismissProgress() {
        // Does nothing when no dialog is showing; the field is cleared after dismissing, so a
        // second call also does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
