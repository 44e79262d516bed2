/*
 * Drives TextActivity against a local translation server started for each test on a free port,
 * with the singleton TranslationClient pointed at it. Typed and spoken text must come back as
 * TRANSLATION, fill the result and add a history row to LitePal's database. Empty input sends
 * nothing, and a refused connection shows a toast. Other tests cover clearing, speech output, the
 * language labels and SelectLanguageActivity's parsing of the language list. The reply arrives
 * asynchronously, so awaitTranslation waits on the progress dialog while running the looper.
 */
package com.ixvibex.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import apertium.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private static final String TEXT = "The house is red";
    /**
     * This is the exact text the server must return for TEXT with the activity's default
     * languages, so any change in the translator's output fails these tests.
     */
    private static final String TRANSLATION = "La casa es roja";
    private HttpServer server;
    private TextActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TranslationServer.start(0);
        // TranslationClient is a singleton, so the URL set here stays until the next setServerUrl,
        // which serverDownTakesFailurePath makes itself.
        TranslationClient.getInstance().setServerUrl("http://localhost:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    // Waits for the translation's progress dialog to close, running the main looper meanwhile.
    private void awaitTranslation() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        // Up to 1000 sleeps of 20 ms, 20 seconds of real time; each idle() runs whatever the
        // request has posted back, and the loop ends once that closes the dialog.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    private void translateTyped() throws InterruptedException {
        ((EditText) view(R.id.input)).setText(TEXT);
        click(R.id.btn_translate);
        awaitTranslation();
    }

    @Test
    public void typedTextIsTranslatedByTheServerAndSaved() throws Exception {
        translateTyped();
        assertEquals(TRANSLATION, view(R.id.result).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultContainer).getVisibility());
        // Reads the saved row by SQL; star is 0 for a fresh translation, and the count shows that
        // only one row was saved.
        Cursor cursor = LitePal.getDatabase().rawQuery("SELECT source, target, star FROM HistoryBean", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(TEXT, cursor.getString(0));
        assertEquals(TRANSLATION, cursor.getString(1));
        assertEquals(0, cursor.getInt(2));
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void emptyInputSendsNothing() {
        click(R.id.btn_translate);
        // No dialog at all means no request was started; Robolectric clears the latest dialog
        // between tests.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.resultContainer).getVisibility());
    }

    @Test
    public void serverDownTakesFailurePath() throws Exception {
        // Binding port 0 and closing the socket at once gives a local port with nothing listening
        // on it, so the request is expected to be refused and the result container stays hidden.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        TranslationClient.getInstance().setServerUrl("http://localhost:" + closed.getLocalPort());
        translateTyped();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.resultContainer).getVisibility());
    }

    @Test
    public void clearEmptiesInput() {
        ((EditText) view(R.id.input)).setText(TEXT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear).getVisibility());
        click(R.id.clear);
        assertEquals("", view(R.id.input).getText().toString());
        // Cleared input hides the button as INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clear).getVisibility());
    }

    @Test
    public void speakerSpeaksResultInTheTargetLanguage() throws Exception {
        // Request code 1 sets the target language code, "es" here, which the speaker uses later.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(StringDecoder.decode(""), "es"));
        translateTyped();
        // Spanish is registered as available before the click so the engine can take it.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        click(R.id.speaker_btn);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // the speech engine reports ready
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The text is spoken once onInit reports success, not on the click alone.
        assertEquals(TRANSLATION, shadowOf(tts).getLastSpokenText());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(StringDecoder.decode(""), "fr"));
        // The second click reuses the same TextToSpeech instance and only switches its language.
        click(R.id.speaker_btn);
        assertEquals("fr", shadowOf(tts).getCurrentLanguage().getLanguage());
    }

    @Test
    public void voiceResultIsTranslated() throws Exception {
        Intent data = new Intent().putStringArrayListExtra(StringDecoder.decode(""),
                new ArrayList<String>(Arrays.asList(TEXT)));
        // The result for request code 327 carries a list of strings; the first one becomes the
        // input and is translated without a click, and speak_btn is left unselected.
        activity.onActivityResult(327, Activity.RESULT_OK, data);
        awaitTranslation();
        assertEquals(TEXT, view(R.id.input).getText().toString());
        assertEquals(TRANSLATION, view(R.id.result).getText().toString());
        assertFalse(activity.findViewById(R.id.speak_btn).isSelected());
    }

    @Test
    public void languageResultsUpdateLabelsAndSwapReloadsThem() {
        // Request codes 0 and 1 set the source and target labels to the names they are given.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(StringDecoder.decode(""), "Español"));
        assertEquals("Español", view(R.id.source_lang).getText().toString());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(StringDecoder.decode(""), "English"));
        assertEquals("English", view(R.id.target_lang).getText().toString());
        click(R.id.exchange_language);
        // the source's name moves to the target label; all four language prefs share one hidden key
        assertEquals("Español", view(R.id.target_lang).getText().toString());
    }

    @Test
    public void parseLanguagesReadsEachEntryAndNoneFromBadJson() throws Exception {
        JSONArray json = new JSONArray()
                .put(new JSONObject().put(StringDecoder.decode(""), "es"))
                .put(new JSONObject().put(StringDecoder.decode(""), "en"));
        // Built with new rather than through Robolectric, so parseLanguages must not rely on the
        // activity's context; null input gives an empty list rather than an exception.
        List<Language> languages = new SelectLanguageActivity().parseLanguages(json.toString());
        assertEquals(2, languages.size());
        assertEquals("en", languages.get(1).getCode());
        assertTrue(new SelectLanguageActivity().parseLanguages(null).isEmpty());
    }
}
