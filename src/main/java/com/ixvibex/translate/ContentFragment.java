/*
 * Shows a button that opens the text translator and a label for its last result. The request is
 * started through the host activity, so the activity receives the result and must pass it to
 * handleResult.
 */
package com.ixvibex.translate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The home content: opens the text translator through its activity, which hands the result back.
 */
public class ContentFragment extends Fragment {
    /**
     * Request code that marks results from the text translator.
     */
    private static final int TEXT = 100;

    private TextView lastText;

    public static ContentFragment create() {
        return new ContentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content, container, false);
        lastText = v.findViewById(R.id.last_text);
        v.findViewById(R.id.open_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the activity rather than the fragment, so the result reaches the
                // activity with code 100 unchanged; the fragment's own startActivityForResult
                // would change the code.
                requireActivity().startActivityForResult(new Intent(getActivity(), TextActivity.class), TEXT);
            }
        });
        return v;
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the activity can forward every result here.
        if (requestCode == TEXT) {
            lastText.setText(data.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
