package com.ixvibex.translate;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectLanguageActivity
        extends BaseActivity {

    private int mode;

    private List<Language> languages;

    public static String readAssetFile(Context ctx, String assetName) {
        String jsonStr = null;
        try {
            AssetManager assetManager = ctx.getAssets();
            InputStream stream = assetManager.open(assetName);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonStr = new String(buffer, StringDecoder.decode(""));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return jsonStr;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ListView lv_1 = findViewById(R.id.lv_1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mode = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        String jsonStr = readAssetFile(getApplicationContext(), StringDecoder.decode(""));
        languages = parseLanguages(jsonStr);
        lv_1.setAdapter(new BaseAdapter()
        {
            public int getCount()
            {
                return languages.size();
            }

            public Object getItem(int position)
            {
                return languages.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View sourceView, ViewGroup parent) {
                SelectLanguageActivity.LanguageViewHolder holder = null;
                if (sourceView == null) {
                    sourceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, null);
                    holder = new LanguageViewHolder(sourceView);
                    sourceView.setTag(holder);
                } else {
                    holder = (SelectLanguageActivity.LanguageViewHolder) sourceView.getTag();
                }
                holder.bind(languages, position);
                return sourceView;
            }
        });
        lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Language obj = languages.get(position);
                PrefsManager pm = PrefsManager.getInstance();
                if (mode == 0) {
                    pm.putString(StringDecoder.decode(""), obj.getCode());
                    pm.putString(StringDecoder.decode(""), obj.getName());
                } else {
                    pm.putString(StringDecoder.decode(""), obj.getCode());
                    pm.putString(StringDecoder.decode(""), obj.getName());
                }
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), obj.getCode());
                intent.putExtra(StringDecoder.decode(""), obj.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        showHomeButton();
    }

    public void onResume() {
        super.onResume();
    }

    public class LanguageViewHolder {
        private TextView descriptionView;

        private ImageView selectedIcon;

        public LanguageViewHolder(View v) {
            descriptionView = v.findViewById(R.id.description);
            selectedIcon = v.findViewById(R.id.selected);
        }

        public void bind(List<Language> languages, int pos) {
            Language language = languages.get(pos);
            descriptionView.setText(language.getName());
            String fromLangId;
            if (mode == 0) {
                fromLangId =
                        PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
            } else
                fromLangId =
                        PrefsManager.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
            if (language.getCode().equals(fromLangId)) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else
                selectedIcon.setVisibility(View.GONE);
        }
    }

    public List<Language> parseLanguages(String jsonStr) {
        List<Language> languages = new ArrayList<>();
        try {
            JSONArray languageArray = new JSONArray(jsonStr);
            for (int i = 0; i < languageArray.length(); i++) {
                Language lang = new Language();
                JSONObject languageJson = languageArray.optJSONObject(i);
                lang.setCode(languageJson.optString(StringDecoder.decode("")));
                lang.setName(languageJson.optString(StringDecoder.decode("")));
                lang.setNativeName(languageJson.optString(StringDecoder.decode("")));
                lang.setFlagUrl(languageJson.optString(StringDecoder.decode("")));
                lang.setVoiceCode(languageJson.optString(StringDecoder.decode("")));
                lang.setSortOrder(languageJson.optString(StringDecoder.decode("")));
                languages.add(lang);
            }
        } catch (Exception ignored) {}
        return languages;
    }

}
